/*
 * Resolves ProductDetailViewModel through Koin in the view model store of the owner that
 * ownerProducer returns, calling it anew on each call, with the fragment's default creation extras
 * and Koin scope and the other arguments null.
 */
package com.garreno.app.ui.main.product_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
public class ProductDetailFragmentViewModel2(private val fragment: Fragment ,
                                             private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ProductDetailViewModel>{

    override fun invoke(): ProductDetailViewModel {
        return resolveViewModel(ProductDetailViewModel::class, ownerProducer.invoke().viewModelStore, null,
            fragment.defaultViewModelCreationExtras, null, fragment.getKoinScope(), null)
    }
}
