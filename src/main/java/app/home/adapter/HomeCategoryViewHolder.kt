/*
 * Holds the view binding of a category row on the home screen.
 */
package app.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.CategoryItemHomeBinding

class HomeCategoryViewHolder(val binding: CategoryItemHomeBinding) : RecyclerView.ViewHolder(binding.root)
