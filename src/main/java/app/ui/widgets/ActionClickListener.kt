package app.ui.widgets

import android.view.View
import kotlin.jvm.functions.Function0 as ClickCallback

class ActionClickListener(
    private val kind: Int,
    private val action: ClickCallback<*>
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
