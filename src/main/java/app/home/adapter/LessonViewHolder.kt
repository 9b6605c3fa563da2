/*
 * Lesson row of the catalog. A click is handed to the listener and is ignored when there is none.
 */
package app.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.LessonItemBinding
import com.garreno.persistence.model.Lesson

class LessonViewHolder(
    val adapter: CatalogAdapter,
    val listener: LessonSource?,
    val binding: LessonItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun onItemClick(lesson: Lesson) {
        listener?.onLessonClick(lesson)
    }
}
