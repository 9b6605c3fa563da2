/*
 * Declares the app's REST endpoints as Retrofit suspend functions. Retrofit generates the
 * implementation and resolves each relative path against the base URL it was built with. Most
 * methods return Response<T>, so an HTTP error comes back as an unsuccessful response that the
 * caller must check. The two methods that return Lesson directly throw on a non-2xx status
 * instead. Several requests appear under more than one name with the same verb, path and
 * parameters, and these names build identical requests.
 */
package com.garreno.app.api

import com.garreno.app.domain.ranking.model.GamificationRulesResponse
import com.garreno.app.domain.ranking.model.RankingUser
import com.garreno.app.ui.main.certificates.model.Certificate
import com.garreno.app.ui.main.community.model.SocialCommunityResponse
import com.garreno.app.ui.stories.model.Stories
import com.garreno.persistence.model.CommentsPollingData
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.CreatePostRequest
import com.garreno.persistence.model.CreateStoryRequest
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostsViewRequest
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.RecoveryPasswordRequest
import com.garreno.persistence.model.RegisterRequest
import com.garreno.persistence.model.ResetPasswordResponse
import com.garreno.persistence.model.SeenRequest
import com.garreno.persistence.model.SendLiveCommentRequest
import com.garreno.persistence.model.User
import com.garreno.app.ui.dialogs.RateResponse
import com.garreno.persistence.model.ConnectResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import search.request.UpdateSearchRequest
import com.garreno.app.ui.main.search.model.SearchResponse

interface Api {

    /**
     * getHome and getHomeAuth build exactly the same GET to home.
     */
    @GET("home")
    suspend fun getHome(): Response<Home>

    @GET("home")
    suspend fun getHomeAuth(): Response<Home>

    @GET("products/{id}")
    suspend fun getProductDetail(@Path("id") productId: String?): Response<Product>

    @GET("products/{id}")
    suspend fun getDetailsSuspend(@Path("id") productId: String): Response<Product>

    @GET("products/{id}")
    suspend fun getDetailsAuthSuspend(@Path("id") productId: String): Response<Product>

    /**
     * Response<Void?> always has a null body, so the caller can rely only on the status code.
     */
    @POST("products/{id}/favorite")
    suspend fun favoriteProduct(@Path("id") productId: String?): Response<Void?>

    /**
     * The body is typed Any, so the runtime type of the argument decides what the converter
     * serializes.
     */
    @POST("products/{id}/favorite")
    suspend fun favoriteProduct(@Path("id") productId: String, @Body body: Any): Response<Void?>

    @DELETE("products/{id}/favorite")
    suspend fun deleteFavoriteProduct(@Path("id") productId: String?): Response<Void?>

    @HTTP(method = "DELETE", path = "products/{id}/favorite", hasBody = true)
    suspend fun removeFavoriteProduct(@Path("id") productId: String, @Body body: Any): Response<Void?>

    @GET("lessons/{id}")
    suspend fun getLessonDetails(@Path("id") lessonId: String?): Response<Lesson>

    @GET("lessons/{id}")
    suspend fun getLessonDetailsAuth(@Path("id") lessonId: String?): Response<Lesson>

    /**
     * This returns Lesson instead of Response, so a non-2xx status throws retrofit2.HttpException.
     * Callers must catch that exception instead of checking isSuccessful.
     */
    @GET("lessons/{id}")
    suspend fun getLessonDetailsSuspend(@Path("id") lessonId: String?): Lesson

    @GET("lessons/{id}")
    suspend fun getLessonDetailsAuthSuspend(@Path("id") lessonId: String?): Lesson

    /**
     * This overload sends the lesson only inside the request body. The overload below puts the
     * lesson id in the path.
     */
    @POST("lessons/rate")
    suspend fun rateLesson(@Body request: RateLessonRequest): Response<RateResponse>

    @POST("lessons/{id}/rate")
    suspend fun rateLesson(@Path("id") lessonId: String, @Body request: RateLessonRequest): Response<RateResponse>

    @POST("lessons/{id}/note")
    suspend fun saveNote(@Path("id") lessonId: String?, @Body note: Note): Response<Note>

    @POST("lessons/{id}/favorite")
    suspend fun favoriteLesson(@Path("id") lessonId: String): Response<ResponseBody>

    @POST("lessons/{id}/favorite")
    suspend fun favoriteLesson(@Path("id") lessonId: String, @Body body: Any): Response<ResponseBody>

    /**
     * removeFromFavoritesPlayable and removeLessonFromFavorites build the same DELETE.
     */
    @DELETE("lessons/{id}/favorite")
    suspend fun removeFromFavoritesPlayable(@Path("id") lessonId: String): Response<ResponseBody>

    @DELETE("lessons/{id}/favorite")
    suspend fun removeLessonFromFavorites(@Path("id") lessonId: String): Response<ResponseBody>

    @POST("lessons/seen")
    suspend fun seenLesson(@Body request: SeenRequest): Response<Void?>

    /**
     * seenLesson with an id and seenLessonSuspend build identical requests.
     */
    @POST("lessons/{id}/seen")
    suspend fun seenLesson(@Path("id") lessonId: String, @Body request: SeenRequest): Response<Void?>

    @POST("lessons/{id}/seen")
    suspend fun seenLessonSuspend(@Path("id") lessonId: String, @Body request: SeenRequest): Response<Void?>

    @GET("lessons/{id}/quiz")
    suspend fun getQuiz(@Path("id") lessonId: String?): Response<ArrayList<com.garreno.persistence.model.QuizPage>>

    @POST("lessons/comments")
    suspend fun postLessonComment(@Body comment: PostComment): Response<PostComment>

    @POST("lessons/{lessonId}/comments")
    suspend fun sendLessonComment(@Path("lessonId") lessonId: String, @Body comment: PostComment): Response<PostComment>

    @PUT("lessons/comments")
    suspend fun editLessonComment(@Body comment: PostComment): Response<PostComment>

    /**
     * The path form of the edit needs both ids as non-null strings. The overload above takes the
     * ids from the comment body.
     */
    @PUT("lessons/{lessonId}/comments/{commentId}")
    suspend fun editLessonComment(
        @Path("lessonId") lessonId: String,
        @Path("commentId") commentId: String,
        @Body comment: PostComment
    ): Response<PostComment>

    @HTTP(method = "DELETE", path = "lessons/comments", hasBody = true)
    suspend fun deleteLessonComment(@Body comment: PostComment): Response<ResponseBody>

    @HTTP(method = "DELETE", path = "lessons/{lessonId}/comments/{commentId}", hasBody = true)
    suspend fun deleteLessonComment(
        @Path("lessonId") lessonId: String,
        @Path("commentId") commentId: String,
        @Body body: Any
    ): Response<ResponseBody>

    /**
     * getCommentByID and getLessonCommentByID hit the same path. One takes Int ids and the other
     * takes String ids, and both are formatted into the URL as text.
     */
    @GET("lessons/{lessonId}/comments/{commentId}")
    suspend fun getCommentByID(@Path("lessonId") lessonId: Int, @Path("commentId") commentId: Int): Response<PostComment>

    @GET("lessons/{lessonId}/comments/{commentId}")
    suspend fun getLessonCommentByID(@Path("lessonId") lessonId: String, @Path("commentId") commentId: String): Response<PostComment>

    @GET("lessons/{lessonId}/comments")
    suspend fun getInitialComment(@Path("lessonId") lessonId: Int): Response<ArrayList<PostComment>>

    /**
     * A null lastId leaves last_id out of the query string, while per_page is always sent. For
     * example, perPage 20 with lastId null gives ?per_page=20.
     */
    @GET("lessons/{lessonId}/comments")
    suspend fun loadMoreComments(
        @Path("lessonId") lessonId: Int,
        @Query("per_page") perPage: Int,
        @Query("last_id") lastId: Int?
    ): Response<ArrayList<PostComment>>

    /**
     * Every value here is a String, so page and per_page are sent exactly as the caller formats
     * them. A null lastId is left out.
     */
    @GET("lessons/{lessonId}/comments")
    suspend fun getLessonComments(
        @Path("lessonId") lessonId: String,
        @Query("per_page") perPage: String,
        @Query("page") page: String,
        @Query("last_id") lastId: String?
    ): Response<ArrayList<PostComment>>

    @GET("user/favorites")
    suspend fun getUserFavoritesLessons(): Response<ArrayList<Lesson>>

    @GET("user/purchases")
    suspend fun getUserPurchases(): Response<ArrayList<Product>>

    /**
     * getMyPurchases builds the same GET as getUserPurchases.
     */
    @GET("user/purchases")
    suspend fun getMyPurchases(): Response<ArrayList<Product>>

    @GET("user/certificates")
    suspend fun getCertificates(): Response<ArrayList<Certificate>>

    /**
     * The feed is fetched with a POST whose body carries the filters. getSocialCommunityLoadMore
     * builds the identical request, so paging depends only on what the CommunityRequest holds.
     */
    @POST("community/feed")
    suspend fun getSocialCommunity(@Body request: CommunityRequest): Response<SocialCommunityResponse>

    @POST("community/feed")
    suspend fun getSocialCommunityLoadMore(@Body request: CommunityRequest): Response<SocialCommunityResponse>

    @GET("community/tags/segmented")
    suspend fun getSegmentedCommunityTagsForCurrentUser(): Response<ArrayList<CommunityTag>>

    @GET("community/tags")
    suspend fun getAllowedTagsForCurrentUser(): Response<ArrayList<CommunityTag>>

    /**
     * A null page leaves the page query parameter out, while the post itself travels in the body.
     */
    @POST("community/posts")
    suspend fun createPost(@Query("page") page: String?, @Body request: CreatePostRequest): Response<Post>

    @GET("community/posts/{id}")
    suspend fun getPostDetail(@Path("id") postId: Int): Response<Post>

    @DELETE("community/posts/{id}")
    suspend fun delete(@Path("id") postId: Int): Response<ResponseBody>

    @POST("community/posts/{id}/like")
    suspend fun like(@Path("id") postId: Int): Response<ResponseBody>

    @DELETE("community/posts/{id}/like")
    suspend fun unlike(@Path("id") postId: Int): Response<ResponseBody>

    @POST("community/posts/{id}/report")
    suspend fun report(@Path("id") postId: Int): Response<ResponseBody>

    @POST("community/posts/{id}/share")
    suspend fun shareCount(@Path("id") postId: Int): Response<ResponseBody>

    @POST("community/posts/{id}/view")
    suspend fun viewPost(@Path("id") postId: Int): Response<ResponseBody>

    /**
     * Reports many post views in one request body, unlike viewPost, which reports one post per
     * call.
     */
    @POST("community/posts/views")
    suspend fun viewPosts(@Body request: PostsViewRequest): Response<ResponseBody>

    /**
     * Both ids are nullable, but a null in either one is rejected by Retrofit before sending.
     */
    @POST("community/posts/{postId}/poll/{choiceId}")
    suspend fun selectPollChoice(@Path("postId") postId: Int?, @Path("choiceId") choiceId: Int?): Response<Post>

    @GET("community/posts/{postId}/comments")
    suspend fun getPostInitialComment(@Path("postId") postId: Int): Response<ArrayList<PostComment>>

    @GET("community/posts/{postId}/comments")
    suspend fun postloadMoreComments(
        @Path("postId") postId: Int,
        @Query("per_page") perPage: Int,
        @Query("last_id") lastId: Int?
    ): Response<ArrayList<PostComment>>

    @GET("community/posts/{postId}/comments/{commentId}")
    suspend fun getPostCommentByID(@Path("postId") postId: Int, @Path("commentId") commentId: Int): Response<PostComment>

    @POST("community/comments")
    suspend fun postComment(@Body comment: PostComment): Response<PostComment>

    @PUT("community/comments")
    suspend fun editComment(@Body comment: PostComment): Response<PostComment>

    @HTTP(method = "DELETE", path = "community/comments", hasBody = true)
    suspend fun deletePostComment(@Body comment: PostComment): Response<ResponseBody>

    @POST("community/comments/{id}/like")
    suspend fun postcommentlike(@Path("id") commentId: Int): Response<ResponseBody>

    @DELETE("community/comments/{id}/like")
    suspend fun postcommentdislike(@Path("id") commentId: Int): Response<ResponseBody>

    @GET("community/stories/{id}")
    suspend fun getStoryDetail(@Path("id") storyId: Int): Response<Stories>

    @POST("community/stories")
    suspend fun createStory(@Body request: CreateStoryRequest): Response<Stories>

    @GET
    suspend fun getLiveComments(@Url url: String): Response<CommentsPollingData>

    /**
     * liveUrl goes in the query string and is omitted when null, while the comment text travels in
     * the body.
     */
    @POST("community/posts/{postId}/live/comments")
    suspend fun editLiveComment(
        @Path("postId") postId: Int?,
        @Query("live_url") liveUrl: String?,
        @Body request: SendLiveCommentRequest
    ): Response<ResponseBody>

    @POST("community/posts/{postId}/live/hide")
    suspend fun hideLiveComments(@Path("postId") postId: Int?, @Query("live_url") liveUrl: String?): Response<ResponseBody>

    @POST("community/posts/{postId}/live/show")
    suspend fun showLiveComments(@Path("postId") postId: Int?, @Query("live_url") liveUrl: String?): Response<ResponseBody>

    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<User>

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<User>

    @POST("auth/password/reset")
    suspend fun resetPassword(@Body request: RecoveryPasswordRequest): Response<ResetPasswordResponse>

    @GET("configs")
    suspend fun getConfigs(): Response<Configs>

    @GET
    suspend fun saveTerms(@Url url: String): Response<ResponseBody>

    @GET("user")
    suspend fun getUser(): Response<User>

    @PUT("user")
    suspend fun changeUser(@Body user: User): Response<User>

    @DELETE("user")
    suspend fun deleteAccount(): Response<ResponseBody>

    /**
     * changePassword sends a whole User object as its body, just as changeUser does. Only the path
     * tells the two apart.
     */
    @PUT("user/password")
    suspend fun changePassword(@Body user: User): Response<User>

    @GET("user/subscriptions")
    suspend fun getSubscriptions(): Response<ArrayList<com.garreno.persistence.model.Subscription>>

    @POST("user/terms")
    suspend fun acceptTerms(): Response<ResponseBody>

    @POST("user/confirmation-email")
    suspend fun resendConfirmationEmail(@Body user: User): Response<ResponseBody>

    @POST("user/notifications/read")
    suspend fun readAllNotifications(@Body body: Any): Response<ResponseBody>

    @GET("user/notifications")
    suspend fun getNotifications(): Response<List<com.garreno.persistence.model.Notification>>

    @GET("user/notes")
    suspend fun fetchNotebook(): Response<ArrayList<Note>>

    @DELETE("user/fb-pixel")
    suspend fun deleteFBPixel(): Response<ResponseBody>

    /**
     * This POST has no body, so both code and user_id are sent in the query string.
     */
    @POST("cast/connect")
    suspend fun connect(@Query("code") code: String, @Query("user_id") userId: String): Response<ConnectResponse>

    /**
     * key is rejected if null. A null userId or host drops that parameter, while video_id and
     * lesson_id are always sent.
     */
    @POST("cast/{key}/play")
    suspend fun playCastVideo(
        @Path("key") key: String?,
        @Query("video_id") videoId: String,
        @Query("user_id") userId: String?,
        @Query("lesson_id") lessonId: String,
        @Query("host") host: String?,
        @Body body: Any
    ): Response<ResponseBody>

    /**
     * search and searchAuth build the identical request. The word is URL-encoded by Retrofit as
     * the q parameter.
     */
    @GET("search")
    suspend fun search(@Query("q") word: String): Response<SearchResponse>

    @GET("search")
    suspend fun searchAuth(@Query("q") word: String): Response<SearchResponse>

    @POST("search")
    suspend fun updateSearch(@Body request: UpdateSearchRequest?): Response<ResponseBody>

    @POST("search")
    suspend fun updateSearchAuth(@Body request: UpdateSearchRequest?): Response<ResponseBody>

    @GET("gamification/rules")
    suspend fun getGamificationRules(): Response<GamificationRulesResponse>

    @GET("gamification/ranking")
    suspend fun getGamificationRanking(): Response<List<RankingUser>>
}
