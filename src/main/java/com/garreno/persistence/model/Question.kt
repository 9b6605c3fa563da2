/*
 * A question's id and text, with its list of Answer options.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Question(
    var answers: List<Answer>? = null,
    var id: Int? = null,
    var text: String? = null,
) : Parcelable
