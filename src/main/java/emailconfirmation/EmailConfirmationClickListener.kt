package emailconfirmation

import android.view.View
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment

/**
 * Clicks of the e-mail confirmation screen, one branch per kind that it passes.
 */
class EmailConfirmationClickListener(private val fragment: EmailConfirmationFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Close icon and main button: leave the screen with its result
            0, 1 -> fragment.closeWithResult()
            // "Send again": another confirmation e-mail
            2 -> fragment.viewModel.resendTrigger.value = fragment.viewModel.resendTrigger.value == false
        }
    }
}
