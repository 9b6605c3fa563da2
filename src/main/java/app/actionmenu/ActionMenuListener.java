/*
 * Passes events from the menu fragment back to its ActionMenuController. Clicks go to the
 * controller's handleItemClick. Show, dismiss and long-click events go to each registered
 * ActionMenuEventListener in iteration order. If no listener consumes a long click on a share
 * target, it opens the app details screen.
 */
package app.actionmenu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pspdfkit.internal.w_2;

import java.util.Iterator;

public final class ActionMenuListener implements com.pspdfkit.internal.f_2.a_2
{
    public final ActionMenuController owner;
    
    public ActionMenuListener(final ActionMenuController owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClickOnMenuItem(final com.pspdfkit.internal.f_2 menuFragment, final MenuEntry menuEntry) {
        // The boolean returned by handleItemClick is discarded.
        this.owner.handleItemClick(menuEntry);
    }
    
    @Override
    public final void onDismiss(final com.pspdfkit.internal.f_2 menuFragment) {
        final ActionMenuController owner = this.owner;
        // showing is cleared before any listener runs, so a listener that checks it already sees
        // the menu as hidden.
        owner.showing = false;
        final Iterator iterator = owner.listeners.iterator();
        while (iterator.hasNext()) {
            ((ActionMenuEventListener)iterator.next()).onRemoveActionMenu(owner);
        }
    }
    
    @Override
    public final boolean onLongClickOnMenuItem(final com.pspdfkit.internal.f_2 menuFragment, final MenuEntry menuEntry) {
        // Precondition: the owner must be a BaseActionMenu, or this cast throws
        // ClassCastException.
        final BaseActionMenu baseActionMenu = (BaseActionMenu)this.owner;
        final Iterator iterator = baseActionMenu.listeners.iterator();
        while (iterator.hasNext()) {
            // The first listener that returns true consumes the long click, and the later
            // listeners and the share fallback are skipped.
            if (((ActionMenuEventListener)iterator.next()).onActionMenuItemLongClicked(baseActionMenu, menuEntry)) {
                return true;
            }
        }
        // Long-pressing a share target opens the system app details screen for it
        if (menuEntry instanceof ShareMenuItem) {
            final Context activity = baseActionMenu.activity;
            // With no activity nothing can be started, so control falls through to return false.
            if (activity != null) {
                activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse(w_2.a("package:").append(((ShareMenuItem)menuEntry).shareTarget.packageName).toString())));
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void onShow(final com.pspdfkit.internal.f_2 menuFragment) {
        final ActionMenuController owner = this.owner;
        final Iterator iterator = owner.listeners.iterator();
        while (iterator.hasNext()) {
            ((ActionMenuEventListener)iterator.next()).onDisplayActionMenu(owner);
        }
    }
}
