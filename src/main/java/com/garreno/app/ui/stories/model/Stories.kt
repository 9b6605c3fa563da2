package com.garreno.app.ui.stories.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Stories(
    var id: Int? = null,
) : Parcelable
