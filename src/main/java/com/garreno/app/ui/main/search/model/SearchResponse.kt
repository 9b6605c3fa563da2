package com.garreno.app.ui.main.search.model

import android.os.Parcelable
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import kotlinx.parcelize.Parcelize

/** The answer to a search: the products and lessons whose names match, in one list. */
@Parcelize
data class SearchResponse(
    val results: List<SearchResult>? = null,
) : Parcelable

/** One match: [type] "product" or "lesson", with that item; [search_id] names the search when a match is opened. */
@Parcelize
data class SearchResult(
    val type: String? = null,
    val search_id: String? = null,
    val product: Product? = null,
    val lesson: Lesson? = null,
) : Parcelable
