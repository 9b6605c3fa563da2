/*
 * Asks for community items from a required offset, with an optional tagId.
 */
package com.garreno.persistence.model

data class CommunityRequest(
    var offset: Int,
    var tagId: Int? = null,
)
