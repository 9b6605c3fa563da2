/*
 * Function object that marks a lesson as a favorite; a null id throws NullPointerException at the
 * !!.
 */
package com.garreno.app.ui.lesson.pdf_reader

import com.garreno.app.repository.ProductsRepository

private class ResponseFavorite(private val repository: ProductsRepository) :
    (String?) -> Any? {
    override fun invoke(lessonId: String?): Any? {
        return repository.favoriteLesson(lessonId!!)
    }
}
