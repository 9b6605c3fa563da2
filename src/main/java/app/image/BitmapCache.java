/*
 * Keeps a base URL and a map of ImageAsset entries, and stores decoded bitmaps into those entries.
 * Writes from every instance synchronize on a single static lock.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import app.asset.ImageAsset;

public final class BitmapCache
{
    public static final Object LOCK;
    public final String baseUrl;
    public final Context context;
    public final Map entries;
    
    static {
        LOCK = new Object();
    }
    
    public BitmapCache(final Drawable.Callback callback, final String s, final Map entries) {
        // A non-empty base without a trailing slash gets one, so "images" becomes "images/". An
        // empty or null base is kept as it is.
        if (!TextUtils.isEmpty((CharSequence)s) && s.charAt(s.length() - 1) != '/') {
            this.baseUrl = s + "/";
        }
        else {
            this.baseUrl = s;
        }
        this.entries = entries;
        // Only a View callback yields a context, taken as its application context. Any other
        // callback leaves context null.
        if (callback instanceof View) {
            this.context = ((View)callback).getContext().getApplicationContext();
        }
        else {
            this.context = null;
        }
    }
    
    public final void setBitmap(final String key, final Bitmap bitmap) {
        synchronized (BitmapCache.LOCK) {
            ((ImageAsset)this.entries.get(key)).bitmap = bitmap;
        }
    }
}
