package com.garreno.app.ui.main.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.state.Resource
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.Notification
import okhttp3.ResponseBody

/** Each new value of [readTrigger] marks all of the user's notifications read. */
class NotificationsViewModel(
    val repository: UserRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val readTrigger = MutableLiveData<Boolean>()

    val responseRead: LiveData<Resource<ResponseBody>> = readTrigger.switchMap { repository.readAllNotifications() }

    val notifications: LiveData<Resource<List<Notification>>> = readTrigger.switchMap { repository.getNotifications() }

    /** The post a tapped notification of the timeline or a live points at. */
    val selectedContentId = MutableLiveData<Int>()
}
