/*
 * Home menu with an image, a title and its HomeMenuItem entries.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeMenu(
    var image: String? = null,
    var title: String? = null,
    var menuitems: List<HomeMenuItem>? = null,
) : Parcelable
