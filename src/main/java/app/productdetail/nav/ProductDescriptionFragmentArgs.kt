/*
 * Carries the product a navigation destination needs and rebuilds it from a Bundle through
 * fromBundle. The bundle must hold a non-null Product under the key product, or fromBundle throws
 * instead of returning.
 */
package app.productdetail.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Product
import java.io.Serializable

data class ProductDescriptionFragmentArgs(
    val product: Product
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDescriptionFragmentArgs {
            // Sets the bundle's class loader so that the stored Product can be unmarshalled with
            // this app's classes.
            bundle.classLoader = ProductDescriptionFragmentArgs::class.java.classLoader
            val __product : Product?
            if (bundle.containsKey("product")) {
                // This checks the Product class, not the stored value.
                if (Parcelable::class.java.isAssignableFrom(Product::class.java) ||
                    Serializable::class.java.isAssignableFrom(Product::class.java)) {
                    __product = bundle.get("product") as Product?
                } else {
                    throw UnsupportedOperationException(Product::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value is rejected, the same as a missing key.
                if (__product == null) {
                    throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            return ProductDescriptionFragmentArgs(__product)
        }
    }
}
