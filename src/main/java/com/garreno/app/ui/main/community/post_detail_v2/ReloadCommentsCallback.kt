/*
 * Callback that asks the fragment to reload its comments when invoked.
 */
package com.garreno.app.ui.main.community.post_detail_v2

internal class ReloadCommentsCallback(private val fragment: PostDetailFragmentV2) : () -> Unit {
    override fun invoke() {
        fragment.reloadComments()
    }
}
