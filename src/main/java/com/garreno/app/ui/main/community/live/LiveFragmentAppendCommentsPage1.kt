/*
 * Runs after a page of comments is appended. If the adapter's list grew past previousCount while
 * the user is near the bottom, it smooth-scrolls to the last item.
 */
package com.garreno.app.ui.main.community.live


internal class LiveFragmentAppendCommentsPage1(private val fragment: LiveFragment, private val previousCount: Int) : Function0<Unit> {
    override fun invoke() {
        try {
            val newCount = fragment.commentAdapter?.getCurrentList()?.size ?: 0
            // For example, 20 items before and 25 now gives a diff of 5, so the list scrolls to
            // index 24.
            val diff = newCount - previousCount
            // Scroll to the last comment when the page added new items
            if (fragment.isNearBottom && diff > 0) {
                val lastIndex = newCount - 1
                if (lastIndex >= 0) fragment.binding.commentList.smoothScrollToPosition(lastIndex)
            }
        } catch (e: Exception) { }
    }
}
