/*
 * One menu entry: a title, an image, its Action and whether it opens externally.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeMenuItem(
    var action: Action? = null,
    var open_external: Boolean? = null,
    var title: String? = null,
    var image: String? = null,
) : Parcelable
