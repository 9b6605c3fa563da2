/*
 * Rebuilds the lesson detail screen's arguments from a Bundle and compares them by value.
 * fromBundle is the entry point. It requires a non-null lesson, sets commentId to -1 when the
 * "comment_id" key is absent, and leaves downloadItem null when its key is absent. equals and
 * hashCode cover all three fields.
 */
package lessondetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import java.io.Serializable

class LessonDetailFragmentArgs(
  val lesson: Lesson,
  val commentId: Int,
  val downloadItem: DownloadItem?,
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LessonDetailFragmentArgs) {
      return false
    }
    if (lesson != other.lesson) {
      return false
    }
    if (commentId != other.commentId) {
      return false
    }
    if (downloadItem != other.downloadItem) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Example: lesson hash 2, commentId 7 and no item give (2*31 + 7)*31 + 0 = 69*31 = 2139.
    val result = (lesson.hashCode() * 31 + commentId) * 31
    return result + (downloadItem?.hashCode() ?: 0)
  }

  override fun toString(): String =
    "LessonDetailFragmentArgs(lesson=$lesson, commentId=$commentId, downloadItem=$downloadItem)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LessonDetailFragmentArgs {
      // Set before any read, so that Parcelable values in the Bundle are unmarshalled with the
      // class loader that loads the app's own classes.
      bundle.classLoader = LessonDetailFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("lesson")) {
        throw IllegalArgumentException("Required argument \"lesson\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(Lesson::class.java) &&
          !Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
        throw UnsupportedOperationException(
          Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A key that is present but holds null still fails, so the lesson must be both present and
      // non-null.
      val lesson = bundle.get("lesson") as Lesson?
      if (lesson == null) {
        throw IllegalArgumentException("Argument \"lesson\" is marked as non-null but was passed a null value.")
      }
      // The Bundle key is "comment_id" while the field is commentId. -1 stands in when no comment
      // id was passed.
      val commentId = if (bundle.containsKey("comment_id")) bundle.getInt("comment_id") else -1
      val downloadItem: DownloadItem?
      if (bundle.containsKey("downloadItem")) {
        // The type check runs only when the key exists, so a missing download item never throws.
        if (!Parcelable::class.java.isAssignableFrom(DownloadItem::class.java) &&
            !Serializable::class.java.isAssignableFrom(DownloadItem::class.java)) {
          throw UnsupportedOperationException(
            DownloadItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        downloadItem = bundle.get("downloadItem") as DownloadItem?
      } else {
        downloadItem = null
      }
      return LessonDetailFragmentArgs(lesson, commentId, downloadItem)
    }
  }
}
