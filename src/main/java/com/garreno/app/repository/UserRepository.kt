package com.garreno.app.repository

import com.garreno.app.api.Api
import com.garreno.persistence.model.RecoveryPasswordRequest
import com.garreno.persistence.model.RequestPlayOnTV
import com.garreno.persistence.model.User

class UserRepository(
    private val api: Api,
) : BaseRepository() {

    fun resendConfirmationEmail() = apiCall(call = {
        api.resendConfirmationEmail(User())
    })


    fun resetPassword(requestBody: RecoveryPasswordRequest) = apiCall(call = {
        api.resetPassword(requestBody)
    })

    fun readAllNotifications() = apiCall(call = {
        api.readAllNotifications(Any())
    })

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


}
