package com.garreno.app.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.state.Resource
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.RequestPlayOnTV

/** State of the main shell ([MainFragment]): the play-on-TV request and what its tabs share. */
class MainViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    /** Set when the screen shown in the tabs must reload its content once the shell resumes. */
    var shouldRefresh = false

    /** The community tag chosen before opening the stories camera. */
    var selectedTagId: Int? = null

    val playOnTvRequest = MutableLiveData<RequestPlayOnTV>()

    val state: LiveData<MainViewModelState> = playOnTvRequest.switchMap { request ->
        MediatorLiveData<MainViewModelState>().apply {
            addSource(userRepository.playCastVideo(request)) { response ->
                if (response.status == Resource.Status.ERROR) {
                    value = MainViewModelState.RequestPlayOnTvError
                }
            }
        }
    }

    /** A post was created: the feed reloads when the shell comes back. */
    fun openCreatePost() {
        shouldRefresh = true
    }
}
