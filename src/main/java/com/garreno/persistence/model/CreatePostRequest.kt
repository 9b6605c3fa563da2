package com.garreno.persistence.model

data class CreatePostRequest(
    var page: String? = null,
)
