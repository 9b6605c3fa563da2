/*
 * Where a notification leads: a screen name with an id and a comment_id.
 */
package com.garreno.persistence.model

data class NotificationDirection(
    var id: Int? = null,
    var comment_id: Int? = null,
    var screen: String? = null,
)
