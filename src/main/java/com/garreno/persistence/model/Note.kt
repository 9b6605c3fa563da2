/*
 * Annotation text of a lesson, keyed by lesson_id.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Note(
    var lesson_id: Int? = null,
    var annotation: String? = null,
) : Parcelable
