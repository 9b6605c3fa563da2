/*
 * Loads product details by passing the id as a string to the repository and returning its
 * LiveData, so a null id becomes "null".
 */
package com.garreno.app.ui.main.product_detail

import androidx.lifecycle.LiveData
import app.state.Resource
import com.garreno.persistence.model.Product

public class ProductDetailViewModelResponseDetails1(private val viewModel: ProductDetailViewModel) :
    Function1<Int?, LiveData<Resource<Product>>>{

    override fun invoke(productId: Int?): LiveData<Resource<Product>> {
        return this@ProductDetailViewModelResponseDetails1.viewModel.repository.getProductDetail(productId.toString())
    }
}
