/*
 * Packs and unpacks the stories arguments. fromBundle requires "storiesGroup" and defaults "index"
 * to 0.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.garreno.app.ui.stories.model.Stories

/** The stories a tag shows ("storiesGroup") and the one to start with ("index"), as the community tab sends them. */
data class StoriesActivityArgs(
  val index: Int,
  val storiesGroup: Array<Stories>
) : NavArgs {

  fun toBundle(): Bundle = Bundle().apply {
    putInt("index", index)
    // The array is stored as parcelables. fromBundle casts each one back.
    putParcelableArray("storiesGroup", storiesGroup)
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StoriesActivityArgs {
      bundle.setClassLoader(StoriesActivityArgs::class.java.classLoader)
      // An absent key and a null value raise different messages.
      if (!bundle.containsKey("storiesGroup")) {
        throw IllegalArgumentException("Required argument \"storiesGroup\" is missing and does not have an android:defaultValue")
      }
      // getParcelableArray returns Parcelable[]. Each element is cast to Stories, and any other
      // type throws ClassCastException.
      val group = bundle.getParcelableArray("storiesGroup")?.map { it as Stories }?.toTypedArray()
        ?: throw IllegalArgumentException("Argument \"storiesGroup\" is marked as non-null but was passed a null value.")
      // A missing index starts at the first story (0).
      return StoriesActivityArgs(bundle.getInt("index", 0), group)
    }
  }
}
