/*
 * Parcelable request for a bottom sheet dialog: a required Int type, an optional title and
 * description, the options to offer and a requestKey.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetDialogRequest(
    var type: Int,
    var title: String? = null,
    var description: String? = null,
    var options: Array<BottomSheetDialogOption>? = null,
    var requestKey: String? = null,
) : Parcelable
