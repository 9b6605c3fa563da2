/*
 * Holds the rating dialog's navigation arguments, a nullable lesson and a force flag that defaults
 * to false, and rebuilds them from a Bundle.
 */
package app.ui.handlers

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.garreno.persistence.model.Lesson
import java.io.Serializable

data class RatingDialogFragmentArgs(
    val lesson: Lesson?=null,
    val isForceRating: Boolean=false
    ) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RatingDialogFragmentArgs {
            // The class loader is set first so the Lesson can be unmarshalled from the bundle.
            bundle.setClassLoader(RatingDialogFragmentArgs::class.java.classLoader)
            val __lesson : Lesson?
            if (bundle.containsKey("lesson")) {
                // A present lesson key requires Lesson to be Parcelable or Serializable, or
                // UnsupportedOperationException is thrown; an absent key gives null.
                if (Parcelable::class.java.isAssignableFrom(Lesson::class.java) || Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                    __lesson = bundle.get("lesson") as Lesson?
                } else {
                    throw UnsupportedOperationException(Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __lesson = null
            }
            var isForceRating : Boolean
                // Without this key the constructor default of false applies, while a bundle
                // holding only isForceRating=true gives a null lesson and isForceRating true.
                if(bundle.containsKey("isForceRating")){
                     isForceRating = bundle.getBoolean("isForceRating")
                    return RatingDialogFragmentArgs(
                        __lesson,
                        isForceRating
                    )
                }
            return RatingDialogFragmentArgs(__lesson)
        }
    }
}
