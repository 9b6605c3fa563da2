/*
 * A subscription with its name, status and price; its start and renewal dates are kept as strings.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Subscription(
    var id: Int? = null,
    var name: String? = null,
    var status: String? = null,
    var price: String? = null,
    var started_at: String? = null,
    var renews_at: String? = null,
) : Parcelable
