package com.garreno.app.ui.auth.register

import androidx.lifecycle.LiveData
import app.state.Resource
import com.garreno.persistence.model.User
import com.garreno.persistence.model.RegisterRequest

/**
 * Sends a register request through the view model's user repository.
 */
internal class RegisterRequestCall(
    private val viewModel: RegisterViewModel
) : Function1<RegisterRequest?, LiveData<@JvmSuppressWildcards Resource<User>>> {
    override fun invoke(body: RegisterRequest?) =
        viewModel.userRepository.register(body!!)
}
