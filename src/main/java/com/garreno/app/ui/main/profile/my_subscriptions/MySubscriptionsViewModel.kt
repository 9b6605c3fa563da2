/*
 * Loads the user's subscriptions again each time refreshTrigger is set.
 */
package com.garreno.app.ui.main.profile.my_subscriptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.repository.UserRepository

class MySubscriptionsViewModel(
    val userRepository: UserRepository,
) : ViewModel() {

    /** Set (to true) to load the subscriptions again. */
    val refreshTrigger = MutableLiveData<Boolean>()

    /**
     * Each set, even of the same true again, calls getSubscriptions once more; until the first set
     * this emits nothing.
     */
    val subscriptions = refreshTrigger.switchMap { userRepository.getSubscriptions() }
}
