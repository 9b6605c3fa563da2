/*
 * Serves home content, product and lesson details, lesson comments, favorites, purchases, quizzes
 * and certificates through BaseRepository.apiCall. getHome is the only method with a cache. It
 * saves each successful home body to contentCache and reads it back when the request fails, so the
 * home screen can still fill without a network connection. Lesson details go to an authenticated
 * or a public endpoint depending on sessionStore's login state.
 */
package com.garreno.app.repository

import com.garreno.app.api.Api
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.SeenRequest
import session.CurrentUser
import app.glide.SecureStorage

class ProductsRepository(
    val api: Api,
    val sessionStore: CurrentUser,
    val contentCache: SecureStorage,
) : BaseRepository() {

    /**
     * On success the body is stored through saveHome. On an HTTP error or exception, a non-null
     * getHome() result is emitted as success instead of the error.
     */
    fun getHome() = apiCall(
        call = { api.getHome() },
        saveResult = { contentCache.saveHome(it) },
        cachedResult = { contentCache.getHome() }
    )

    fun getProductDetail(productId: String?) = apiCall(call = {
        api.getProductDetail(productId)
    })

    /**
     * The login check runs inside the call block, so it reflects the session when the LiveData
     * becomes active, not when this method is called.
     */
    fun getLessonDetail(playableId: String?) = apiCall(call = {
        if (sessionStore.isLoggedIn()) {
            api.getLessonDetailsAuth(playableId)
        } else {
            api.getLessonDetails(playableId)
        }
    })

    /**
     * Unlike getLessonDetail, this returns the Lesson directly with no Resource wrapping and no
     * cache. Any exception from the API propagates to the caller.
     */
    suspend fun fetchLessonDetail(videoId: String?): Lesson {
        return if (sessionStore.isLoggedIn()) {
            api.getLessonDetailsAuthSuspend(videoId)
        } else {
            api.getLessonDetailsSuspend(videoId)
        }
    }

    fun rateLesson(request: RateLessonRequest) = apiCall(call = {
        api.rateLesson(request)
    })

    fun saveNote(playableId: String?, request: Note) = apiCall(call = {
        api.saveNote(playableId, request)
    })

    fun favoriteProduct(productId: String?) = apiCall(call = {
        api.favoriteProduct(productId)
    })

    fun favoriteLesson(lessonId: String) = apiCall(call = {
        api.favoriteLesson(lessonId)
    })

    fun deleteFavoriteProduct(productId: String?) = apiCall(call = {
        api.deleteFavoriteProduct(productId)
    })

    fun removeLessonFromFavorites(lessonId: String) = apiCall(call = {
        api.removeFromFavoritesPlayable(lessonId)
    })


    /**
     * The comment methods mirror CommunityRepository's post comments but target lesson endpoints.
     */
    fun deleteComment(request: PostComment) = apiCall(call = {
        api.deleteLessonComment(request)
    })

    fun editComment(request: PostComment) = apiCall(call = {
        api.editLessonComment(request)
    })

    fun sendComment(request: PostComment) = apiCall(call = {
        api.postLessonComment(request)
    })

    fun getCommentByID(lessonId: Int, commentId: Int) = apiCall(call = {
        api.getCommentByID(lessonId, commentId)
    })

    fun getInitialComments(lessonId: Int) = apiCall(call = {
        api.getInitialComment(lessonId)
    })

    /**
     * A null lastId is forwarded as is for the API to interpret.
     */
    fun loadMoreComments(lessonId: Int, perPage: Int, lastId: Int?) = apiCall(call = {
        api.loadMoreComments(lessonId, perPage, lastId)
    })

    fun getUserFavoritesLessons() = apiCall(call = {
        api.getUserFavoritesLessons()
    })

    fun getMyPurchases() = apiCall(call = {
        api.getUserPurchases()
    })

    fun seenLesson(request: SeenRequest) = apiCall(call = {
        api.seenLesson(request)
    })

    fun getQuiz(lessonId: String?) = apiCall(call = {
        api.getQuiz(lessonId)
    })

    fun getCertificates() = apiCall(call = {
        api.getCertificates()
    })
}
