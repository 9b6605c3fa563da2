/*
 * Parcelable community tag; selected is a second name for isSelected, so reading or writing either
 * one touches the same field.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunityTag(
    var id: Int? = null,
    var name: String? = null,
    var private: Boolean? = null,
    var badgeNotification: Boolean? = null,
    var isSelected: Boolean? = null,
) : Parcelable {

    /**
     * Renamed on the JVM because its setter would otherwise clash with setSelected, the setter
     * generated for isSelected.
     */
    var selected: Boolean?
        @JvmName("selectedAlias") get() = isSelected
        @JvmName("selectedAlias") set(value) {
            isSelected = value
        }
}
