/*
 * Forwards a remove-favorite request to the repository with the product id as a string, so a null
 * id becomes "null".
 */
package com.garreno.app.ui.main.product_detail

import androidx.lifecycle.LiveData
import app.state.Resource

public class ProductDetailViewModelRemoveFavoriteResponse1(private val viewModel: ProductDetailViewModel) :
    Function1<Int?, LiveData<Resource<Void?>>>{

    override fun invoke(productId: Int?): LiveData<Resource<Void?>> {
        return this@ProductDetailViewModelRemoveFavoriteResponse1.viewModel.repository.deleteFavoriteProduct(productId.toString())
    }
}
