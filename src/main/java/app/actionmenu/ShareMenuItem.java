/*
 * Wraps a ShareTarget as a STANDARD menu entry with an icon and label supplied by the caller.
 */
package app.actionmenu;

import android.graphics.drawable.Drawable;

import app.share.ShareTarget;

import com.pspdfkit.internal.al;
import com.pspdfkit.ui.actionmenu.ActionMenuItem$MenuItemType;

public final class ShareMenuItem extends MenuEntry
{
    public final ShareTarget shareTarget;
    
    public ShareMenuItem(final ShareTarget shareTarget, final Drawable drawable, final String s) {
        // Every share item has id -1, so id checks like DocumentActionMenu's never match it. The
        // long-click handler recognises it by class instead.
        super(-1, ActionMenuItem$MenuItemType.STANDARD, drawable, s);
        al.a(shareTarget, "shareTarget");
        this.shareTarget = shareTarget;
    }
}
