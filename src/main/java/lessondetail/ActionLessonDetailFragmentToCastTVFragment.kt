/*
 * Describes the navigation from the lesson detail screen to the cast TV screen, with an optional
 * lesson and post plus a connection-code flag. arguments writes all three into a Bundle under
 * "lesson", "post" and "isToUpdateConnectionCode". equals and hashCode compare the same three
 * values.
 */
package lessondetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import java.io.Serializable

class ActionLessonDetailFragmentToCastTVFragment(
  val lesson: Lesson?,
  val post: Post?) : NavDirections {
  /**
   * Fixed at true and not a constructor parameter, so every instance sends true and the flag never
   * makes two instances unequal.
   */
  val isToUpdateConnectionCode: Boolean = true

  override val actionId: Int
    get() = R.id.action_lessonDetailFragment_to_castTVFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Both values are optional. A null is stored under its key, and a type fitting neither
      // interface is left out without error.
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
      result.putBoolean("isToUpdateConnectionCode", isToUpdateConnectionCode)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ActionLessonDetailFragmentToCastTVFragment) {
      return false
    }
    if (lesson != other.lesson) {
      return false
    }
    if (post != other.post) {
      return false
    }
    return isToUpdateConnectionCode == other.isToUpdateConnectionCode
  }

  override fun hashCode(): Int {
    val result = (lesson?.hashCode() ?: 0) * 31
    // Example: lesson hash 1 and no post give (31 + 0)*31 + true.hashCode() = 961 + 1231 = 2192.
    return (result + (post?.hashCode() ?: 0)) * 31 + isToUpdateConnectionCode.hashCode()
  }

  override fun toString(): String =
    "ActionLessonDetailFragmentToCastTVFragment(lesson=$lesson, post=$post, isToUpdateConnectionCode=$isToUpdateConnectionCode)"
}
