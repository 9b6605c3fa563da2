/*
 * A related item that holds only its action.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItensRelated(
    var action: RelatedAction? = null,
) : Parcelable {

    /**
     * Whether the related item may be accessed, and its url.
     */
    @Parcelize
    data class RelatedAction(
        var canAccess: Boolean? = null,
        var url: String? = null,
    ) : Parcelable
}
