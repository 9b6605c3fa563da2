/*
 * Creates a FIXED-type menu entry. Its icon is a drawable resource tinted with a color read from a
 * themed attribute array, and its label is resolved from a resource id.
 */
package app.actionmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import app.media.ParcelUtils;

import com.pspdfkit.internal.al;
import com.pspdfkit.internal.jr;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.actionmenu.ActionMenuItem$MenuItemType;

public final class FixedMenuItem extends MenuEntry
{
    public FixedMenuItem(final Context context, final int n, final int n2, final int n3) {
        super(n, ActionMenuItem$MenuItemType.FIXED, loadIcon(context, n2), ye.a(context, n3));
    }
    
    private static Drawable loadIcon(final Context context, final int n) {
        al.a(context, "context");
        final TypedArray array = com.pspdfkit.internal.f_2.a(context);
        // Index 2 of the typed array supplies the tint, with -1 as the fallback. The array is
        // recycled as soon as the color is read.
        final int color = array.getColor(2, -1);
        array.recycle();
        final Drawable drawable = jr.a(context, n, color);
        // A missing drawable throws instead of giving an empty icon, and the exception message
        // carries the requested id.
        if (drawable != null) {
            return drawable;
        }
        throw new IllegalArgumentException(ParcelUtils.concat(n, "Can't retrieve drawable with id: "));
    }
}
