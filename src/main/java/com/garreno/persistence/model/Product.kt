/*
 * A product with its modules, access and free flags, progress, rating, certificate and price;
 * next_lesson pairs a button title with the lesson to open.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Product(
    var id: Int? = null,
    var name: String? = null,
    var short_desc: String? = null,
    var description: String? = null,
    var image: String? = null,
    var thumb: String? = null,
    var can_access: Boolean? = null,
    var free: Boolean? = null,
    var favorite: Boolean? = null,
    var modules: List<Module>? = null,
    var next_lesson: NextLesson? = null,
    var percent: Float? = null,
    var progress_str: String? = null,
    var ratingAvg: Float? = null,
    var product_with_certificate: Boolean? = null,
    var certificateUrl: String? = null,
    var price: Double? = null,
) : Parcelable {

    /**
     * Prefers thumb and falls back to image only when thumb is null, so an empty thumb is still
     * returned.
     */
    fun display_image(): String? = thumb ?: image

    @Parcelize
    data class NextLesson(
        var button_title: String? = null,
        var lesson: Lesson? = null,
    ) : Parcelable
}
