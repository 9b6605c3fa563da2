/*
 * Keeps the thumbnail container's bottom padding equal to the window's bottom mandatory system
 * gesture inset, leaves the other three paddings as they are and passes the insets on unchanged.
 */
package com.pspdfkit.ui;

import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

import thumbnail.ThumbnailContainer;

public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {
    public final ThumbnailContainer container;

    public PaddingInsetsListener(ThumbnailContainer container) {
        this.container = container;
    }

    @NonNull
    @Override
    public final WindowInsets onApplyWindowInsets(View v, @NonNull WindowInsets insets) {
        container.setPadding(container.getPaddingLeft(),
                container.getPaddingTop(),
                container.getPaddingRight(),
                insets.getMandatorySystemGestureInsets().bottom);
        return insets;
    }
}
