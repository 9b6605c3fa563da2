/*
 * One Parcelable option of a bottom sheet dialog: an id, a title and an icon held as an Int.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetDialogOption(
    var id: Int? = null,
    var title: String? = null,
    var icon: Int? = null,
) : Parcelable
