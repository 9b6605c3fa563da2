/*
 * Runs the stored action on each click and ignores the clicked view; kind 0, 1 and any other value
 * all take the same path.
 */
package app.ui.widgets

import android.view.View

class ActionClickListener(
    private val kind: Int,
    private val action: Function0<*>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                action.invoke()
            }
            1 -> action.invoke()
            else -> {
                action.invoke()
            }
        }
    }
}
