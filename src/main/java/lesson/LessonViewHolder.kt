package lesson

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.ItemCardBinding
import com.garreno.app.ui.main.favorites.FavoritesFragment

/** A favourite lesson row of MixedContentAdapter (type 3). */
class LessonViewHolder(
    val fragment: FavoritesFragment,
    val binding: ItemCardBinding,
) : RecyclerView.ViewHolder(binding.root)
