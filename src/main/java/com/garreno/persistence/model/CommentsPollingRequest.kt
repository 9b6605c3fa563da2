/*
 * Wraps the required url that comments are polled from.
 */
package com.garreno.persistence.model

data class CommentsPollingRequest(
    var url: String,
)
