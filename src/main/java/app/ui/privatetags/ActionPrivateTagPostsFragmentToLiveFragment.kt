/*
 * Describes the navigation from the private tag posts screen to the live screen, with the chosen
 * post packed into the arguments bundle under the key "post".
 */
package app.ui.privatetags

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Post
import java.io.Serializable

data class ActionPrivateTagPostsFragmentToLiveFragment(
  val post: Post
) : NavDirections {
  override val actionId: Int get() = R.id.action_privateTagPostsFragment_to_live_fragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle get() {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a Post that implements both is stored as
    // Parcelable, and one that implements neither throws.
    if (Parcelable::class.java.isAssignableFrom(Post::class.java)) {
      result.putParcelable("post", this.post as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Post::class.java)) {
      result.putSerializable("post", this.post as Serializable)
    } else {
      throw UnsupportedOperationException(Post::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }
}
