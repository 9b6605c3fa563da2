package com.pspdfkit.ui;

import androidx.annotation.NonNull;

/**
 * Automatically called whenever a thumbnail is clicked.
 */
public interface ThumbnailClickListener {
    /**
     * Notifies listeners that the given page has been clicked on.
     * @param thumbnailGrid The thumbnail grid view that contains the clicked page.
     * @param pageIndex The page index of the page that was clicked.
     */
    void onPageClick(@NonNull PdfThumbnailGrid thumbnailGrid, int pageIndex);
}
