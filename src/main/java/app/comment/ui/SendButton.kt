/*
 * Stacks a send icon and a hidden progress wheel in one frame. Callers switch between them with
 * showProgress before sending and hideProgress once the result arrives.
 */
package app.comment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.garreno.app.R

/** Send button of the reply bar; shows a progress wheel in place of its icon while a comment is sent. */
class SendButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val icon = ImageView(context).apply { setImageResource(R.drawable.ic_send) }
    private val progress = ProgressBar(context).apply { visibility = View.GONE }

    init {
        addView(icon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun showProgress() {
        // INVISIBLE keeps the icon's space, so the button does not change size. Disabling the view
        // stops taps from firing its click listener until hideProgress enables it again.
        icon.visibility = View.INVISIBLE
        progress.visibility = View.VISIBLE
        isEnabled = false
    }

    fun hideProgress() {
        progress.visibility = View.GONE
        icon.visibility = View.VISIBLE
        isEnabled = true
    }
}
