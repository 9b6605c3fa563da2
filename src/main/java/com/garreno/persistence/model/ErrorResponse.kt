/*
 * Error message and optional status code of a failed request.
 */
package com.garreno.persistence.model

data class ErrorResponse(
    var errorMsg: String? = null,
    var statusCode: Int? = null,
)
