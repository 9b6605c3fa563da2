/*
 * A required id and key, with an optional last_id.
 */
package com.garreno.persistence.model

data class PostCommentsRequest(
    var id: Int,
    var key: Int,
    var last_id: Int? = null,
)
