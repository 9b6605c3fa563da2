/*
 * Holds a single nullable key string.
 */
package com.garreno.persistence.model

data class PandaAuth(
    var key: String? = null,
)
