/*
 * Runs one of two UI actions on a community fragment, chosen by mode. Mode 0 re-selects the
 * fragment's selected tag in its tag list. Any other mode smooth-scrolls the feed list back to the
 * top.
 */
package feed

import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.persistence.model.CommunityTag

class CommunityRunnable(val fragment: CommunityFragment, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val communityFragment = fragment
                if (communityFragment.selectedTag != null) {
                    // Each tag is cast to CommunityTag, so a tag of another type throws
                    // ClassCastException. Every index whose id matches selectedTag is passed to
                    // selectTag.
                    communityFragment.viewModel.tags.forEachIndexed { index, item ->
                        val communityTag: CommunityTag = item as CommunityTag
                        if (communityTag.id == communityFragment.selectedTag?.id) {
                            communityFragment.selectTag(index)
                        }
                    }
                }
            }
            else -> {
                var fragment = fragment
                // Any exception from reaching the binding or scrolling is caught and ignored.
                try {
                    fragment.binding.recyclerView.smoothScrollToPosition(0)
                } catch (e: Exception) {
                }
            }
        }
    }
}
