/*
 * Reads the navigation arguments for the private tag posts screen: a required tag, an
 * expired-story flag and a story id. fromBundle checks each key in turn. It throws at once on a
 * missing or null tag and fills the other two from defaults when their keys are absent.
 */
package app.ui.privatetags

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.CommunityTag
import java.io.Serializable

data class PrivateTagPostsFragmentArgs(
  val selectedTag: CommunityTag,
  val expiredStory: Boolean = false,
  val privateStoryId: Int = -1
  ) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PrivateTagPostsFragmentArgs {
      // The bundle's class loader is set before any read, so the tag can be unmarshalled with this
      // app's classes.
      bundle.setClassLoader(PrivateTagPostsFragmentArgs::class.java.classLoader)
      val __selectedTag : CommunityTag?
      if (bundle.containsKey("selectedTag")) {
        if (Parcelable::class.java.isAssignableFrom(CommunityTag::class.java) ||
            Serializable::class.java.isAssignableFrom(CommunityTag::class.java)) {
          __selectedTag = bundle.get("selectedTag") as CommunityTag?
        } else {
          throw UnsupportedOperationException(CommunityTag::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is refused just like a missing key, so the tag is
        // never null.
        if (__selectedTag == null) {
          throw IllegalArgumentException("Argument \"selectedTag\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedTag\" is missing and does not have an android:defaultValue")
      }
      val __expiredStory : Boolean
      if (bundle.containsKey("expiredStory")) {
        __expiredStory = bundle.getBoolean("expiredStory")
      } else {
        __expiredStory = false
      }
      val __privateStoryId : Int
      if (bundle.containsKey("privateStoryId")) {
        __privateStoryId = bundle.getInt("privateStoryId")
      } else {
        __privateStoryId = -1
      }
      // A bundle holding only a tag yields (tag, false, -1), the same as the constructor's
      // defaults.
      return PrivateTagPostsFragmentArgs(__selectedTag, __expiredStory, __privateStoryId)
    }
  }
}
