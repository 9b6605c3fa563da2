package listcommit

/** Commit callbacks of list updates, one branch per kind that the screens pass. */
class ListCommitRunnable(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Nothing follows the update
            18 -> Unit
        }
    }
}
