/*
 * One-shot global layout listener that, after the thumbnail bar's first layout pass, calls f() on
 * the bar and then g() with the stored configuration.
 */
package thumbnail;

import android.view.ViewTreeObserver;

import com.pspdfkit.configuration.PdfConfiguration;

public final class ThumbnailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PdfConfiguration configuration;
    public final com.pspdfkit.ui.thumbnail.b_2 thumbnailView;

    public ThumbnailLayoutListener(com.pspdfkit.ui.thumbnail.b_2 thumbnailView, PdfConfiguration pdfConfiguration) {
        this.thumbnailView = thumbnailView;
        this.configuration = pdfConfiguration;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        com.pspdfkit.ui.thumbnail.b_2 view = this.thumbnailView;
        // Removing itself first makes this run once; later layout passes do not repeat the setup.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.f();
        view.g(this.configuration);
    }
}
