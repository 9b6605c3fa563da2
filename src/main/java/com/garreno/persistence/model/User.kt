/*
 * A user's profile, Parcelable: identity, image fields, phone and country, a notification count
 * and producer and moderator flags. It keeps password, current_password and api_token alongside,
 * so any copy of a User carries them. gamification holds a level name and a level image.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class User(
    var id: Int? = null,
    var name: String? = null,
    var email: String? = null,
    var password: String? = null,
    var current_password: String? = null,
    var image: String? = null,
    var originalImageName: String? = null,
    var image_url: String? = null,
    var stamp: String? = null,
    var api_token: String? = null,
    var notifications_count: Int? = null,
    var country: String? = null,
    var localPhoneNumber: String? = null,
    var is_producer: Boolean? = null,
    var is_moderator: Boolean? = null,
    var url_calendar: String? = null,
    var gamification: Gamification? = null,
) : Parcelable {

    /**
     * Level name and level_image string.
     */
    @Parcelize
    data class Gamification(
        var level: String? = null,
        var level_image: String? = null,
    ) : Parcelable
}
