/*
 * Immutable pairing of a title string and a drawable, used as the base type for entries shown in
 * the new-page dialog.
 */
package editor.page.dialog;

import android.graphics.drawable.Drawable;

public abstract class TitledIcon {
    public final String title;
    public final Drawable icon;

    public TitledIcon(Drawable drawable, String str) {
        this.title = str;
        this.icon = drawable;
    }
}
