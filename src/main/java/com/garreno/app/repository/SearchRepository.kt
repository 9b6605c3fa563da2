/*
 * Sends search queries and search updates to Api through BaseRepository.apiCall, with no caching.
 */
package com.garreno.app.repository

import com.garreno.app.api.Api
import search.request.UpdateSearchRequest
import session.CurrentUser

class SearchRepository(
    val api: Api,
    val sessionStore: CurrentUser,
) : BaseRepository() {

    /**
     * A null request is passed through to the API unchanged.
     */
    fun updateSearch(request: UpdateSearchRequest?) =
        apiCall(call = {
            api.updateSearch(request)
        })

    fun search(word: String) = apiCall(call = {
        api.search(word)
    })

}
