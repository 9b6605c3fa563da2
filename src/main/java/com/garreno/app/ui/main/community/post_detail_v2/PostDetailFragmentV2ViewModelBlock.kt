/*
 * Resolves PostDetailViewModelV2 through Koin and keeps it in the ViewModelStore of whichever
 * fragment the owner block returns. It is created with this fragment's default creation extras and
 * Koin scope. The owner is invoked on every call, so the store is looked up again each time.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import androidx.fragment.app.Fragment

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

class PostDetailFragmentV2ViewModelBlock(
    private val fragment: Fragment,
    private val owner: PostDetailFragmentV2OwnerBlock
) : Function0<PostDetailViewModelV2> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): PostDetailViewModelV2 {
        val viewModelStore = owner().viewModelStore
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            PostDetailViewModelV2::class, viewModelStore, null, defaultViewModelCreationExtras, null,
            fragment.getKoinScope(), null
        )
    }
}
