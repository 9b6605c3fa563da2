package com.pspdfkit.ui;

import androidx.annotation.Nullable;

import com.pspdfkit.ui.redaction.RedactionView;

/**
 * Provides references to the views used for specific PSPDFKitViews.
 */
public interface PdfViewsProvider {
    @Nullable
    PdfThumbnailBar getThumbnailBarView();

    @Nullable
    PdfThumbnailGrid getThumbnailGridView();

    @Nullable
    PdfOutlineView getOutlineView();

    @Nullable
    RedactionView getRedactionView();
}
