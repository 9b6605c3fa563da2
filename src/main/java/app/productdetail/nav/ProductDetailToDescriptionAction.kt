/*
 * Describes the navigation from product detail to product description, with the product as its
 * only argument. The arguments Bundle is rebuilt on every read. It stores the product under the
 * key "product", as Parcelable when possible and as Serializable otherwise. Equality and hashing
 * depend only on the product, so two actions with equal products are interchangeable.
 */
package app.productdetail.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.garreno.persistence.model.Product
import java.io.Serializable

class ProductDetailToDescriptionAction(
    public val product: Product,
) : NavDirections {
    /**
     * Every instance has the same destination id; only the bundled product varies.
     */
    public override val actionId: Int = com.garreno.app.R.id.actionProductDetailFragmentToProductDescriptionFragment

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                result.putParcelable("product", this.product as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                result.putSerializable("product", this.product as Serializable)
            } else {
                throw UnsupportedOperationException(Product::class.java.name +
					" must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailToDescriptionAction) return false

        if (product != other.product) return false

        return true
    }

    public override fun hashCode(): Int {
        return product.hashCode()
    }

    public override fun toString(): String =
        "ActionProductDetailFragmentToProductDescriptionFragment(product=$product)"
}
