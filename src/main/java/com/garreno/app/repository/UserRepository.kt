/*
 * Wraps the account, login, notification, terms, subscription and configuration endpoints of Api.
 * Each method passes a single call to BaseRepository.apiCall with no save or cache callback. Every
 * method therefore returns LiveData that emits loading, then success or an error built from the
 * status code and the error body's "msg".
 */
package com.garreno.app.repository

import com.garreno.app.api.Api
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.RecoveryPasswordRequest
import com.garreno.persistence.model.RegisterRequest
import com.garreno.persistence.model.RequestPlayOnTV
import com.garreno.persistence.model.User

class UserRepository(
    private val api: Api,
) : BaseRepository() {

    /**
     * An empty User is sent as the request body.
     */
    fun resendConfirmationEmail() = apiCall(call = {
        api.resendConfirmationEmail(User())
    })


    fun resetPassword(requestBody: RecoveryPasswordRequest) = apiCall(call = {
        api.resetPassword(requestBody)
    })

    /**
     * A bare Any instance is sent as the body.
     */
    fun readAllNotifications() = apiCall(call = {
        api.readAllNotifications(Any())
    })

    fun getNotifications() = apiCall(call = {
        api.getNotifications()
    })

    /**
     * The video and lesson ids are converted to strings for the call. The request's fields are
     * passed positionally, followed by an empty Any body.
     */
    fun playCastVideo(requestBody: RequestPlayOnTV) = apiCall(call = {
        api.playCastVideo(
            requestBody.key,
            requestBody.video_id.toString(),
            requestBody.user_id,
            requestBody.lesson_id.toString(),
            requestBody.host,
            Any()
        )
    })

    /**
     * Login returns only the server result; nothing is stored in a session here.
     */
    fun login(request: LoginRequest) = apiCall(call = {
        api.login(request)
    })

    fun register(request: RegisterRequest) = apiCall(call = {
        api.register(request)
    })

    fun changeUser(user: User) = apiCall(call = {
        api.changeUser(user)
    })

    fun deleteAccount() = apiCall(call = {
        api.deleteAccount()
    })

    fun changePassword(user: User) = apiCall(call = {
        api.changePassword(user)
    })

    fun acceptTerms() = apiCall(call = {
        api.acceptTerms()
    })

    fun saveTerms(url: String) = apiCall(call = {
        api.saveTerms(url)
    })

    /**
     * The code and user id are forwarded as given, with no checks.
     */
    fun connect(code: String, userId: String) = apiCall(call = {
        api.connect(code, userId)
    })

    fun fetchNotebook() = apiCall(call = {
        api.fetchNotebook()
    })

    fun getUser() = apiCall(call = {
        api.getUser()
    })

    fun getSubscriptions() = apiCall(call = {
        api.getSubscriptions()
    })

    fun getConfigs() = apiCall(call = {
        api.getConfigs()
    })

    fun deleteFBPixel() = apiCall(call = {
        api.deleteFBPixel()
    })

}
