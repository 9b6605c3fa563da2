/*
 * View holder for one thumbnail that owns the container, the image view and the current load's
 * Disposable, and turns a tap on the image into a page change on the b_2 thumbnail bar, using the
 * page index the adapter tagged on the view.
 */
package thumbnail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.internal.ge;

import io.reactivex.disposables.Disposable;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final FrameLayout container;
    public final ThumbnailItemListener listener;
    public Disposable loadDisposable;
    public final ImageView thumbnail;

    public ThumbnailViewHolder(FrameLayout frameLayout, ImageView imageView, ThumbnailItemListener thumbnailItemListener) {
        super(frameLayout);
        this.container = frameLayout;
        this.thumbnail = imageView;
        imageView.setOnClickListener(this);
        this.listener = thumbnailItemListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageView imageView = this.thumbnail;
        // The tag is absent until a bind has started a render, so taps on such views do nothing.
        if (imageView.getTag(2131363373) != null) {
            int intValue = ((Integer) imageView.getTag(2131363373)).intValue();
            // The listener must be a b_2, otherwise this cast throws.
            com.pspdfkit.ui.thumbnail.b_2 thumbnailBar = (com.pspdfkit.ui.thumbnail.b_2) this.listener;
            // Taps are ignored with no b, with no children, or while the bar's item animator t is
            // running.
            if (thumbnailBar.b == null || thumbnailBar.getChildCount() == 0 || thumbnailBar.t.isAnimating()) {
                return;
            }
            // When p is set and ge.a(index, q, false) is false, a positive index steps back one
            // page; index 0 never goes negative.
            if (thumbnailBar.p && !ge.a(intValue, thumbnailBar.q, false) && intValue > 0) {
                intValue--;
            }
            // A tap on the page already at m or already recorded in o does nothing, so repeated
            // taps do not resend the change.
            if (intValue == thumbnailBar.m || thumbnailBar.o == intValue) {
                return;
            }
            thumbnailBar.o = intValue;
            if (thumbnailBar.c != null) {
                // n is false during the bar's own onPageChanged call and true again before the
                // outside listener c is told.
                thumbnailBar.n = false;
                thumbnailBar.onPageChanged(thumbnailBar.b, intValue);
                thumbnailBar.n = true;
                thumbnailBar.c.onPageChanged(thumbnailBar, intValue);
            }
        }
    }
}
