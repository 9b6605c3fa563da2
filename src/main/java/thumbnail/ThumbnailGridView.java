/*
 * Contract for a view that shows page thumbnails for a document and configuration, reports page
 * changes to an l0_2 listener and can be cleared, shown, hidden or restricted to a given list of
 * pages.
 */
package thumbnail;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.l0_2;

import java.util.List;

import source.PageSource;

public interface ThumbnailGridView {
    void clearDocument();

    PageSource getPageSource();

    boolean isLoaded();

    void setBackgroundColor(int backgroundColor);

    void setDocument(com.pspdfkit.document.g_2 document, PdfConfiguration configuration);

    void setDocumentPages(List pages);

    void setListener(l0_2 pageChangeListener);

    void setVisible(boolean visible);
}
