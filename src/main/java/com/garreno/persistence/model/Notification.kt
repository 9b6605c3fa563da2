/*
 * Notification text with a URL, both optional.
 */
package com.garreno.persistence.model

data class Notification(
    var url: String? = null,
    var text: String? = null,
)
