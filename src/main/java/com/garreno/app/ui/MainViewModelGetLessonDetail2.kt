/*
 * Fetches lesson detail, passing the id as a string, and wraps it in a SUCCESS Resource. Any
 * Throwable becomes an ERROR Resource with null data.
 */
package com.garreno.app.ui

import app.state.Resource.Status
import com.garreno.persistence.model.Lesson
import app.state.Resource

internal suspend fun MainViewModelGetLessonDetail2(
    viewModel: HomeViewModel,
    itemId: Int
): Resource<Lesson?> = try {
    Resource(
        Status.SUCCESS,
        viewModel.productsRepository.fetchLessonDetail(itemId.toString()),
        null,
        null
    )
} catch (e: Throwable) {
    Resource(
        Status.ERROR,
        null,
        null,
        null
    )
}
