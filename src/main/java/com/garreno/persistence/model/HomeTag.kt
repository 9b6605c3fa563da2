/*
 * A home tag with a name, label, type and selection flag; categories lists category ids with an
 * order.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeTag(
    var id: Int? = null,
    var name: String? = null,
    var label: String? = null,
    var type: String? = null,
    var categories: List<TagCategory>? = null,
    var isSelected: Boolean? = null,
) : Parcelable {

    /**
     * Points at a category by id, with its position given as order.
     */
    @Parcelize
    data class TagCategory(
        var id: Int? = null,
        var order: Int? = null,
    ) : Parcelable
}
