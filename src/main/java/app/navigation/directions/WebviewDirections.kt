/*
 * Carries the action id, a url and an isHtmlLesson flag for a navigation move, and puts both into
 * a new bundle on each read of arguments.
 */
package app.navigation.directions

import androidx.navigation.NavDirections
import android.os.Bundle
import com.garreno.app.R

class WebviewDirections(
    val url: String
) : NavDirections {

    /**
     * Fixed at true and not a constructor argument, so every instance sends true and equality in
     * practice turns on url alone.
     */
    val isHtmlLesson: Boolean = true

    override val actionId: Int = R.id.action_mainFragment_to_webviewFragment2

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("url", url)
            putBoolean("isHtmlLesson", isHtmlLesson)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebviewDirections) return false
        if (url != other.url) return false
        if (isHtmlLesson != other.isHtmlLesson) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + isHtmlLesson.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMainFragmentToWebviewFragment2(" +
            "url=" +
            "$url" +
            ", isHtmlLesson=" +
            "$isHtmlLesson" +
            ")"
    }
}
