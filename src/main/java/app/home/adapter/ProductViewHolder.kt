/*
 * Product row of the catalog. listener exposes the access policy, and a click reaches its
 * onProductClick, or does nothing when the policy is null.
 */
package app.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.ItemProductBinding
import com.garreno.persistence.model.Product

class ProductViewHolder(
    val adapter: CatalogAdapter,
    val accessPolicy: ProductAccessPolicy?,
    val binding: ItemProductBinding
) : RecyclerView.ViewHolder(binding.root) {

    val listener get() = accessPolicy

    fun onItemClick(product: Product) {
        listener?.onProductClick(product)
    }
}
