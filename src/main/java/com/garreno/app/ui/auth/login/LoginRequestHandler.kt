/*
 * Turns a login request into the repository's login LiveData, so it can be passed on as a
 * function.
 */
package com.garreno.app.ui.auth.login

import androidx.lifecycle.LiveData
import app.state.Resource
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.User

class LoginRequestHandler(val viewModel: LoginViewModel) :
    Function1<LoginRequest?, LiveData<@JvmSuppressWildcards Resource<User>>> {
    override fun invoke(request: LoginRequest?): LiveData<Resource<User>> {
        // A null request throws NullPointerException here.
        return viewModel.userRepository.login(request!!)
    }

}
