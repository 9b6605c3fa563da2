/*
 * A home category with a title and lists of lessons and products; isLessonType defaults to false
 * and order is nullable.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeCategory(
    var id: Int? = null,
    var title: String? = null,
    var short_desc: String? = null,
    var isLessonType: Boolean = false,
    var lessons: List<Lesson>? = null,
    var products: ArrayList<Product>? = null,
    var order: Int? = null,
) : Parcelable
