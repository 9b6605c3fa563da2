/*
 * Function object that sends a seen request to the repository and returns its result; a null
 * request throws NullPointerException.
 */
package com.garreno.app.ui.lesson.pdf_reader

import com.garreno.app.repository.ProductsRepository
import com.garreno.persistence.model.SeenRequest

private class ResponseSeenLesson(private val repository: ProductsRepository) :
    (SeenRequest?) -> Any? {
    override fun invoke(seenRequest: SeenRequest?): Any? {
        return repository.seenLesson(seenRequest!!)
    }
}
