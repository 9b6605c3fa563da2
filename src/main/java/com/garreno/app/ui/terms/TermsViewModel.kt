/*
 * Turns requests into results: a value set on termsRequest or acceptRequest is passed to
 * ResponseTermsAction or ResponseAcceptAction. switchMap then follows only the LiveData of the
 * latest request and drops the earlier one.
 */
package com.garreno.app.ui.terms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.state.Resource
import com.garreno.app.repository.UserRepository
import okhttp3.ResponseBody

/**
 * Loads the terms text from the configs' address and sends the user's acceptance.
 */
class TermsViewModel(repository: UserRepository) : ViewModel() {
    val termsRequest = MutableLiveData<String?>()
    val acceptRequest = MutableLiveData<Boolean>()
    val checked = MutableLiveData<Boolean>()

    /**
     * The cast is unchecked: the action's result is taken as LiveData of Resource without the type
     * argument being verified at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val termsResult: LiveData<Resource<ResponseBody>> =
        termsRequest.switchMap { ResponseTermsAction(repository)(it) as LiveData<Resource<ResponseBody>> }

    @Suppress("UNCHECKED_CAST")
    val acceptResult: LiveData<Resource<Any>> =
        acceptRequest.switchMap { ResponseAcceptAction(repository)(it) as LiveData<Resource<Any>> }
}
