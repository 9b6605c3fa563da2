/*
 * Sends a search update, choosing the authenticated or public endpoint by login state, as search
 * does.
 */
package com.garreno.app.repository

import retrofit2.Response
import search.request.UpdateSearchRequest

suspend fun updateSearch(repository: SearchRepository, request: UpdateSearchRequest): Response<*> {
    // Login state is read on every call, so consecutive calls can reach different endpoints.
    return if (repository.sessionStore.isLoggedIn()) {
        repository.api.updateSearchAuth(request)
    } else {
        repository.api.updateSearch(request)
    }
}
