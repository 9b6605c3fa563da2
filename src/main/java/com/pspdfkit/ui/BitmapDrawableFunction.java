/*
 * Turns a Bitmap into a Drawable for display, using the Resources and options fixed at
 * construction. When animation is on, apply wraps the bitmap in a FadingBitmapDrawable that also
 * gets the placeholder; otherwise it wraps it in a plain BitmapDrawable.
 */
package com.pspdfkit.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.pspdfkit.internal.FadingBitmapDrawable;
import com.pspdfkit.internal.ParameterChecks;

import functions.ShareResultCallback;

public final class BitmapDrawableFunction implements ShareResultCallback {
    public final Resources resources;
    public final boolean animate;
    public final long startTime;
    public final Drawable placeholder;

    public BitmapDrawableFunction(Resources res, boolean animation, long startTime, Drawable drawable) {
        this.animate = animation;
        this.startTime = startTime;
        ParameterChecks.requireNotNull((Object) res, "res");
        this.resources = res;
        this.placeholder = drawable;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a Bitmap; any other type fails this cast.
        Bitmap bitmap = (Bitmap) obj;
        ParameterChecks.requireNotNull((Object) bitmap, "bitmap");

        Drawable resultDrawable;

        if (animate) {
            long currentTime = SystemClock.uptimeMillis();
            // The last argument is true once more than 150 ms of uptime have passed since
            // startTime; for example, start 1000 and now 1200 gives 200 > 150, which is true,
            // while now 1100 gives false.
            resultDrawable = new FadingBitmapDrawable(resources, bitmap, placeholder, currentTime - startTime > 150);
        } else {
            resultDrawable = new BitmapDrawable(resources, bitmap);
        }

        return resultDrawable;

    }
}
