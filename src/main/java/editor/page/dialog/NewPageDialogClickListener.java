/*
 * Click handler that forwards a button press to a new-page dialog, choosing between two dialog
 * actions by the integer passed at construction.
 */
package editor.page.dialog;

import android.view.View;

import com.pspdfkit.document.editor.page.NewPageDialog;

public final class NewPageDialogClickListener implements View.OnClickListener {
    public final int action;
    public final NewPageDialog dialog;

    /**
     * The index is stored without a range check; any int is accepted because the switch has a
     * default branch.
     */
    public NewPageDialogClickListener(NewPageDialog newPageDialog, int i) {
        this.action = i;
        this.dialog = newPageDialog;
    }

    // One listener class serves several buttons; the action index selects what a click does.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewPageDialog newPageDialog = this.dialog;
        // Actions 0 and 2 both call T() on the dialog; 1 and every other value, negatives
        // included, dismiss it, so an unknown index falls back to dismissal.
        switch (this.action) {
            case 0:
                NewPageDialog.SizeOption sizeOption = NewPageDialog.J;
                newPageDialog.T();
                return;
            case 1:
                NewPageDialog.SizeOption sizeOption2 = NewPageDialog.J;
                newPageDialog.dismiss();
                return;
            case 2:
                NewPageDialog.SizeOption sizeOption3 = NewPageDialog.J;
                newPageDialog.T();
                return;
            default:
                NewPageDialog.SizeOption sizeOption4 = NewPageDialog.J;
                newPageDialog.dismiss();
                return;
        }
    }
}
