/*
 * Static table from each ThumbnailBarMode ordinal to a case number: floating is 1, pinned is 2,
 * scrollable is 3, and any other mode is left at 0.
 */
package com.pspdfkit.ui;

import com.pspdfkit.configuration.activity.ThumbnailBarMode;

public abstract class ThumbnailBarModeSwitchMap {
    public static final int[] $SwitchMap$com$pspdfkit$configuration$activity$ThumbnailBarMode = new int[ThumbnailBarMode.values().length];

    static {
        // Each entry sits in its own try block, so a constant missing at run time throws a
        // NoSuchFieldError that is ignored. That slot stays 0 and the other entries are still set.
        try {
            $SwitchMap$com$pspdfkit$configuration$activity$ThumbnailBarMode[ThumbnailBarMode.THUMBNAIL_BAR_MODE_FLOATING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$pspdfkit$configuration$activity$ThumbnailBarMode[ThumbnailBarMode.THUMBNAIL_BAR_MODE_PINNED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$pspdfkit$configuration$activity$ThumbnailBarMode[ThumbnailBarMode.THUMBNAIL_BAR_MODE_SCROLLABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
