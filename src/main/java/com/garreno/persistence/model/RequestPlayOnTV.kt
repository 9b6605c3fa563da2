/*
 * Ids needed to play a video on TV; only lesson_id is optional.
 */
package com.garreno.persistence.model

data class RequestPlayOnTV(
    var key: String,
    var video_id: String,
    var lesson_id: String? = null,
    var user_id: String,
    var host: String,
)
