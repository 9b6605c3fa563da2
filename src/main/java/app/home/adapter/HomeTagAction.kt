/*
 * Selects a home tag at once for kind 0. Any other kind posts a kind 0 copy to the fragment's
 * callbackHandler, which selects the tag after 600 ms.
 */
package app.home.adapter

import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.persistence.model.HomeTag

class HomeTagAction(
    private val fragment: HomeFragment,
    private val tag: HomeTag,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> { // selects the tag
                fragment.viewModel.selectTag(tag)
            }
            else -> { // selects the tag after a short delay
                fragment.callbackHandler.postDelayed(HomeTagAction(fragment, tag, 0), 600)
            }
        }
    }
}
