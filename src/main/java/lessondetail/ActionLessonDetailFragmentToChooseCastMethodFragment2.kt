/*
 * Describes the navigation from the lesson detail screen to the choose cast method screen,
 * carrying an optional lesson and post. It matches the cast TV directions without the
 * connection-code flag. The navigation component reads actionId and arguments, and equality and
 * hash cover only the lesson and the post.
 */
package lessondetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import java.io.Serializable

class ActionLessonDetailFragmentToChooseCastMethodFragment2(
  val lesson: Lesson?,
  val post: Post?) : NavDirections {
  override val actionId: Int
    get() = R.id.action_lessonDetailFragment_to_chooseCastMethodFragment2

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Each value is put as Parcelable if its type allows, otherwise as Serializable. A null is
      // still stored under its key, and a type fitting neither is omitted without error.
      if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
        result.putParcelable("lesson", lesson as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
        result.putSerializable("lesson", lesson as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(Post::class.java)) {
        result.putParcelable("post", post as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Post::class.java)) {
        result.putSerializable("post", post as Serializable?)
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ActionLessonDetailFragmentToChooseCastMethodFragment2) {
      return false
    }
    if (lesson != other.lesson) {
      return false
    }
    if (post != other.post) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    val result = (lesson?.hashCode() ?: 0) * 31
    // Example: lesson hash 3 and post hash 5 give 3*31 + 5 = 98; with both values null the hash is
    // 0.
    return result + (post?.hashCode() ?: 0)
  }

  override fun toString(): String =
    "ActionLessonDetailFragmentToChooseCastMethodFragment2(lesson=$lesson, post=$post)"
}
