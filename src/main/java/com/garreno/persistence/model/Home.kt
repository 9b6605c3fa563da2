/*
 * Content of the home screen: highlights with their timer, the cover, the menu, the tags and the
 * categories.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Home(
    var highlights: ArrayList<Highlight>? = null,
    var highlight_timer: Long? = null,
    var main: HomeCover? = null,
    var menu: HomeMenu? = null,
    var tags: ArrayList<HomeTag>? = null,
    var categories: List<HomeCategory>? = null,
) : Parcelable {

    /**
     * Read-only alias of categories that returns the same list.
     */
    val homeCategories: List<HomeCategory>?
        get() = categories
}
