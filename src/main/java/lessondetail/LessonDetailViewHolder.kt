/*
 * Binds one lesson detail row. The holder keeps the adapter, an optional listener and the row's
 * view binding. bindFinishButton reads the current user from the adapter's session and uses the
 * lesson's seen flag to set the finish button's visibility, clickability, background, label and
 * icon. A static helper reports whether an item's download is queued or running.
 */
package lessondetail

import android.content.Context
import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garreno.app.ui.lesson.lesson_detail.LessonDetailAdapter
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LessonDetailItem

import com.garreno.app.databinding.FinishButtonBinding
import com.garreno.app.databinding.LessonDetailItemBinding

class LessonDetailViewHolder(
    val adapter: LessonDetailAdapter,
    val fragment: LessonDetailAdapterListener?,
    val binding: LessonDetailItemBinding,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    companion object {
        /** True when the item's download is queued or running (status 0 or 1). */
        @JvmStatic
        fun isDownloadInProgress(item: LessonDetailItem): Boolean {
            val downloadItem: DownloadItem? = item.downloadItem
            val downloadStatus: Int? = if (downloadItem != null) downloadItem.download_status else null
            // A null downloadItem or a null download_status yields false.
            return downloadStatus != null && downloadStatus == 1 || downloadStatus != null && downloadStatus == 0
        }
    }

    fun bindFinishButton(lesson: Lesson?) {
        val btFinish: View = (binding.finishLayout as FinishButtonBinding).btFinish
        val user = adapter.session.currentUser
        val configs: Configs? = user.currentConfigs()
        // 0 and 8 are View.VISIBLE and View.GONE. The button shows only when configs exist with
        // button_seen true, the user is logged in and lesson is non-null.
        btFinish.setVisibility(if ((configs != null && configs.button_seen == true) && user.isLoggedIn() && lesson != null) 0 else 8)
        // A null lesson counts as not seen.
        var isLessonSeen = false
        if (lesson != null) {
            isLessonSeen = lesson.lesson_seen == true
        }
        val context: Context = (binding.root as ConstraintLayout).getContext()
        val finishButton: View = (binding.finishLayout as FinishButtonBinding).btFinish
        // A seen lesson leaves the button non-clickable and non-focusable, with a fixed drawable
        // and the seen text and icon. An unseen lesson gets the ripple background and stays
        // clickable.
        finishButton.setClickable(!isLessonSeen)
        finishButton.setFocusable(!isLessonSeen)
        if (isLessonSeen) {
            finishButton.setBackground(ContextCompat.getDrawable(context, 2131100983))
        } else {
            val typedValue = TypedValue()
            // Resolves the theme's borderless selectable-background attribute to a resource id.
            // Passing true follows references to the final resource.
            finishButton.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)
            finishButton.setBackgroundResource(typedValue.resourceId)
        }
        (binding.finishLayout as FinishButtonBinding).txtFinish.setText(context.getString(if (isLessonSeen) 2132017684 else 2132017683))
        (binding.finishLayout as FinishButtonBinding).imgFinish.setImageResource(if (isLessonSeen) 2131230944 else 2131230943)
    }
}
