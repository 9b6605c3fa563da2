/*
 * Dialog subclass whose only change is the close button icon, returned as a fixed drawable
 * resource id.
 */
package editor.page.dialog;

import android.content.Context;

public final class CloseIconDialog extends com.pspdfkit.internal.ui.dialog.utils.b_2 {
    @Override // com.pspdfkit.internal.ui.dialog.utils.b_2
    public final int getCloseButtonIcon() {
        return 2131231891;
    }

    public CloseIconDialog(Context context) {
        super(context);
    }
}
