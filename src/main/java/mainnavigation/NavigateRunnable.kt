package mainnavigation

import android.os.Bundle
import com.garreno.app.R
import com.garreno.app.ui.main.MainFragment

/** The delayed navigation of MainFragment.openPostDetail, for a post opened from a notification. */
class NavigateRunnable(private val mainFragment: MainFragment, private val bundle: Bundle, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> mainFragment.getNavController().navigate(R.id.action_global_postDetailFragment, bundle)
        }
    }
}
