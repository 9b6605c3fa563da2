/*
 * On each insets dispatch, sets the thumbnail container's bottom margin to the thumbnail bar
 * height plus the bottom mandatory gesture inset, but not below a fixed minimum. It then reapplies
 * the layout params so the change takes effect.
 */
package com.pspdfkit.ui;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pspdfkit.R;

import thumbnail.ThumbnailContainer;

public final class ThumbnailBarMarginListener implements View.OnApplyWindowInsetsListener {
    public final PdfThumbnailBar thumbnailBar;
    public final FrameLayout.LayoutParams layoutParams;
    public final int minBottomMargin;
    public final ThumbnailContainer container;

    public ThumbnailBarMarginListener(PdfThumbnailBar thumbnailBar, FrameLayout.LayoutParams layoutParams, int minBottomMargin, ThumbnailContainer container) {
        this.thumbnailBar = thumbnailBar;
        this.layoutParams = layoutParams;
        this.minBottomMargin = minBottomMargin;
        this.container = container;
    }

    @NonNull
    @Override
    public final WindowInsets onApplyWindowInsets(View v, @NonNull WindowInsets insets) {
        int thumbnailBarHeight = (int) thumbnailBar.getResources().getDimension(R.dimen.pspdf__thumbnail_bar_height);
        int systemInsetBottom = insets.getMandatorySystemGestureInsets().bottom;
        // The floor is the constructor's minBottomMargin, not the current margin, so the margin
        // can shrink again; for example, height 56, inset 0 and minimum 72 give 72, then an inset
        // of 24 gives 80.
        layoutParams.bottomMargin = Math.max(thumbnailBarHeight + systemInsetBottom, minBottomMargin);
        container.setLayoutParams(layoutParams);
        return insets;
    }
}
