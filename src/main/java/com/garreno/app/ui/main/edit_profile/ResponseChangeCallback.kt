package com.garreno.app.ui.main.edit_profile

import com.garreno.persistence.model.User

/**
 * A null user throws NullPointerException before the repository is called.
 */
private class ResponseChangeCallback(private val viewModel: EditProfileViewModel) : (User?) -> Any? {
    override fun invoke(user: User?): Any? {
        return viewModel.userRepository.changeUser(user!!)
    }
}
