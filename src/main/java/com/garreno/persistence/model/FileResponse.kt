/*
 * Holds the single file string of a response, or null.
 */
package com.garreno.persistence.model

data class FileResponse(
    var file: String? = null,
)
