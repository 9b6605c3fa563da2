/*
 * Holds a lesson row's view binding together with the LessonAdapter that the row belongs to.
 */
package app.productdetail.nav

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.LessonViewBinding

class LessonViewHolder(
    val adapter: LessonAdapter,
    val binding: LessonViewBinding,
) : RecyclerView.ViewHolder(binding.root)
