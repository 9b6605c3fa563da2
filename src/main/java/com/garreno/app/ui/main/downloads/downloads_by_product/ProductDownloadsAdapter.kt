/*
 * Binds each DownloadItem to a lesson row with its name, thumbnail and a progress bar. A tap on a
 * finished download loads its attachments and opens the lesson screen. ListAdapter matches rows by
 * id, so an item whose progress changes is rebound in place rather than treated as a new row.
 */
package com.garreno.app.ui.main.downloads.downloads_by_product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media2.loadImage
import com.garreno.app.R
import com.garreno.app.databinding.DownloadLessonItemBinding
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem
import kotlinx.coroutines.launch

/** The downloaded lessons of one product; a finished one (status 3) opens the lesson from its file. */
class ProductDownloadsAdapter(val fragment: Fragment) :
    ListAdapter<DownloadItem, ProductDownloadsAdapter.DownloadViewHolder>(DownloadDiff) {

    class DownloadViewHolder(val binding: DownloadLessonItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder =
        DownloadViewHolder(DownloadLessonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.name.text = item.lesson_name
        holder.binding.image.loadImage(item.lesson_thumb.toString())
        // Still downloading (0 queued, 1 running): the progress shows instead of opening the lesson
        val inProgress = item.download_status == 0 || item.download_status == 1
        holder.binding.progress.visibility = if (inProgress) View.VISIBLE else View.GONE
        /**
         * A null progress shows as 0. The bar is set even when hidden, so a recycled row never
         * keeps an older value.
         */
        holder.binding.progress.progress = item.download_progress ?: 0
        holder.binding.root.setOnClickListener {
            // Taps on any other status do nothing. The work runs in the fragment's lifecycleScope,
            // so it is cancelled when the fragment is destroyed. It fills attachments on the item
            // the row was bound to before navigating, and a null lesson_id is looked up as 0.
            if (item.download_status == 3) fragment.lifecycleScope.launch {
                // The lesson carries the attachments stored with its download (their local files)
                item.attachments = DownloadHelper.getLessonAttachments(item.lesson_id ?: 0, fragment.requireContext())
                // The lesson screen belongs to the activity's graph, outside the tabs
                fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(
                    R.id.lessonDetailFragment,
                    bundleOf("lesson" to item.toLesson(), "downloadItem" to item)
                )
            }
        }
    }

    private object DownloadDiff : DiffUtil.ItemCallback<DownloadItem>() {
        /**
         * Rows match by id; any field change, progress included, counts as changed content through
         * equals.
         */
        override fun areItemsTheSame(oldItem: DownloadItem, newItem: DownloadItem): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: DownloadItem, newItem: DownloadItem): Boolean = oldItem == newItem
    }
}
