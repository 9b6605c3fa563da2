package com.garreno.app.ui.main.email_confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.state.Resource
import com.garreno.app.repository.UserRepository
import okhttp3.ResponseBody

/** Each new value of [resendTrigger] asks the server for another confirmation e-mail. */
class EmailConfirmationViewModel(val repository: UserRepository) : ViewModel() {

    val resendTrigger = MutableLiveData<Boolean>()

    val responseResendEmail: LiveData<Resource<ResponseBody>> = resendTrigger.switchMap(ResendEmailResponseCallback(this))
}
