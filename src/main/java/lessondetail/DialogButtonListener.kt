package lessondetail

import android.content.DialogInterface

/** Dialog button listener shared by several screens; [kind] selects what the button does. */
class DialogButtonListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // 0 only closes the dialog
            0 -> dialog.dismiss()
        }
    }
}
