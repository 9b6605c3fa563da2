/*
 * Handles a dialog click in one of two ways, chosen by kind: 0 records the clicked index on a list
 * preference dialog and dismisses it, and any other value deletes all downloads from the profile
 * screen and then navigates.
 */
package app.ui.listeners

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.preference.ListPreferenceDialogFragmentCompat
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.main.profile.ProfileFragment

class DialogClickListener(val fragment: Fragment, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val f = fragment as ListPreferenceDialogFragmentCompat
                f.A = which
                f.z = -1
                dialog.dismiss()
            }

            else->{
                val f= fragment as ProfileFragment
                // requireActivity throws once the fragment is detached, so deletion and navigation
                // run only while it is added.
                if (f.isAdded) {
                    val uiState = false
                    (f.requireActivity() as MainActivity).deleteAllDownloads()
                    if (uiState == true) {
                        f.mainFragment?.navigateToAuth(1)
                    } else
                        f.navController.q()
                }
            }
        }
    }
}
