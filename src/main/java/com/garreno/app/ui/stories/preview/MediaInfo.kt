package com.garreno.app.ui.stories.preview

/** The file the stories camera took; flipInput is set for a front-lens video, shown mirrored. */
class MediaInfo(val uri: String, val flipInput: Boolean)
