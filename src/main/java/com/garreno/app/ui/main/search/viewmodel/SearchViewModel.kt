package com.garreno.app.ui.main.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.repository.SearchRepository
import search.request.UpdateSearchRequest

class SearchViewModel(
    val repository: SearchRepository,
    val savedState: SavedStateHandle,
) : ViewModel() {

    // The last word searched for; kept in the saved state, so a restored screen asks for it again
    val query = savedState.getLiveData<String>("state.query")
    val searchResult = query.switchMap {
        repository.search(it)
    }

    // A result the user opened, reported with the search it came from
    val openedResult = MutableLiveData<UpdateSearchRequest>()
    val openedResultResponse = openedResult.switchMap {
        repository.updateSearch(it)
    }
}
