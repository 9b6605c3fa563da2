/*
 * Describes the navigation from the lesson detail screen to the attachments screen, carrying a
 * required lesson and an optional download item. The navigation component takes the destination
 * from actionId and the Bundle it hands over from arguments. equals and hashCode compare both
 * values, so two directions with equal payloads count as the same.
 */
package lessondetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import java.io.Serializable

class ActionLessonDetailFragmentToAttachmentsFragment(
  val lesson: Lesson,
  val downloadItem: DownloadItem?,
) : NavDirections {
  override val actionId: Int
    get() = R.id.action_lessonDetailFragment_to_attachmentsFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The lesson is required, so a lesson type that is neither Parcelable nor Serializable fails
      // here with UnsupportedOperationException instead of being dropped.
      if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
        result.putParcelable("lesson", lesson as Parcelable)
      } else {
        if (!Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
          throw UnsupportedOperationException(
            Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putSerializable("lesson", lesson as Serializable)
      }
      // Unlike the lesson, a download item type that fits neither check is left out of the Bundle
      // without error. When a check passes, a null item is still stored under its key.
      if (Parcelable::class.java.isAssignableFrom(DownloadItem::class.java)) {
        result.putParcelable("downloadItem", downloadItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(DownloadItem::class.java)) {
        result.putSerializable("downloadItem", downloadItem as Serializable?)
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ActionLessonDetailFragmentToAttachmentsFragment) {
      return false
    }
    if (lesson != other.lesson) {
      return false
    }
    if (downloadItem != other.downloadItem) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // A null item hashes as 0. Example: lesson hash 4 with no item gives 4*31 + 0 = 124.
    return lesson.hashCode() * 31 + (downloadItem?.hashCode() ?: 0)
  }

  override fun toString(): String =
    "ActionLessonDetailFragmentToAttachmentsFragment(lesson=$lesson, downloadItem=$downloadItem)"
}
