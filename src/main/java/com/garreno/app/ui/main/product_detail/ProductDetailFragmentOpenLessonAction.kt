/*
 * Builds a deferred callback that passes a lesson's action to the main fragment, and does nothing
 * when the action or the main fragment is null.
 */
package com.garreno.app.ui.main.product_detail

import com.garreno.persistence.model.Lesson

internal fun openLessonAction(lesson: Lesson, fragment: ProductDetailFragment): () -> Unit = {
    val action = lesson.action
    if (action != null) {
        val mainFragment = fragment.getMainFragment()
        if (mainFragment != null) {
            mainFragment.handleAction(action, lesson = lesson)
        }
    }
}
