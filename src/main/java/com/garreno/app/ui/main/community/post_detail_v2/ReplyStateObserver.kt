/*
 * Applies a changed anonymous mode to the comment input, the anonymous toggle and the reply name
 * label, and a null value leaves all three untouched.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import com.garreno.app.utils.extensions.getFormattedString

internal class ReplyStateObserver(private val fragment: PostDetailFragmentV2) : (Boolean?) -> Unit {
    override fun invoke(anonymousMode: Boolean?) {
        if (anonymousMode != null) {
            with(fragment) {
                binding().commentBar.commentInput.setAnonymous(anonymousMode)
                binding().anonymousToggle.setAnonymous(anonymousMode)
                // The reply name is formatted again from the current replyComment's author.
                binding().commentBar.replyName.text =
                    getFormattedString(anonymousMode, replyComment.value?.appuser?.name)
            }
        }
    }
}
