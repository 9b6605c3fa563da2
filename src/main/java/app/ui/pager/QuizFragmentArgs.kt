/*
 * Navigation arguments for the quiz screen, carrying one required Lesson read from a Bundle under
 * the key "lesson". fromBundle throws instead of returning partial arguments. Equality, hash code
 * and string form depend only on the lesson.
 */
package app.ui.pager

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.garreno.persistence.model.Lesson
import java.io.Serializable

class QuizFragmentArgs(val lesson: Lesson) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuizFragmentArgs {
            // The bundle is given this class's class loader before it is read, so the stored
            // Lesson can be unmarshalled.
            bundle.setClassLoader(QuizFragmentArgs::class.java.classLoader)
            val __lesson : Lesson?
            if (bundle.containsKey("lesson")) {
                // Runtime check that Lesson is Parcelable or Serializable; if it is neither, the
                // read is refused with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)
                    || Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                    __lesson = bundle.get("lesson") as Lesson?
                } else {
                    throw UnsupportedOperationException(
                        Lesson::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected like a missing key, so a
                // returned instance always holds a lesson.
                if (__lesson == null) {
                    throw IllegalArgumentException("Argument \"lesson\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lesson\" is missing and does not have an android:defaultValue")
            }
            return QuizFragmentArgs(__lesson)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuizFragmentArgs) return false
        if (lesson != other.lesson) return false
        return true
    }
    override fun hashCode(): Int {
        return lesson.hashCode()
    }
    override fun toString(): String {
        return "QuizFragmentArgs(" +
                "lesson=$lesson" +
                ")"
    }
}
