package app.editprofile.listeners

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.garreno.app.ui.main.edit_profile.EditProfileFragment

/** The positive button of the delete-account dialog (kind 1): each tap sends the deletion once more. */
class DialogClickListener(val fragment: Fragment, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            1 -> {
                val f= fragment as EditProfileFragment
                if (f.isAdded) {
                    // a missing value counts as true, so it becomes false
                    f.viewModel.toggleState.let {
                        it.value = it.value == false
                    }
                }
            }
        }
    }
}
