package com.garreno.app.ui.auth.login

import com.garreno.persistence.model.LoginRequest

class LoginRequestHandler(val viewModel: LoginViewModel) :
    Function1<LoginRequest?, Any?> {
    override fun invoke(request: LoginRequest?): Any? {
        return viewModel.userRepository.login(request!!)
    }

}
