/*
 * Wraps one of six deferred actions in a single RunAction. An integer tag picks the action, and
 * run() casts the two untyped arguments to the types that tag expects. Arguments of other types
 * make run() throw ClassCastException.
 */
package app.pdf.dispatch;

import android.net.Uri;

import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.mg;
import com.pspdfkit.internal.p_2;
import com.pspdfkit.internal.ui.dialog.signatures.ImageElectronicSignatureCanvasView;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;

import app.core.SignatureRepository;

import bookmarks.BookmarkEntry;
import callbacks.RunAction;

import java.util.List;

public final class DispatchRunnable implements RunAction {

    // Selects which of the deferred actions run() performs.
    public final int targetObject;

    /**
     * Receiver or first argument of the selected action; its expected type depends on
     * targetObject.
     */
    public final Object arg1;

    public final Object arg2;

    public DispatchRunnable(final int targetObject, final Object arg1, final Object arg2) {
        this.targetObject = targetObject;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (targetObject) {
            // Case 0 finishes the add_bookmark call chain with the entry first. Only then does it
            // pass the entry to controller.onBookmarkAdded, which forwards it to the controller's
            // listener if one is set.
            case 0: {
                BookmarkController controller = (BookmarkController) arg1;
                p_2.b_2 event = mg.c().a("add_bookmark");
                BookmarkEntry bookmark = (BookmarkEntry) arg2;
                event.a(bookmark).a();
                controller.onBookmarkAdded(bookmark);
                break;
            }
            case 1: ((SignatureRepository) ((ElectronicSignatureFragment) ((com.pspdfkit.ui.signatures.b_2) arg1).c).A).deleteSignatures((List) arg2); break;
            case 2: ((SignatureRepository) ((SignaturePickerFragment) ((com.pspdfkit.ui.signatures.b_2) arg1).c).T()).deleteSignatures((List) arg2); break;
            case 3: ImageElectronicSignatureCanvasView.g((ImageElectronicSignatureCanvasView) arg1, (Uri) arg2); break;
            case 4: DocumentView.t((DocumentView) arg1, (List) arg2); break;
            // Any tag outside 0 to 4 reaches this branch, so an unlisted tag runs this action.
            default: DocumentView.c((ld) arg1, (PdfFragment) arg2); break;
        }
    }
}
