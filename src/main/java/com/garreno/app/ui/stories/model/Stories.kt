package com.garreno.app.ui.stories.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Stories(
    var id: Int? = null,
    // What the story shows: a picture ("image") or a video ("video", played by StoriesExoPlayer)
    var title: String? = null,
    var image: String? = null,
    var video: String? = null,
    var ago: String? = null,
    var tag_id: Int? = null,
    var duration: Int? = null,
) : Parcelable
