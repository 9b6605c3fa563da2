/*
 * Email and password for logging in, both nullable.
 */
package com.garreno.persistence.model

data class LoginRequest(
    var email: String? = null,
    var password: String? = null,
)
