package com.garreno.persistence.model

data class Notification(
    var url: String? = null,
)
