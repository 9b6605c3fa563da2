/*
 * A community post, Parcelable so it can be passed between screens. It holds the text and counts,
 * the author as a User, media fields for an image or video, a call to action, share and polling
 * URLs, and an optional poll. has_comment and has_like are nullable Booleans, while hasVote is an
 * Int.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Post(
    var id: Int? = null,
    var type: String? = null,
    var desc: String? = null,
    var ago: String? = null,
    var views_count: Int? = null,
    var comments_count: Int? = null,
    var likes_count: Int? = null,
    var has_comment: Boolean? = null,
    var has_like: Boolean? = null,
    var label_can_access: String? = null,
    var appuser_id: Int? = null,
    var appuser: User? = null,
    var poll: Poll? = null,
    var hasVote: Int? = null,
    var image: String? = null,
    var thumb: String? = null,
    var hls: String? = null,
    var call_to_action_title: String? = null,
    var call_to_action_link: String? = null,
    var url_share: String? = null,
    var video_id: String? = null,
    var video_host: String? = null,
    var video_portrait: Boolean? = null,
    var isChromecastEnabled: Boolean? = null,
    var action: Action? = null,
    var polling_url: String? = null,
    var polling_post_url: String? = null,
) : Parcelable {

    /**
     * Poll totals: the vote count and one PollResult per option.
     */
    @Parcelize
    data class Poll(
        var votesCount: Int? = null,
        var result: List<PollResult>? = null,
    ) : Parcelable
}
