package lessondetail

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson

/** Opens the lesson in the player screen, on the device or on a cast session. */
class PlayerNavDirection(
    val lesson: Lesson,
    val isCast: Boolean,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_lessonDetailFragment_to_playerFragment

    override val arguments: Bundle
        get() = bundleOf("lesson" to lesson, "isCast" to isCast)
}
