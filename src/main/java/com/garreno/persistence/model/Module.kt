/*
 * A module: its name, tasks text, closed and accordion flags and its lessons.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Module(
    var id: Int? = null,
    var name: String? = null,
    var tasks: String? = null,
    var all_tasks_closed: Boolean? = null,
    var accordion_open: Boolean? = null,
    var lessons: ArrayList<Lesson>? = null,
) : Parcelable
