/*
 * Navigation directions that carry a required product and an optional lesson to the product screen
 * under the keys product and lesson.
 */
package app.home.adapter

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import java.io.Serializable

data class HomeProductArgs(
    val product: Product,
    val lesson: Lesson?
) : NavDirections {
    override val actionId: Int = R.id.show_product
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Each type is checked for Parcelable first, then Serializable. A product type that is
            // neither makes reading the arguments throw.
            if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                result.putParcelable("product", this.product as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                result.putSerializable("product", this.product as Serializable)
            } else {
                throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The lesson has no throwing fallback: if Lesson is neither type, the key is left out
            // of the bundle. A null lesson is stored as null.
            if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
                result.putParcelable("lesson", this.lesson as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                result.putSerializable("lesson", this.lesson as Serializable?)
            }
            return result
        }

    override fun toString(): String = "ActionHomeFragmentToProductDetailFragment(product=$product, lesson=$lesson)"
}
