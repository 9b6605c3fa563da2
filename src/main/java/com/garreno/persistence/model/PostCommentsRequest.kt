package com.garreno.persistence.model

data class PostCommentsRequest(
    var id: Int,
    var perPage: Int,
    var last_id: Int? = null,
)
