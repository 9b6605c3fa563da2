package app.ui

import androidx.fragment.app.Fragment

/** Commit callbacks of list updates, one branch per kind that the screens pass. */
class ListObserver(private val kind: Int, private val block: () -> Unit, private val fragment: Fragment) : Runnable {
    override fun run() {
        when (kind) {
            // Community tags: once the chips are shown, the screen catches up with the selection
            23 -> block()
        }
    }
}
