package com.garreno.persistence.model

/** A story of the tag, shown for duration hours: type "IMAGE" or "VIDEO", file the uploaded file's URL. */
data class CreateStoryRequest(
    var tag_id: Int? = null,
    var duration: Int? = null,
    var type: String? = null,
    var file: String? = null,
    var flip: Boolean = false,
)
