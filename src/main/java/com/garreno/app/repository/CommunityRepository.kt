/*
 * Exposes the community feed, posts, comments, stories and live comments as one-call wrappers over
 * Api. Almost every method hands its request to BaseRepository.apiCall without a save or cache
 * callback. Each call therefore yields a fresh LiveData that emits loading, then the server's
 * result or an error, and the repository holds no state between calls. The exception is
 * createStory, which calls the suspend endpoint directly and returns its raw result to the caller.
 */
package com.garreno.app.repository

import com.garreno.app.api.Api
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.CreatePostRequest
import com.garreno.persistence.model.CreateStoryRequest
import com.garreno.persistence.model.LiveCommentsVisibilityRequest
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostsViewRequest
import com.garreno.persistence.model.SendLiveCommentRequest

class CommunityRepository(
    val api: Api,
) : BaseRepository() {

    /**
     * The first page and further pages use the same request type but different endpoints; see
     * loadMore below.
     */
    fun getSocialCommunity(request: CommunityRequest) = apiCall(call = {
        api.getSocialCommunity(request)
    })

    fun getSegmentedCommunityTagsForCurrentUser() = apiCall(call = {
        api.getSegmentedCommunityTagsForCurrentUser()
    })

    fun getAllowedTagsForCurrentUser() = apiCall(call = {
        api.getAllowedTagsForCurrentUser()
    })

    fun loadMore(request: CommunityRequest) = apiCall(call = {
        api.getSocialCommunityLoadMore(request)
    })

    /**
     * Like and unlike are separate endpoints, and no local count or flag is updated here.
     * Observers read the new state from the emitted result.
     */
    fun like(postId: Int) = apiCall(call = {
        api.like(postId)
    })

    fun unlike(postId: Int) = apiCall(call = {
        api.unlike(postId)
    })

    /**
     * The pair is unpacked positionally: first is the post id, second is the choice id. Nulls are
     * passed straight through to the API.
     */
    fun selectPollChoice(pair: Pair<Int?, Int?>) = apiCall(call = {
        api.selectPollChoice(postId = pair.first, choiceId = pair.second)
    })

    fun report(postId: Int) = apiCall(call = {
        api.report(postId)
    })

    fun delete(postId: Int) = apiCall(call = {
        api.delete(postId)
    })

    fun shareCount(postId: Int) = apiCall(call = {
        api.shareCount(postId)
    })

    fun getPostDetail(postId: Int) = apiCall(call = {
        api.getPostDetail(postId)
    })

    fun postComment(request: PostComment) = apiCall(call = {
        api.postComment(request)
    })

    fun editComment(request: PostComment) = apiCall(call = {
        api.editComment(request)
    })

    fun deleteComment(request: PostComment) = apiCall(call = {
        api.deletePostComment(request)
    })

    fun getCommentByID(postId: Int, commentId: Int) = apiCall(call = {
        api.getPostCommentByID(postId, commentId)
    })

    fun getInitialComments(postId: Int) = apiCall(call = {
        api.getPostInitialComment(postId)
    })

    /**
     * Paging is driven by perPage and the id of the last comment already shown; a null lastId is
     * forwarded unchanged.
     */
    fun loadMoreComments(postId: Int, perPage: Int, lastId: Int?) = apiCall(call = {
        api.postloadMoreComments(postId, perPage, lastId)
    })

    fun likeComment(commentId: Int) = apiCall(call = {
        api.postcommentlike(commentId)
    })

    fun dislikeComment(commentId: Int) = apiCall(call = {
        api.postcommentdislike(commentId)
    })

    fun getStoryDetail(storyId: Int) = apiCall(call = {
        api.getStoryDetail(storyId)
    })

    /** For the stories workers, which run off the main thread and wait for the answer. */
    suspend fun createStory(request: CreateStoryRequest) = api.createStory(request)

    fun viewPosts(request: PostsViewRequest) = apiCall(call = {
        api.viewPosts(request)
    })

    fun viewPost(id: Int) = apiCall(call = {
        api.viewPost(id)
    })

    fun getLiveComments(url: String) = apiCall(call = {
        api.getLiveComments(url)
    })

    /**
     * Sending goes through the edit endpoint. The post id and live URL are taken from the request
     * for the path, and the whole request is also sent as the body.
     */
    fun sendLiveComment(request: SendLiveCommentRequest) = apiCall(call = {
        api.editLiveComment(request.postId, request.liveUrl, request)
    })

    /**
     * Only postId and liveUrl are used; no body is sent. showLiveComments below works the same
     * way.
     */
    fun hideLiveComments(request: LiveCommentsVisibilityRequest) = apiCall(call = {
        api.hideLiveComments(request.postId, request.liveUrl)
    })

    fun showLiveComments(request: LiveCommentsVisibilityRequest) = apiCall(call = {
        api.showLiveComments(request.postId, request.liveUrl)
    })

    /**
     * The request's page is passed as its own argument in addition to the full request.
     */
    fun createPost(request: CreatePostRequest) = apiCall(call = {
        api.createPost(request.page, request)
    })

}
