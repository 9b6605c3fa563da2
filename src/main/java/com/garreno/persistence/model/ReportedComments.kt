/*
 * List of reported comment ids, null when none is given.
 */
package com.garreno.persistence.model

data class ReportedComments(
    var ids: ArrayList<Int>? = null,
)
