/*
 * Extends ShareHandler with the print, save-as and share-menu actions that DocumentActionMenu
 * calls on click.
 */
package app.actionmenu;

import com.pspdfkit.document.sharing.ShareAction;

public interface DocumentActionCallback extends ShareHandler
{
    void performPrint();
    
    void performSaveAs();
    
    void showShareMenu(final ShareAction shareAction);
}
