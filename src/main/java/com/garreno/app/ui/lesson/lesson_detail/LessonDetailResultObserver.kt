/*
 * One observer class serves two result streams, told apart by kind. Values that are loading or
 * errors are ignored. On success, kind 0 removes the returned comment from the fragment's list,
 * and any other kind clears the list and reloads it.
 */
package com.garreno.app.ui.lesson.lesson_detail

import androidx.lifecycle.Observer
import app.state.Resource
import com.garreno.persistence.model.PostComment

/** Observers of the moderation results of the lesson comments; 0 a deleted reply, 1 a blocked user. */
class LessonDetailResultObserver(
    private val fragment: LessonDetailFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The cast lets one class observe LiveData of any Resource type; a value that is not a
        // Resource throws ClassCastException.
        val resource = value as Resource<*>
        if (resource.status != Resource.Status.SUCCESS) return
        when (kind) {
            0 -> {
                // A success that carries no data does nothing.
                val reply = resource.data as PostComment? ?: return
                fragment.removeCommentFromList(reply)
            }
            else -> {
                // Any kind other than 0 ends up here; the list is emptied before the reload, so
                // the old comments disappear at once.
                fragment.commentsAdapter?.submitList(arrayListOf())
                fragment.loadComments()
            }
        }
    }
}
