/*
 * Forwards each PostsViewRequest to the community repository's viewPosts and returns whatever that
 * call produces.
 */
package com.garreno.app.ui

import com.garreno.persistence.model.PostsViewRequest
import kotlin.jvm.internal.Lambda

internal class MainViewModelResponseView1(private val viewModel: HomeViewModel) : Lambda<Any?>(1),
    (PostsViewRequest) -> Any? {
    override fun invoke(request: PostsViewRequest): Any? =
        viewModel.communityRepository.viewPosts(request)
}
