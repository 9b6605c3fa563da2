/*
 * Turns a navigation Bundle into typed arguments for the product detail screen, requiring a
 * non-null product and accepting an optional lesson. fromBundle throws IllegalArgumentException
 * when the product key is absent or holds null. It throws UnsupportedOperationException if a model
 * class is neither Parcelable nor Serializable. A missing lesson key, or one holding null, gives a
 * null lesson.
 */
package app.productdetail.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import java.io.Serializable

data class ProductDetailFragmentArgs(
    val product: Product,
    val lesson: Lesson?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
            // Sets the Bundle's class loader so that its parcelled values can be unparcelled into
            // the app's model classes.
            bundle.setClassLoader(ProductDetailFragmentArgs::class.java.classLoader)
            val __product : Product?
            if (bundle.containsKey("product")) {
                // Checks the declared class before reading. A stored value of another type would
                // still fail at the cast below with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Product::class.java) ||
                    Serializable::class.java.isAssignableFrom(Product::class.java)) {
                    __product = bundle.get("product") as Product?
                } else {
                    throw UnsupportedOperationException(Product::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            // Covers a key that is present but maps to null.
            if (__product == null) {
                throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
            }
                var __lesson : Lesson? = null
                if (bundle.containsKey("lesson")) {
                    if (Parcelable::class.java.isAssignableFrom(Lesson::class.java) ||
                        Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                        __lesson = bundle.get("lesson") as Lesson?
                    } else {
                        throw UnsupportedOperationException(Lesson::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    __lesson = null
                }
            return ProductDetailFragmentArgs(__product,
                    __lesson)
        }
    }
}
