/*
 * Gson request body that serializes its two strings under the keys "type" and "search_id".
 */
package search.request

import com.google.gson.annotations.SerializedName

data class UpdateSearchRequest(
    @SerializedName("type") val type: String,
    @SerializedName("search_id") val searchId: String
)
