/*
 * Lists purchased products as name and cover cells; the caller supplies the diff rules, and the
 * adapter sets up its own grid once it is attached.
 */
package purchases

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media2.loadImage
import com.garreno.app.databinding.ItemPurchaseBinding
import com.garreno.persistence.model.Product

/** The products the user bought, as covers in a grid of [columns] columns. */
class MyPurchasesAdapter(
    diffCallback: DiffUtil.ItemCallback<Product>,
    private val columns: Int,
) : ListAdapter<Product, MyPurchasesAdapter.PurchaseViewHolder>(diffCallback) {

    /**
     * Keeps the inflated binding so onBindViewHolder reaches the name and cover views directly.
     */
    class PurchaseViewHolder(val binding: ItemPurchaseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        /**
         * Replaces any layout manager the RecyclerView already had; with columns 3, ten products
         * fill four rows, the last holding one.
         */
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, columns)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseViewHolder =
        PurchaseViewHolder(ItemPurchaseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PurchaseViewHolder, position: Int) {
        val product = getItem(position)
        holder.binding.name.text = product.name
        // The cover's address is whatever display_image() returns, turned into a string for the
        // image loader.
        holder.binding.cover.loadImage(product.display_image().toString())
    }
}
