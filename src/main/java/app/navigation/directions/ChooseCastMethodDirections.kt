/*
 * Carries the action id and two optional arguments, a lesson and a post, for one navigation move.
 * equals, hashCode and toString use exactly these two values, and each read of arguments builds a
 * new bundle.
 */
package app.navigation.directions

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import java.io.Serializable

class ChooseCastMethodDirections(
    val lesson: Lesson? = null,
    val post: Post? = null
) : NavDirections {

    override val actionId: Int = R.id.action_mainFragment_to_chooseCastMethodFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // The test is on the declared class, not on the value, so a null lesson is still
                // written under "lesson". Parcelable is tried first, so a class that is both kinds
                // goes in as Parcelable.
                Parcelable::class.java.isAssignableFrom(Lesson::class.java) ->
                    putParcelable("lesson", lesson)
                Serializable::class.java.isAssignableFrom(Lesson::class.java) ->
                    putSerializable("lesson", lesson as Serializable?)
                else -> {}
            }
            when {
                // If the class is neither kind, no "post" entry is written.
                Parcelable::class.java.isAssignableFrom(Post::class.java) ->
                    putParcelable("post", post)
                Serializable::class.java.isAssignableFrom(Post::class.java) ->
                    putSerializable("post", post as Serializable?)
                else -> {}
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChooseCastMethodDirections) return false
        if (lesson != other.lesson) return false
        if (post != other.post) return false
        return true
    }

    override fun hashCode(): Int {
        // Null counts as 0, so an instance with both values null hashes to 0.
        var result = lesson?.hashCode() ?: 0
        result = 31 * result + (post?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionMainFragmentToChooseCastMethodFragment(" +
            "lesson=" +
            "$lesson" +
            ", post=" +
            "$post" +
            ")"
    }
}
