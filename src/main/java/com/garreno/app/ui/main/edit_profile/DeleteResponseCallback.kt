/*
 * Adapts the view model's userRepository.deleteAccount() into a function of a Boolean trigger
 * whose value, even null, is never read.
 */
package com.garreno.app.ui.main.edit_profile

import androidx.lifecycle.LiveData
import app.state.Resource
import okhttp3.ResponseBody

internal class DeleteResponseCallback(private val viewModel: EditProfileViewModel) : (Boolean?) -> LiveData<Resource<ResponseBody>> {
    override fun invoke(trigger: Boolean?): LiveData<Resource<ResponseBody>> {
        return viewModel.userRepository.deleteAccount()
    }
}
