/*
 * Shows notes in a RecyclerView through ListAdapter, which diffs each submitted list against the
 * one before it with NoteDiff and rebinds only the rows that changed. Each bound row reports taps
 * to the constructor's callback.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.NoteItemBinding
import com.garreno.persistence.model.Note

/** The notes of NotebookFragment's list, one row per note showing its text; a tap hands the note to [onClick]. */
class NotebookAdapter(private val onClick: (Note) -> Unit) : ListAdapter<Note, NotebookAdapter.NoteViewHolder>(NoteDiff) {

    class NoteViewHolder(val binding: NoteItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NoteViewHolder(NoteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val note = getItem(position)
        holder.binding.annotation.text = note.annotation
        /**
         * The listener captures the note of this bind, so a row reports the note it last showed.
         */
        holder.binding.root.setOnClickListener { onClick(note) }
    }

    private object NoteDiff : DiffUtil.ItemCallback<Note>() {
        /**
         * Rows match by lesson_id, so two notes of the same lesson count as one item.
         */
        override fun areItemsTheSame(oldItem: Note, newItem: Note) = oldItem.lesson_id == newItem.lesson_id
        override fun areContentsTheSame(oldItem: Note, newItem: Note) = oldItem == newItem
    }
}
