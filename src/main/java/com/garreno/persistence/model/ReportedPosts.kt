/*
 * List of reported post ids, null when none is given.
 */
package com.garreno.persistence.model

data class ReportedPosts(
    var ids: ArrayList<Int>? = null,
)
