package com.garreno.persistence.model

data class RegisterRequest(
    var name: String? = null,
    var email: String? = null,
    var password: String? = null,
    var coupon: String? = null,
)
