/*
 * Holds the fixed id, type, icon and label of one action menu entry, plus an enabled flag that
 * starts true.
 */
package app.actionmenu;

import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.al;
import com.pspdfkit.ui.actionmenu.ActionMenuItem$MenuItemType;

public abstract class MenuEntry
{
    public final Drawable icon;
    public final int id;
    public final String label;
    public final ActionMenuItem$MenuItemType type;
    public boolean enabled;
    
    public MenuEntry(final int id, final ActionMenuItem$MenuItemType type, final Drawable icon, final String label) {
        this.enabled = true;
        // The id is stored as given. Click handling tells entries apart by it, and every share
        // item uses -1.
        this.id = id;
        al.a(type, "itemType");
        this.type = type;
        al.a(icon, "icon");
        this.icon = icon;
        al.a((Object)label, "label");
        this.label = label;
    }
}
