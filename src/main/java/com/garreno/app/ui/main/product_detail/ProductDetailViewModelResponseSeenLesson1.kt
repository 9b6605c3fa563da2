/*
 * Passes the seen-lesson request unchanged to the repository and returns the LiveData it gives,
 * through which callers observe the request's status.
 */
package com.garreno.app.ui.main.product_detail

import androidx.lifecycle.LiveData
import app.state.Resource
import com.garreno.persistence.model.SeenRequest

public class ProductDetailViewModelResponseSeenLesson1(private val viewModel: ProductDetailViewModel) :
    Function1<SeenRequest, LiveData<Resource<Void?>>>{

    override fun invoke(seenRequest: SeenRequest): LiveData<Resource<Void?>> {
        return this@ProductDetailViewModelResponseSeenLesson1.viewModel.repository.seenLesson(seenRequest)
    }
}
