package com.garreno.app.ui.main.email_confirmation

/**
 * The trigger value is ignored; each emission requests another confirmation email.
 */
private class ResendEmailResponseCallback(private val viewModel: EmailConfirmationViewModel) : (Boolean?) -> Any? {
    override fun invoke(trigger: Boolean?): Any? {
        return viewModel.repository.resendConfirmationEmail()
    }
}
