/*
 * An AI action: its ActionType and a url.
 */
package com.garreno.persistence.model.ai

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiAction(
    var actionType: ActionType? = null,
    var url: String? = null,
) : Parcelable
