/*
 * On each insets dispatch, raises the given layout params' bottom margin to at least the thumbnail
 * bar height plus the bottom mandatory gesture inset, then passes the insets on.
 */
package com.pspdfkit.ui;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pspdfkit.R;

public final class ThumbnailBarBottomInsetsListener implements View.OnApplyWindowInsetsListener {
    public final PdfThumbnailBar thumbnailBar;
    public final FrameLayout.LayoutParams layoutParams;

    public ThumbnailBarBottomInsetsListener(PdfThumbnailBar thumbnailBar, FrameLayout.LayoutParams layoutParams) {
        this.thumbnailBar = thumbnailBar;
        this.layoutParams = layoutParams;
    }

    @NonNull
    @Override
    public final WindowInsets onApplyWindowInsets(View v, @NonNull WindowInsets insets) {
        int thumbnailBarHeight = (int) thumbnailBar.getResources().getDimension(R.dimen.pspdf__thumbnail_bar_height);
        int systemInsetBottom = insets.getMandatorySystemGestureInsets().bottom;
        // The larger of the new sum and the current margin is kept, so the margin never shrinks
        // here; for example, a height of 56 and an inset of 24 give 80, so a margin of 100 stays
        // 100.
        layoutParams.bottomMargin = Math.max(thumbnailBarHeight + systemInsetBottom, layoutParams.bottomMargin);
        return insets;
    }
}
