/*
 * Passes a posts view request straight to the repository's api and returns its result.
 */
package com.garreno.app.repository

import com.garreno.persistence.model.PostsViewRequest

internal suspend fun CommunityRepository.viewPosts(request: PostsViewRequest) = api.viewPosts(request)
