package com.garreno.app.ui.main.favorites.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.repository.ProductsRepository

class FavoritesViewModel(
    val repository: ProductsRepository,
) : ViewModel() {

    /** Set (to true) to load the favourite lessons again. */
    val refreshTrigger = MutableLiveData<Boolean>()
    val favorites = refreshTrigger.switchMap { repository.getUserFavoritesLessons() }

    /** The lesson to take out of the favourites. */
    val removeRequest = MutableLiveData<Int>()
    val removeResponse = removeRequest.switchMap { repository.removeLessonFromFavorites(it.toString()) }
}
