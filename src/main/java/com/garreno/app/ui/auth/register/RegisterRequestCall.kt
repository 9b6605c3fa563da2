package com.garreno.app.ui.auth.register

import functions.ModuleBlock
import com.garreno.persistence.model.RegisterRequest

/**
 * Sends a register request through the view model's user repository.
 */
internal class RegisterRequestCall(
    private val viewModel: RegisterViewModel
) : ModuleBlock<RegisterRequest?, Any?> {
    override fun invoke(body: RegisterRequest?) =
        viewModel.userRepository.register(body!!)
}
