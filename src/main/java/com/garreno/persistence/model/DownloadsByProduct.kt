/*
 * Downloads grouped under one product, with the product's name and images.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DownloadsByProduct(
    var product_id: Int? = null,
    var product_name: String? = null,
    var product_thumb: String? = null,
    var product_image: String? = null,
    var downloads: ArrayList<DownloadItem>? = null,
) : Parcelable {

    /**
     * Sum of lesson_duration over all downloads, where a null duration counts as 0; the result is
     * null when downloads is null and 0 when it is empty. For example, 120, null and 60 give 180.
     */
    val total_duration: Int?
        get() = downloads?.sumOf { it.lesson_duration ?: 0 }
}
