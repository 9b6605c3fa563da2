/*
 * Click handler for the terms screen whose behaviour depends on action. Action 0 toggles the
 * checkbox once the terms are accepted, and otherwise accepts them and leaves the screen. Any
 * other action only navigates up.
 */
package app.resource

import android.view.View
import com.garreno.app.ui.terms.TermsFragment
import com.garreno.app.ui.terms.TermsViewModel

class TermsClickListener(val terms: TermsFragment, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                if (terms.getCastState().isAccepted()) {
                    with(terms.viewModel as TermsViewModel) {
                        with(checked) {
                            // Inverts the flag and treats null as unchecked, so null or false
                            // becomes true and true becomes false.
                            setValue(value != true)
                        }
                    }
                } else {
                    terms.getCastState().accept()
                    terms.navController.navigateUp()
                }
            }
            else -> {
                terms.navController.navigateUp()
            }
        }
    }
}
