package com.garreno.app.ui.main.change_password

import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.User

class ChangePasswordResponse(private val repository: UserRepository) {

    /**
     * Sends the user with the changed password to the repository.
     */
    val responseChange = { user: User? -> repository.changePassword(user!!) }
}
