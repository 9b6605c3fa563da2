package com.garreno.app.ui.main.edit_profile

/**
 * The trigger value is ignored; every emission requests account deletion.
 */
private class DeleteResponseCallback(private val viewModel: EditProfileViewModel) : (Boolean?) -> Any? {
    override fun invoke(trigger: Boolean?): Any? {
        return viewModel.userRepository.deleteAccount()
    }
}
