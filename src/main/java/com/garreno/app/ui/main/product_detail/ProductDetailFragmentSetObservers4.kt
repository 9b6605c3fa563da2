package com.garreno.app.ui.main.product_detail

import app.state.Resource
import com.garreno.persistence.model.Product

// The result needs no handling here.
object ProductDetailFragmentSetObservers4 : Function1<Resource<Product>, Unit> {
    override fun invoke(resource: Resource<Product>) {
    }
}
