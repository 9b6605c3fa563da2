/*
 * Builds a document action menu with a print entry and a second entry that is either share or
 * save-as, depending on the document. addMenuItems rebuilds the fixed entries from the print and
 * share flags and the document's permissions. handleItemClick closes the menu and then turns a
 * click on those entries into a DocumentActionCallback call. BaseActionMenu gets each click first.
 */
package app.actionmenu;

import androidx.fragment.app.FragmentActivity;

import app.callback.IndexedCallback;

import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.sharing.ShareAction;
import com.pspdfkit.internal.al;
import com.pspdfkit.ui.actionmenu.ActionMenuItem$MenuItemType;

public final class DocumentActionMenu extends BaseActionMenu
{
    public final DocumentActionCallback callback;
    public final PdfDocument document;
    public boolean printEnabled;
    public boolean shareEnabled;
    
    public DocumentActionMenu(final FragmentActivity activity, final PdfDocument document, final DocumentActionCallback callback) {
        super(activity, callback);
        al.a(document, "document");
        this.document = document;
        this.callback = callback;
        // shareEnabled is still false when this runs, so applyShareAction(ShareAction.SEND) runs
        // on every construction, before both flags are set to true.
        if (!this.shareEnabled) {
            this.applyShareAction(ShareAction.SEND);
        }
        this.shareEnabled = true;
        this.printEnabled = true;
    }
    
    public final boolean addMenuItems() {
        // Without an activity no icon or label can be loaded, so nothing is built and false is
        // returned.
        if (this.activity == null) {
            return false;
        }
        // The list is filtered through removeItemsOfType(FIXED) before the fixed entries are added
        // again.
        this.removeItemsOfType(ActionMenuItem$MenuItemType.FIXED);
        if (this.printEnabled) {
            final FixedMenuItem fixedMenuItem = new FixedMenuItem(this.activity, 2131363184, 2131231937, 2132018549);
            // The print entry is always added while printEnabled is set, but it is disabled unless
            // the document grants either high-quality or ordinary printing.
            fixedMenuItem.enabled = (this.document.hasPermission(DocumentPermissions.PRINT_HIGH_QUALITY) || this.document.hasPermission(DocumentPermissions.PRINTING));
            al.a(fixedMenuItem, "menuItem");
            this.items.add(fixedMenuItem);
            // Each addition pushes the full list to an attached fragment, so the visible menu
            // updates right away.
            final com.pspdfkit.internal.f_2 fragment = this.fragment;
            if (fragment != null) {
                fragment.a(this.items);
            }
        }
        if (this.shareEnabled) {
            // If the document is valid for editing, this entry gets the id that handleItemClick
            // routes to showShareMenu(VIEW). Otherwise it gets the id routed to performSaveAs,
            // with a matching label.
            final FixedMenuItem fixedMenuItem2 = new FixedMenuItem(this.activity, this.document.isValidForEditing() ? 2131363182 : 2131363186, 2131231926, this.document.isValidForEditing() ? 2132018507 : 2132018579);
            al.a(fixedMenuItem2, "menuItem");
            this.items.add(fixedMenuItem2);
            final com.pspdfkit.internal.f_2 fragment2 = this.fragment;
            if (fragment2 != null) {
                fragment2.a(this.items);
            }
        }
        // Returns whatever the inherited prepareMenu yields for this callback.
        return this.prepareMenu(new IndexedCallback(this, 12));
    }
    
    @Override
    public final boolean handleItemClick(final MenuEntry menuEntry) {
        // If BaseActionMenu consumes the click, none of the document actions run.
        if (super.handleItemClick(menuEntry)) {
            return true;
        }
        final DocumentActionCallback callback = this.callback;
        if (callback == null) {
            return false;
        }
        final int id = menuEntry.id;
        if (id == 2131363184) {
            // Each matched action closes the menu before calling back, so the print, share or save
            // flow starts with the menu gone. Any other id returns false.
            this.dismissMenu();
            callback.performPrint();
            return true;
        }
        if (id == 2131363182) {
            this.dismissMenu();
            callback.showShareMenu(ShareAction.VIEW);
            return true;
        }
        if (id == 2131363186) {
            this.dismissMenu();
            callback.performSaveAs();
            return true;
        }
        return false;
    }
}
