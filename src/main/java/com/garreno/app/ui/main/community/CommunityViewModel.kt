package com.garreno.app.ui.main.community

import android.os.Bundle
import androidx.lifecycle.J_2
import androidx.lifecycle.V_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.g_2
import com.bumptech.glide.d_2
import com.garreno.app.repository.CommunityRepository
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Post

class CommunityViewModel(
    val repository: CommunityRepository,
    val savedState: V_2
) : c0_2() {

    var posts = ArrayList<Post>()
        set(value) {
            field = value
            savedState.c<ArrayList<Post>>(value, "state.posts")
        }
    var tags = ArrayList<CommunityTag>()

    init {
        d_2.d()
        // Assigning through the setter hands the restored or new list back to savedState under
        // "state.posts".
        posts = savedState.b<ArrayList<Post>>("state.posts") ?: ArrayList()
        tags = savedState.b<ArrayList<CommunityTag>>("state.tags") ?: ArrayList<CommunityTag>()
        // tags has no setter, so this call stands in for one; any later reassignment of tags has
        // to repeat it, as the tags observer does.
        savedState.c<ArrayList<CommunityTag>>(tags, "state.tags")

        savedState.c<Bundle>(savedState.b<Bundle>("state.scroll_state_bundle") ?: d_2.d(), "state.scroll_state_bundle")
    }

    val detailId = J_2<Int>()
    /**
     * Every repository lambda below unwraps its input with !!, so posting null to any of these
     * triggers throws.
     */
    val detailResult = g_2.s(detailId) {
        repository.getDetail(it!!)
    }

    val postsRequest = J_2<CommunityRequest>()
    val postsResult = g_2.s(postsRequest) {
        repository.getPosts(it!!)
    }

    val tagsRefresh = J_2<Boolean>()
    val tagsResult = g_2.s(tagsRefresh) {
        repository.getTags()
    }

    val loadMoreRequest = J_2<CommunityRequest>()
    val loadMoreResult = g_2.s(loadMoreRequest) {
        repository.loadMore(it!!)
    }

    val likeId = J_2<Int>()
    val likeResult = g_2.s(likeId) {
        repository.like(it!!)
    }

    val unlikeId = J_2<Int>()
    val unlikeResult = g_2.s(unlikeId) {
        repository.unlike(it!!)
    }

    init {
        J_2<Int>()
    }

    val shareCountId = J_2<Int>()
    val shareCountResult = g_2.s(shareCountId) {
        repository.updateShareCount(it!!)
    }

    val reportId = J_2<Int>()
    val reportResult = g_2.s(reportId) {
        repository.report(it!!)
    }

    val deleteId = J_2<Int>()
    val deleteResult = g_2.s(deleteId) {
        repository.delete(it!!)
    }

    val pollChoice = J_2<Pair<Int, Int>>()
    val pollChoiceResult = g_2.s(pollChoice) {
        repository.selectPollChoice(it!!)
    }

    val storyDetailId = J_2<Int>()
    val storyDetailResult = g_2.s(storyDetailId) {
        repository.getStoryDetail(it!!)
    }

    fun loadPosts(request: CommunityRequest) {
        postsRequest.l(request)
    }

    // Posting any value re-triggers the tags request.
    fun refreshTags() {
        tagsRefresh.l(tagsRefresh.d() == true)
    }
}
