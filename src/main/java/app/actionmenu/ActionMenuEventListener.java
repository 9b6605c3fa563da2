/*
 * Callbacks for action menu lifecycle and item clicks. ActionMenuListener stops at the first
 * long-click listener that returns true.
 */
package app.actionmenu;

public interface ActionMenuEventListener
{
    boolean onActionMenuItemClicked(final ActionMenuController menu, final MenuEntry item);
    
    boolean onActionMenuItemLongClicked(final ActionMenuController menu, final MenuEntry item);
    
    void onDisplayActionMenu(final ActionMenuController menu);
    
    boolean onPrepareActionMenu(final ActionMenuController menu);
    
    void onRemoveActionMenu(final ActionMenuController menu);
}
