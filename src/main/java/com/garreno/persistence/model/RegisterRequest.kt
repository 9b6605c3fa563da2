/*
 * Sign-up fields: name, email and password, an optional coupon, phone, country and image.
 */
package com.garreno.persistence.model

data class RegisterRequest(
    var name: String? = null,
    var email: String? = null,
    var password: String? = null,
    var coupon: String? = null,
    var phone: String? = null,
    var country: String? = null,
    var image: String? = null,
)
