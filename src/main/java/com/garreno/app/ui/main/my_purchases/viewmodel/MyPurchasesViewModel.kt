/*
 * Loads the user's purchases each time refreshTrigger is set. switchMap makes userPurchases follow
 * only the newest load.
 */
package com.garreno.app.ui.main.my_purchases.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.repository.ProductsRepository

class MyPurchasesViewModel(
    val repository: ProductsRepository,
) : ViewModel() {

    /** Set (to true) to load the purchases again. */
    val refreshTrigger = MutableLiveData<Boolean>()

    val userPurchases = refreshTrigger.switchMap { repository.getMyPurchases() }
}
