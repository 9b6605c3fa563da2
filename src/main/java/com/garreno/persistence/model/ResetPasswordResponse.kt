/*
 * Reply to a password reset: the user and a message.
 */
package com.garreno.persistence.model

data class ResetPasswordResponse(
    var appuser: User? = null,
    var msg: String? = null,
)
