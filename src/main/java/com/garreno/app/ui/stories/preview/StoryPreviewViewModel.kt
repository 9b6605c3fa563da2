package com.garreno.app.ui.stories.preview

import androidx.lifecycle.ViewModel
import com.garreno.app.repository.CommunityRepository

/** The tags the user may post in, to show the tag the story goes to. */
class StoryPreviewViewModel(val repository: CommunityRepository) : ViewModel() {
    val tags = repository.getAllowedTagsForCurrentUser()
}
