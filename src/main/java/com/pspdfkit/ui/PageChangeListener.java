package com.pspdfkit.ui;

import androidx.annotation.NonNull;

import thumbnail.ThumbnailGridView;

/**
 * Called whenever the given view changes to a new page.
 */
public interface PageChangeListener {

    void onPageChanged(@NonNull ThumbnailGridView gridView, int pageIndex);
}
