package com.pspdfkit.ui;

import androidx.annotation.NonNull;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

import listeners.OnVisibilityChangedListener;

/**
 * Interface for the sub views of the PDF view.
 */
public interface PdfViewComponent {

    /**
     * Display the current {@link PdfViewComponent}.
     */
    void show();

    /**
     * Hides this {@link PdfViewComponent}.
     */
    void hide();

    /**
     * Checks whether the referenced {@link PdfViewComponent} is currently displayed.
     */
    boolean isDisplayed();

    /**
     * Registers a callback that's called when this {@link PdfViewComponent} changes visibility.
     */
    void addOnVisibilityChangedListener(@NonNull OnVisibilityChangedListener listener);

   /**
     * Unregisters a callback that's called when this {@link PdfViewComponent} changes visibility.
     */
    void removeOnVisibilityChangedListener(@NonNull OnVisibilityChangedListener listener);

    /**
     * Run initialization code that needs access to the document associated with the active
     * {@link PdfFragment} object.
     */
    void setDocument(@NonNull PdfDocument document, @NonNull PdfConfiguration configuration);

    /** Clears the document associated with this PDF view component and reset its state. */
    void clearDocument();

    /** Returns the type of this view. */
    @NonNull
    PSPDFKitViews.Type getPSPDFViewType();

}
