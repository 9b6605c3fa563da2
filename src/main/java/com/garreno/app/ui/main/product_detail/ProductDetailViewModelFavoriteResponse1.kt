/*
 * Forwards a favorite request to the repository with the product id as a string, so a null id
 * becomes the text "null".
 */
package com.garreno.app.ui.main.product_detail

import androidx.lifecycle.LiveData
import app.state.Resource

public class ProductDetailViewModelFavoriteResponse1(private val viewModel: ProductDetailViewModel) :
    Function1<Int?, LiveData<Resource<Void?>>>{

    override fun invoke(productId: Int?): LiveData<Resource<Void?>> {
        return this@ProductDetailViewModelFavoriteResponse1.viewModel.repository.favoriteProduct(productId.toString())
    }
}
