/*
 * Each action is a pair: a MutableLiveData the screen posts an input to, and a result built by
 * switchMap that calls CommunityRepository with that input. The repository call runs only while
 * the result has an active observer. A new input drops the source of the previous call, so a late
 * answer to an older input never reaches the screen.
 */
package com.garreno.app.ui.main.community.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.repository.CommunityRepository
import com.garreno.persistence.model.CommentsPollingRequest
import com.garreno.persistence.model.LiveCommentsVisibilityRequest
import com.garreno.persistence.model.SendLiveCommentRequest

/** The live screen: the live post, its polled chat, sending a chat message, and the like/view/share/chat-visibility calls. */
class LiveViewModel(val repository: CommunityRepository) : ViewModel() {

    val postId = MutableLiveData<Int>()
    val detailResult = postId.switchMap { repository.getPostDetail(it) }

    val pollingRequest = MutableLiveData<CommentsPollingRequest>()
    /**
     * Only the request's url reaches the repository. Each post starts a new fetch, even of an
     * equal request, so polling means posting again.
     */
    val liveCommentsResult = pollingRequest.switchMap { repository.getLiveComments(it.url) }

    val commentRequest = MutableLiveData<SendLiveCommentRequest>()
    val commentResult = commentRequest.switchMap { repository.sendLiveComment(it) }

    val hideCommentsRequest = MutableLiveData<LiveCommentsVisibilityRequest>()
    val hideCommentsResult = hideCommentsRequest.switchMap { repository.hideLiveComments(it) }

    val showCommentsRequest = MutableLiveData<LiveCommentsVisibilityRequest>()
    val showCommentsResult = showCommentsRequest.switchMap { repository.showLiveComments(it) }

    val likeId = MutableLiveData<Int>()
    val likeResult = likeId.switchMap { repository.like(it) }

    val unlikeId = MutableLiveData<Int>()
    val unlikeResult = unlikeId.switchMap { repository.unlike(it) }

    val shareCountId = MutableLiveData<Int>()
    val shareCountResult = shareCountId.switchMap { repository.shareCount(it) }

    val viewId = MutableLiveData<Int>()
    val viewResult = viewId.switchMap { repository.viewPost(it) }
}

/** The name the Koin module gives the live view model. */
typealias LiveCommunityViewModel = LiveViewModel
