package com.garreno.app.ui.main.product_detail

import androidx.lifecycle.MutableLiveData

/** Holds the argument of a request; setting it through [request] makes the response's switchMap run the call. */
class RequestTrigger<T> : MutableLiveData<T>() {
    fun request(value: T) {
        this.value = value
    }
}
