/*
 * Navigation directions for the main-to-cast-TV action, carrying an optional lesson and post plus
 * a flag that defaults to true.
 */
package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import java.io.Serializable

data class ActionMainFragmentToCastTVFragment(
    val lesson: Lesson?,
    val post: Post?,
    val isToUpdateConnectionCode: Boolean = true
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_mainFragment_to_castTvFragment
    }

    /**
     * A new Bundle is built on every read. Each model is stored as Parcelable or as Serializable,
     * depending on which interface its class implements, and its key is left out entirely if it
     * implements neither; a null value is still put under its key.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
            result.putParcelable("lesson", this.lesson as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
            result.putSerializable("lesson", this.lesson as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Post::class.java)) {
            result.putParcelable("post", this.post as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Post::class.java)) {
            result.putSerializable("post", this.post as Serializable?)
        }
        kotlin.run {
            result.putBoolean("isToUpdateConnectionCode", this.isToUpdateConnectionCode)
        }
        return result
    }
}
