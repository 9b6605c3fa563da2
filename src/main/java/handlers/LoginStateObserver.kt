package handlers

import androidx.lifecycle.Observer
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.persistence.model.User

/**
 * Result of the login request, one branch per kind that the screens pass.
 */
class LoginStateObserver(private val fragment: LoginFragment, private val kind: Int) : Observer<Resource<User>> {
    override fun onChanged(value: Resource<User>) {
        when (kind) {
            // Login: the signed-in user becomes the session's user and the sign-in flow ends
            11 -> when (value.status) {
                Resource.Status.LOADING -> fragment.loginBinding.loginBtn.isEnabled = false
                Resource.Status.SUCCESS -> {
                    fragment.loginBinding.loginBtn.isEnabled = true
                    value.consumeData()?.let { user ->
                        fragment.getCastState().setUser(user)
                        fragment.authParent?.navigateToNext()
                    }
                }
                Resource.Status.ERROR -> {
                    fragment.loginBinding.loginBtn.isEnabled = true
                    value.consumeError()?.let { error ->
                        fragment.showSnack(error.errorMsg ?: fragment.getString(R.string.generic_error))
                    }
                }
            }
        }
    }
}
