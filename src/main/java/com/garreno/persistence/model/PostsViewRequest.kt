package com.garreno.persistence.model

data class PostsViewRequest(
    var ids: ArrayList<Int>? = null,
)
