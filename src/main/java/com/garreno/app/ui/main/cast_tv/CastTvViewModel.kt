package com.garreno.app.ui.main.cast_tv

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.state.Resource
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.ConnectResponse
import session.CurrentUser

/** Each code set on [code] pairs the signed-in user with the TV that shows it. */
class CastTvViewModel(repository: UserRepository, currentUser: CurrentUser) : ViewModel() {

    val code = MutableLiveData<String>()

    @Suppress("UNCHECKED_CAST")
    val connectResponse: LiveData<Resource<ConnectResponse>> =
        code.switchMap(ConnectResponseFunction(repository, currentUser) as (String) -> LiveData<Resource<ConnectResponse>>)
}
