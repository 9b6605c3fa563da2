package listeners

import android.util.Patterns
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import com.garreno.app.R
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.persistence.model.LoginRequest

/**
 * Clicks of the login screen, one branch per kind that LoginFragment passes.
 */
class LoginClickListener(private val fragment: LoginFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // "Create account"
            0 -> fragment.navigateSafely(
                fragment.navController,
                ActionOnlyNavDirections(R.id.action_loginFragment_to_registerFragment)
            )
            // "Log in": the errors go to the list the screen observes; a valid form is sent
            1 -> {
                val viewModel = fragment.viewModel
                val email = fragment.loginBinding.emailEdt.text?.toString()?.trim().orEmpty()
                val password = fragment.loginBinding.password.text?.toString().orEmpty()
                val errors = ArrayList<Pair<String, Int>>()
                if (email.isEmpty()) {
                    errors.add(viewModel.emailEmptyError)
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    errors.add(viewModel.emailInvalidError)
                }
                if (password.isEmpty()) {
                    errors.add(viewModel.passwordError)
                }
                viewModel.validationErrors.value = errors
                if (errors.isEmpty()) {
                    viewModel.loginResponseSource.value = LoginRequest(email, password)
                }
            }
            // "Forgot password"
            2 -> fragment.navigateSafely(
                fragment.navController,
                ActionOnlyNavDirections(R.id.action_loginFragment_to_passwordRecoveryEmailFragment)
            )
            // Back: leaves the sign-in screens for the one below them
            3 -> fragment.authParent?.navController?.popBackStack()
        }
    }
}
