/*
 * Password recovery by email, cpf or phone, all optional.
 */
package com.garreno.persistence.model

data class RecoveryPasswordRequest(
    var email: String? = null,
    var cpf: String? = null,
    var phone: String? = null,
)
