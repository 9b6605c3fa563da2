package com.garreno.app.ui.main.email_confirmation

import androidx.lifecycle.LiveData
import app.state.Resource
import okhttp3.ResponseBody

/**
 * Adapts repository.resendConfirmationEmail() into a function of the Boolean trigger and returns
 * its LiveData; the trigger value, including null, is never read.
 */
internal class ResendEmailResponseCallback(private val viewModel: EmailConfirmationViewModel) : (Boolean?) -> LiveData<Resource<ResponseBody>> {
    override fun invoke(trigger: Boolean?): LiveData<Resource<ResponseBody>> {
        return viewModel.repository.resendConfirmationEmail()
    }
}
