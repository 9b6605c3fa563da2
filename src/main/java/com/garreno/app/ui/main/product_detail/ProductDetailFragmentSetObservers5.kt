package com.garreno.app.ui.main.product_detail

import app.state.Resource

// The result needs no handling here.
object ProductDetailFragmentSetObservers5 : Function1<Resource<*>, Unit> {
    override fun invoke(resource: Resource<*>) {
    }
}
