package com.garreno.persistence.model

data class Subscription(
    var id: Int? = null,
)
