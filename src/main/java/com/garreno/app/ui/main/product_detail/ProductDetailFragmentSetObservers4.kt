package com.garreno.app.ui.main.product_detail

import com.garreno.app.api.Resource
import com.garreno.persistence.model.Product

// The result needs no handling here.
object ProductDetailFragmentSetObservers4 : Function1<Resource<Product>, Unit> {
    override fun invoke(resource: Resource<Product>) {
    }
}
