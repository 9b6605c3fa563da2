/*
 * One poll option: its id, description and label, and its share as an Int percent.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PollResult(
    var id: Int? = null,
    var description: String? = null,
    var label: String? = null,
    var percent: Int? = null,
) : Parcelable
