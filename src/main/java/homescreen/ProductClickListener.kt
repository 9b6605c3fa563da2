package homescreen

import com.garreno.persistence.model.Product

interface ProductClickListener {
    // Image shown over the products the user can't access
    val noAccess: String?

    fun onProductClick(product: Product)

    fun accessMessage(): String? = noAccess
}
