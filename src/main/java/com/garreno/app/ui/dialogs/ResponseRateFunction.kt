/*
 * Function object that sends a rating request to the view model's repository and returns its
 * LiveData. A null request throws.
 */
package com.garreno.app.ui.dialogs

import app.state.Resource
import androidx.lifecycle.LiveData
import com.garreno.persistence.model.RateLessonRequest

internal class ResponseRateFunction(private val viewModel: RatingDialogViewModel) :
    (RateLessonRequest?) -> LiveData<Resource<RateResponse>> {
    override fun invoke(it: RateLessonRequest?) = viewModel.repository.rateLesson(it!!)
}
