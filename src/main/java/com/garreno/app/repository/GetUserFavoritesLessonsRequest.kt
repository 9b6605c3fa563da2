/*
 * Fetches the favorite lessons list straight from the API, with no arguments.
 */
package com.garreno.app.repository

suspend fun ProductsRepository.getUserFavoritesLessonsRequest() = api.getUserFavoritesLessons()
