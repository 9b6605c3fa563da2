package observers

import androidx.lifecycle.Observer
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment

/**
 * Results shown by the screens, one branch per kind that they pass.
 */
class FragmentObserver(private val fragment: EmailConfirmationFragment, private val kind: Int) :
    Observer<Resource<*>> {
    override fun onChanged(value: Resource<*>) {
        when (kind) {
            // E-mail confirmation: whether the confirmation e-mail went out
            8 -> when (value.status) {
                Resource.Status.SUCCESS -> if (value.consumeData() != null) {
                    fragment.showSnack(fragment.getString(R.string.confirmation_email_sent))
                }
                Resource.Status.ERROR -> value.consumeError()?.let { error ->
                    fragment.showSnack(error.errorMsg ?: fragment.getString(R.string.generic_error))
                }
                Resource.Status.LOADING -> Unit
            }
        }
    }
}
