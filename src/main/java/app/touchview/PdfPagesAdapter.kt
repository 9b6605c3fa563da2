/*
 * Feeds a PDF reader's pager one page per item. The count comes from the PdfRenderer, and each
 * bind sets the bitmap that PageRenderer makes for that page and records the bound ImageView in
 * pageCache. previous and next move the fragment's pager one page back or forward.
 */
package app.touchview

import android.graphics.pdf.PdfRenderer
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.ImageItemBinding
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import common.PageRenderer

/** The pages of an open PDF in the reader's pager, and the moves between them. */
class PdfPagesAdapter : RecyclerView.Adapter<TouchImageViewHolder>() {
    /**
     * All three lateinit fields must be set before the adapter is attached, because getItemCount
     * reads renderer at once and throws if it isn't set.
     */
    lateinit var renderer: PdfRenderer
    lateinit var fragment: PDFReaderFragment
    lateinit var pageRenderer: PageRenderer
    val pageCache = PageCache()

    /** The page views on screen, by page index. */
    class PageCache {
        val views = SparseArray<ImageView>()
    }

    val canGoPrevious: Boolean
        get() = fragment.binding.pager.currentItem > 0

    fun previous() {
        fragment.binding.pager.currentItem = fragment.binding.pager.currentItem - 1
    }

    fun next() {
        fragment.binding.pager.currentItem = fragment.binding.pager.currentItem + 1
    }

    override fun getItemCount(): Int = renderer.pageCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TouchImageViewHolder =
        TouchImageViewHolder(this, ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TouchImageViewHolder, position: Int) {
        holder.binding.imageView.setImageBitmap(pageRenderer.render(position))
        // Entries are keyed by page index, so a later bind of the same page replaces its entry.
        pageCache.views.put(position, holder.binding.imageView)
    }
}
