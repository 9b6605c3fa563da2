/*
 * Reads the note hinter's appearance from the theme's noteHinter styleable, falling back to
 * resource defaults for each value.
 */
package ui.note.hinter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

public final class NoteHinterStyle {
    public final int color;
    public final int focusedDrawableRes;
    public final boolean hasBorder;
    public final int lineWidth;
    public final int normalDrawableRes;
    public final int padding;
    public final int size;
    public final int zOrder;

    public NoteHinterStyle(Context context) {
        Resources resources = context.getResources();
        // Each getter below takes an index into res.Styleables.noteHinter and uses its second
        // argument when the theme lacks that attribute.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, res.Styleables.noteHinter, 2130969690, 2132083184);
        this.hasBorder = obtainStyledAttributes.getBoolean(7, false);
        this.size = obtainStyledAttributes.getDimensionPixelSize(6, resources.getDimensionPixelSize(2131166182));
        this.padding = obtainStyledAttributes.getDimensionPixelSize(2, resources.getDimensionPixelSize(2131166180));
        this.color = obtainStyledAttributes.getColor(1, ContextCompat.getColor(context, 2131100813));
        this.zOrder = obtainStyledAttributes.getInteger(0, resources.getInteger(2131427406));
        this.lineWidth = obtainStyledAttributes.getDimensionPixelSize(5, resources.getDimensionPixelSize(2131166181));
        // NoteHinterProvider loads the normal drawable for unlocked hinters and the focused one
        // for locked ones.
        this.normalDrawableRes = obtainStyledAttributes.getResourceId(3, 2131231942);
        this.focusedDrawableRes = obtainStyledAttributes.getResourceId(4, 2131231912);
        // Recycled only after all reads; the array must not be used afterwards.
        obtainStyledAttributes.recycle();
    }
}
