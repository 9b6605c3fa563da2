/*
 * One Answer of a Question: its id, its text and whether it is the right answer.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Answer(
    var id: Int? = null,
    var right_answer: Boolean? = null,
    var text: String? = null,
) : Parcelable
