/*
 * Runs a search query, using the authenticated endpoint when the session store reports a login and
 * the public one otherwise.
 */
package com.garreno.app.repository

import retrofit2.Response

suspend fun search(repository: SearchRepository, query: String): Response<*> {
    return if (repository.sessionStore.isLoggedIn()) {
        repository.api.searchAuth(query)
    } else {
        repository.api.search(query)
    }
}
