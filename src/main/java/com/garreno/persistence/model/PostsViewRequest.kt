/*
 * Ids of posts, starting as an empty mutable list.
 */
package com.garreno.persistence.model

data class PostsViewRequest(
    var posts: ArrayList<Int> = ArrayList(),
)
