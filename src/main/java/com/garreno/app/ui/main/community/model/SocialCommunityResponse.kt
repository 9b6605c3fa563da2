/*
 * Holds a community feed response, read by Gson and Parcelable, with lists of posts and stories
 * that are null when absent.
 */
package com.garreno.app.ui.main.community.model

import android.os.Parcelable
import com.garreno.app.ui.stories.model.Stories
import com.garreno.persistence.model.Post
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SocialCommunityResponse(
    @SerializedName("posts") val posts: ArrayList<Post>? = null,
    @SerializedName("stories") val stories: ArrayList<Stories>? = null,
) : Parcelable
