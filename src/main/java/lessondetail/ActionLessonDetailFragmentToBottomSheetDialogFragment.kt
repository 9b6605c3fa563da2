/*
 * Describes the navigation from the lesson detail screen to a bottom sheet dialog, carrying one
 * required request. The navigation component takes the destination from actionId and the Bundle
 * from arguments. Equality and hash depend only on the request.
 */
package lessondetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.BottomSheetDialogRequest
import java.io.Serializable

class ActionLessonDetailFragmentToBottomSheetDialogFragment(
  val request: BottomSheetDialogRequest) : NavDirections {
  override val actionId: Int
    get() = R.id.action_lessonDetailFragment_to_bottomSheetDialogFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is tried first. A request type that is neither Parcelable nor Serializable
      // makes reading arguments throw UnsupportedOperationException, since the request cannot be
      // left out.
      if (Parcelable::class.java.isAssignableFrom(BottomSheetDialogRequest::class.java)) {
        result.putParcelable("request", request as Parcelable)
      } else {
        if (!Serializable::class.java.isAssignableFrom(BottomSheetDialogRequest::class.java)) {
          throw UnsupportedOperationException(
            BottomSheetDialogRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putSerializable("request", request as Serializable)
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ActionLessonDetailFragmentToBottomSheetDialogFragment) {
      return false
    }
    if (request != other.request) {
      return false
    }
    return true
  }

  /**
   * Matches equals, which compares nothing but the request.
   */
  override fun hashCode(): Int = request.hashCode()

  override fun toString(): String =
    "ActionLessonDetailFragmentToBottomSheetDialogFragment(request=$request)"
}
