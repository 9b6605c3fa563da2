package com.garreno.app.ui.main.edit_profile

import androidx.lifecycle.LiveData
import app.state.Resource
import com.garreno.persistence.model.User

/**
 * Forwards the user to userRepository.changeUser and returns its LiveData; a null user throws
 * NullPointerException at the !! assertion.
 */
internal class ResponseChangeCallback(private val viewModel: EditProfileViewModel) : (User?) -> LiveData<Resource<User>> {
    override fun invoke(user: User?): LiveData<Resource<User>> {
        return viewModel.userRepository.changeUser(user!!)
    }
}
