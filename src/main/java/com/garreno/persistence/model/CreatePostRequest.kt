/*
 * Fields of a new post: page, desc, image and an optional tagId.
 */
package com.garreno.persistence.model

data class CreatePostRequest(
    var page: String? = null,
    var desc: String? = null,
    var image: String? = null,
    var tagId: Int? = null,
)
