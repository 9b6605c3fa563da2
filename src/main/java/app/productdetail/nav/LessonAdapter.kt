/*
 * Binds lessons into rows of one layout, one row per entry of lessons. Each bind takes the lesson
 * at the position, finds its download record in the host fragment's view model by lesson id, and
 * sets texts, colors, icons and click listeners from both. downloadManager is lateinit and is read
 * on every bind of a non-null lesson, so it must be set before the first bind. host, when set,
 * must be a ProductDetailFragment, because it is cast to one.
 */
package app.productdetail.nav

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import session.DownloadManager2
import lessondetail.DownloadClickListener
import com.garreno.app.databinding.LessonViewBinding
import app.media.ParcelUtils
import app.media2.formatLessonDuration
import app.media2.getLessonTypeLabel
import app.media2.loadImage
import com.garreno.app.R
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Module
import com.garreno.persistence.model.Product

class LessonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var downloadManager: DownloadManager2
    /**
     * Indexed directly by adapter position; when null the adapter reports zero items.
     */
    var lessons: ArrayList<Lesson>? = null
    var product: Product? = null
    var module: Module? = null
    var host: ProductDetailHost? = null
    var currentLessonId: Int? = null


    /**
     * Offsets the lesson id by 2000, so id 7 gives 2007 and a missing lesson gives 2000.
     */
    override fun getItemId(position: Int): Long {
        return 2_000 + (lessons?.get(position)?.id ?: 0).toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.lesson_view
    }

    override fun getItemCount(): Int = lessons?.size ?: 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return LessonViewHolder(
            this@LessonAdapter,
            LessonViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as LessonViewHolder
        val lesson = lessons?.get(position)
        // Null when there is no host, no lesson, no download list or no record with a matching
        // lesson_id; the download views below treat null the same as status -1.
        val downloadItem = host?.let { host ->
            val fragment = host as ProductDetailFragment
            if (lesson != null) {
                fragment.viewModel.downloadItems
                    ?.find { it.lesson_id == lesson.id }
            } else null
        }
        // Nothing below runs for a null lesson, so the row keeps the views it was last bound with.
        lesson?.let {
            vh.binding.root.tag = vh.bindingAdapterPosition
            // Every row but the last gets the first background: with three lessons, positions 0
            // and 1 get it and position 2 gets the other.
            vh.binding.root.setBackgroundResource(
                if (vh.bindingAdapterPosition < (lessons?.size ?: 0) - 1)
                    R.drawable.background_modulo_com_aula else R.drawable.background_modulo_sem_aula
            )

            vh.binding.divider.visibility = if (vh.bindingAdapterPosition > 0) View.VISIBLE else View.GONE
            vh.binding.lessonName.text = it.name
            if (!it.thumb.isNullOrEmpty()) {
                vh.binding.thumbCard.visibility = View.VISIBLE
                vh.binding.lessonImg.loadImage(it.thumb.toString(), placeholder = R.drawable.fundo_player)
            } else {
                // Caso a thumb esteja vazia ou nula, ocultar o CardView
                vh.binding.thumbCard.visibility = View.GONE
            }
            // Waiting lessons use the disabled text color here and in the rating and info texts
            // below.
            vh.binding.lessonName.setTextColor(
                ContextCompat.getColor(
                    vh.binding.root.context,
                    if (it.isWaiting) R.color.disabled_lesson_text else R.color.primary_title
                )
            )
            vh.binding.statusIcon.apply {
                visibility = if (LessonStatusHelper.isStatusVisible(it)) View.VISIBLE else View.GONE
                setImageResource(if (it.action?.type == "WAITING") R.drawable.average_yellow else R.drawable.ic_circle_checked)
            }
            
            val hasDownload = it.hasDownload()
            vh.binding.downloadContainer.visibility = if (hasDownload) View.VISIBLE else View.GONE
            
            // The download button needs download settings enabled and a lesson that is not a quiz;
            // the container above depends only on hasDownload.
            val showDownloadButton = downloadManager.settings.isEnabled() && !it.isQuiz
            val showIcon = showDownloadButton

            // Status 0 or 1 gives INVISIBLE, which keeps the icon's space while the progress bar
            // shows. Any other status except -1, such as 3, removes the icon. No record or status
            // -1 shows it.
            vh.binding.downloadIcon.visibility = if (showIcon) {
                if (downloadItem != null && downloadItem.download_status != -1) {
                    if (downloadItem.download_status == 1 || downloadItem.download_status == 0)
                        View.INVISIBLE
                    else
                        View.GONE
                }
                else View.VISIBLE
            }
            else View.GONE

            // The progress bar follows status alone, so it can show even when the settings or quiz
            // check hides the download icon.
            vh.binding.downloadProgress.visibility = if (downloadItem?.download_status == 1 || downloadItem?.download_status == 0) View.VISIBLE
            else View.GONE

            vh.binding.downloadedIcon.visibility = if (downloadItem?.download_status == 3) View.VISIBLE
            else View.GONE

            // The second argument is true when the action type is WAITING, the same test that
            // picks the yellow status image above.
            val iconResId = LessonStatusHelper.statusIconRes(
                it,
                it.action?.type == "WAITING"
            )

            vh.binding.actionIcon.setImageResource(iconResId)
            val context = vh.itemView.context
            val durationText = it.formatLessonDuration(context)
            val typeText = it.getLessonTypeLabel(context)
            // Type and duration are joined with a hyphen separator only when there is a duration
            // text; otherwise the type label stands alone.
            val infoText = if (durationText.isNotEmpty()) {
                ParcelUtils.join(typeText, " - ", durationText)
            } else {
                typeText
            }
            val lessonRatingAvg = it.ratingAvg
            vh.binding.txtLessonRatingAvg.apply {
                // Shown only when the lesson has an average and downloadManager allows rating; the
                // decimal point becomes a comma, so 4.5 shows as 4,5.
                if (lessonRatingAvg != null && downloadManager.canRate()) {
                    text = lessonRatingAvg.toString().replace(".", ",")
                    setCompoundDrawablesWithIntrinsicBounds(
                        if (it.isWaiting) R.drawable.lesson_rating_avg_gray else R.drawable.lesson_rating_avg_orange,
                        0, 0, 0
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            vh.binding.root.context,
                            if (it.isWaiting) R.color.disabled_lesson_text else R.color.secondary_title
                        )
                    )
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }

            vh.binding.lessonInfo.apply {
                text = infoText
                setTextColor(
                    ContextCompat.getColor(
                        vh.binding.root.context,
                        if (it.isWaiting) R.color.disabled_lesson_text else R.color.secondary_title
                    )
                )
            }
            // A null percent counts as 0, which hides the bar.
            val progress_seen = it.percent_seen ?: 0
            vh.binding.progressSeen.apply {
                visibility = if (progress_seen > 0) View.VISIBLE else View.GONE
                this.progress = progress_seen
            }

            // Listeners are set on every bind so that a recycled row acts on its current lesson.
            // The downloaded icon's listener gets the download record, which may be null.
            vh.binding.root.setOnClickListener(ClickDispatcher(21, this@LessonAdapter, it))
            vh.binding.downloadIcon.setOnClickListener(
                DownloadClickListener(
                    holder,
                    this@LessonAdapter,
                    it
                )
            )
            vh.binding.downloadedIcon.setOnClickListener(
                ClickDispatcher(
                    22,
                    downloadItem,
                    this@LessonAdapter
                )
            )

            // Only the row whose id equals currentLessonId shows the cast status.
            vh.binding.layCastStatus.apply {
                visibility = if (it.id  != currentLessonId)
                    View.GONE else View.VISIBLE
            }
        }
    }
}
