package app.media2

import android.content.DialogInterface

/** Button of an alert dialog; [kind] picks what it does. */
class AlertButtonListener(private val kind: Int, private val target: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // Product detail, no certificate yet: the "OK" button just closes the dialog
            2 -> dialog.dismiss()
        }
    }
}
