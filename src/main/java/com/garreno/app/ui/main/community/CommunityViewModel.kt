/*
 * Holds the community screen's state and exposes each repository call as a trigger LiveData paired
 * with a result LiveData built by switchMap. Setting a trigger's value starts the matching
 * repository request, and observers read its outcome from the paired result. Posts and tags are
 * restored from SavedStateHandle on creation, and posts write themselves back on every assignment.
 */
package com.garreno.app.ui.main.community

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.repository.CommunityRepository
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Post

class CommunityViewModel(
    val repository: CommunityRepository,
    val savedState: SavedStateHandle
) : ViewModel() {

    var posts = ArrayList<Post>()
        set(value) {
            field = value
            savedState.set("state.posts", value)
        }
    /**
     * Unlike posts, assigning tags does not touch saved state, so callers write "state.tags"
     * themselves, as CommunityStateObserver does.
     */
    var tags = ArrayList<CommunityTag>()

    init {
        bundleOf()
        // Assigning through the posts setter writes the restored list, or an empty one, straight
        // back to saved state.
        posts = savedState.get<ArrayList<Post>>("state.posts") ?: ArrayList()
        tags = savedState.get<ArrayList<CommunityTag>>("state.tags") ?: ArrayList<CommunityTag>()
        savedState.set("state.tags", tags)

        // An empty Bundle is stored when no scroll state was saved, so later reads of this key
        // always find a Bundle.
        savedState.set("state.scroll_state_bundle", savedState.get<Bundle>("state.scroll_state_bundle") ?: bundleOf())
    }

    val detailId = MutableLiveData<Int>()
    /**
     * Each new id swaps in a fresh repository LiveData, so only the latest request's outcome
     * reaches observers; the other trigger and result pairs below follow the same pattern.
     */
    val detailResult = detailId.switchMap {
        repository.getPostDetail(it!!)
    }

    val postsRequest = MutableLiveData<CommunityRequest>()
    val postsResult = postsRequest.switchMap {
        repository.getSocialCommunity(it!!)
    }

    val tagsRefresh = MutableLiveData<Boolean>()
    val tagsResult = tagsRefresh.switchMap {
        repository.getSegmentedCommunityTagsForCurrentUser()
    }

    val loadMoreRequest = MutableLiveData<CommunityRequest>()
    val loadMoreResult = loadMoreRequest.switchMap {
        repository.loadMore(it!!)
    }

    val likeId = MutableLiveData<Int>()
    val likeResult = likeId.switchMap {
        repository.like(it!!)
    }

    val unlikeId = MutableLiveData<Int>()
    val unlikeResult = unlikeId.switchMap {
        repository.unlike(it!!)
    }

    init {
        MutableLiveData<Int>()
    }

    val shareCountId = MutableLiveData<Int>()
    val shareCountResult = shareCountId.switchMap {
        repository.shareCount(it!!)
    }

    val reportId = MutableLiveData<Int>()
    val reportResult = reportId.switchMap {
        repository.report(it!!)
    }

    val deleteId = MutableLiveData<Int>()
    val deleteResult = deleteId.switchMap {
        repository.delete(it!!)
    }

    /**
     * The pair of ints is handed to selectPollChoice unchanged.
     */
    val pollChoice = MutableLiveData<Pair<Int, Int>>()
    val pollChoiceResult = pollChoice.switchMap {
        repository.selectPollChoice(it!!)
    }

    val storyDetailId = MutableLiveData<Int>()
    val storyDetailResult = storyDetailId.switchMap {
        repository.getStoryDetail(it!!)
    }

    fun loadPosts(request: CommunityRequest) {
        postsRequest.setValue(request)
    }

    // Posting any value re-triggers the tags request.
    fun refreshTags() {
        // From an unset or false value this posts false, and it posts true only if something else
        // already set true; either value makes the switchMap fire again.
        tagsRefresh.setValue(tagsRefresh.getValue() == true)
    }
}
