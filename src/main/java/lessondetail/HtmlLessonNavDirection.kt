package lessondetail

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R

/** Opens the page of an HTML lesson in the web view screen. */
class HtmlLessonNavDirection(val url: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_lessonDetailFragment_to_webviewFragment

    override val arguments: Bundle
        get() = bundleOf("url" to url, "isHtmlLesson" to true)
}
