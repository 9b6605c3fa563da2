/*
 * Parcelable action with a type, a URL and whether the user may access it.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Action(
    var type: String? = null,
    var url: String? = null,
    var can_access: Boolean? = null,
) : Parcelable
