package dialogs

import android.content.DialogInterface
import com.garreno.app.base.BaseFragment

/** Dialog buttons that act on the screen that showed the dialog; 1 leaves that screen. */
class FragmentDialogListener(
    private val fragment: BaseFragment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            1 -> fragment.getNavController().navigateUp()
        }
    }
}
