/*
 * Post detail state is built from request LiveData that switchMap turns into CommunityRepository
 * calls, and each call runs only while its result is observed. One commentsRequest feeds two
 * results, the first page and the further pages, split by the request's key. Some results also
 * write back into plain state as a side effect of being observed: a successful delete sets
 * deletedComment, and a successful page sets isDataLoaded.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.state.Resource
import com.garreno.app.repository.CommunityRepository
import com.garreno.persistence.model.CommentByIDRequest
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostCommentsRequest

/** Post detail: the post, its comments (pages of 40), comment likes and the reports sent from the screen. */
class CommentViewModel(val repository: CommunityRepository) : ViewModel() {

    val postRequest = MutableLiveData<Int>()
    val commentsRequest = MutableLiveData<PostCommentsRequest>()
    val commentByIdRequest = MutableLiveData<CommentByIDRequest>()
    val likeRequest = MutableLiveData<Int>()
    val unlikeRequest = MutableLiveData<Int>()
    val newComment = MutableLiveData<PostComment>()
    val replyUpdate = MutableLiveData<PostComment>()
    val reportedId = MutableLiveData<Int>()
    val postActionId = MutableLiveData<Int>()

    val refreshing = MutableLiveData<Boolean>()

    // True while a further page of comments may be asked for
    val loading = MutableLiveData(false)

    /**
     * Set once a page of comments loads; nothing here sets it back to false.
     */
    var isDataLoaded = false

    val createdComment = MutableLiveData<PostComment?>()
    val deletedComment = MutableLiveData<PostComment?>()
    val replyResult = MutableLiveData<Resource<PostComment>>()
    val deleteCommentRequest = MutableLiveData<PostComment>()

    // A comment deleted on the server leaves the list (deletedComment)
    val deleteCommentResult = deleteCommentRequest.switchMap { comment ->
        repository.deleteComment(comment).map {
            // The side effect runs inside map, so deletedComment only changes while
            // deleteCommentResult is observed; a failed or loading status passes through
            // untouched.
            if (it.status == Resource.Status.SUCCESS) deletedComment.value = comment
            it
        }
    }
    val deleteUserCommentsResult = MutableLiveData<Resource<Any>>()
    val deleteReplyResult = MutableLiveData<Resource<Any>>()

    val postResult: LiveData<Post?> = postRequest.switchMap { id ->
        repository.getPostDetail(id).map { it.data }
    }

    // Offset 0 asks for the first page, any other offset for the page after the last comment shown
    val commentsResult = commentsRequest.switchMap { request ->
        if (request.key == 0) repository.getInitialComments(request.id).map { pageLoaded(it) } else null
    }

    /**
     * Mirror of commentsResult: for key 0 the switchMap returns null, which leaves this result
     * without a source and emits nothing. Each request therefore reaches only one of the two
     * results.
     */
    val pagedCommentsResult = commentsRequest.switchMap { request ->
        if (request.key != 0) {
            repository.loadMoreComments(request.id, request.key, request.last_id).map { pageLoaded(it) }
        } else {
            null
        }
    }

    val commentByIdResult = commentByIdRequest.switchMap { repository.getCommentByID(it.post_id, it.comment_id) }

    val sentCommentResult = newComment.switchMap { repository.postComment(it) }

    val editResult = replyUpdate.switchMap { repository.editComment(it) }

    val likeResult = likeRequest.switchMap { repository.likeComment(it) }

    val unlikeResult = unlikeRequest.switchMap { repository.dislikeComment(it) }

    val reportResult = reportedId.switchMap { repository.report(it) }

    val blockResult = postActionId.switchMap { repository.delete(it) }

    /**
     * Passes the resource on unchanged; only a SUCCESS status, whether of the first page or a
     * later one, marks isDataLoaded.
     */
    private fun <T : List<PostComment>> pageLoaded(resource: Resource<T>): Resource<T> {
        if (resource.status == Resource.Status.SUCCESS) {
            isDataLoaded = true
        }
        return resource
    }
}
