/*
 * Sends each password change as a separate server call; its Resource state reaches observers
 * through responseChange.
 */
package com.garreno.app.ui.main.change_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.state.Resource
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.User

/** Each user posted to [passwordChangeRequest] carries a new password to the server. */
class ChangePasswordViewModel(val repository: UserRepository) : ViewModel() {

    val passwordChangeRequest = MutableLiveData<User>()

    /**
     * switchMap drops the previous request's LiveData, so only the latest request's result reaches
     * observers.
     */
    val responseChange: LiveData<Resource<User>> = passwordChangeRequest.switchMap(ChangePasswordResponse(repository).responseChange)
}
