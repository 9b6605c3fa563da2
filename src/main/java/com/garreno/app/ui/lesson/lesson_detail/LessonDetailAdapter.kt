/*
 * Binds lesson detail items into a RecyclerView list. Each bind fills the title, status icon,
 * Compose description and AI action views, then attaches handlers to the finish, favorite, rate,
 * note and open buttons. Those handlers call back into the listener, which must be a
 * LessonDetailFragment that is also a LessonMediaListener, or the casts in onBindViewHolder throw.
 * The heart icon is driven by favoriteRequestState, one value shared by every bound item and also
 * handed to FavoriteAnimatorListener. Diffing treats items with the same lesson id as the same row
 * and redraws them when they are not equal.
 */
package com.garreno.app.ui.lesson.lesson_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.garreno.app.R
import com.garreno.app.databinding.LessonDetailItemBinding
import com.garreno.persistence.model.LessonDetailItem
import kotlinx.coroutines.launch
import lessondetail.FavoriteAnimatorListener
import lessondetail.FinishLessonRunnable
import lessondetail.LessonDetailAdapterListener
import lessondetail.LessonDetailViewHolder
import lessondetail.LessonMediaListener
import lessondetail.lessonStatusIcon
import session.DownloadManager2

/** The lesson itself, first item of the lesson detail list. */
class LessonDetailAdapter internal constructor(
    val listener: LessonDetailAdapterListener,
    val configManager: DownloadManager2,
    val session: DownloadManager2,
    state: FavoriteRequestState,
) : ListAdapter<LessonDetailItem, LessonDetailViewHolder>(LessonDetailDiff) {
    /**
     * One value for the whole adapter, not one per item, so every bound row reads and changes the
     * same state.
     */
    internal var favoriteRequestState: FavoriteRequestState = state

    /**
     * Only NORMAL and FAVORITE are assigned in this class; a tap while the state is LOADING or
     * INITIAL_FAVORITE removes the favorite, as a tap on a favorite does.
     */
    internal enum class FavoriteRequestState {
        LOADING,
        NORMAL,
        FAVORITE,
        INITIAL_FAVORITE
    }

    /**
     * The stable id is the lesson id; an item with no lesson gets 0.
     */
    override fun getItemId(position: Int): Long = getItem(position).lesson?.id?.toLong() ?: 0L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonDetailViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = LessonDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LessonDetailViewHolder(this, listener, binding)
    }

    override fun onBindViewHolder(holder: LessonDetailViewHolder, position: Int) {
        // An item with no lesson binds nothing, so a recycled view keeps whatever the previous
        // item left in it.
        val lesson = getItem(position).lesson ?: return
        val binding = holder.binding
        binding.title.text = lesson.name
        binding.statusIcon.setImageResource(lessonStatusIcon(lesson))
        // setContent replaces any earlier composition, so a recycled view shows the new lesson's
        // description.
        binding.descriptionView.setContent { DescriptionContent(lesson)() }
        val aiActions = lesson.aiActions
        // Null or empty lists hide the view. Otherwise the actions are copied into a new
        // ArrayList, the type AiActionButtonsContent takes.
        if (aiActions.isNullOrEmpty()) {
            binding.aiActionsView.visibility = View.GONE
        } else {
            binding.aiActionsView.visibility = View.VISIBLE
            binding.aiActionsView.setContent { AiActionButtonsContent(ArrayList(aiActions), holder)() }
        }
        holder.bindFinishButton(lesson)
        binding.finishLayout.btFinish.setOnClickListener {
            // The check mark comes back once the lesson is reported as finished
            binding.finishLayout.imgFinish.visibility = View.GONE
            binding.finishLayout.txtFinish.visibility = View.GONE
            binding.finishLayout.finishProgress.visibility = View.VISIBLE
            // The runnable is posted, not run directly, so it starts after this click returns,
            // with the spinner already set to visible.
            binding.root.post(FinishLessonRunnable(holder, 0, lesson, binding.root.context))
        }

        // Favourite and rating, for logged-in users
        val fragment = listener as LessonDetailFragment
        // Read once at bind time; the click handler below uses this captured item.
        val downloadItem = getItem(position).downloadItem
        binding.favoriteIcon.visibility = if (session.isLoggedIn()) View.VISIBLE else View.GONE
        // Only NORMAL shows the empty heart; LOADING, FAVORITE and INITIAL_FAVORITE all show it
        // filled.
        binding.favoriteIcon.setImageResource(
            if (favoriteRequestState == FavoriteRequestState.NORMAL) R.drawable.ic_favorite_off else R.drawable.ic_favorite_on
        )
        binding.favoriteIcon.setOnClickListener {
            // FAVORITE lasts while the heart animates; FavoriteAnimatorListener then makes it INITIAL_FAVORITE
            if (favoriteRequestState == FavoriteRequestState.FAVORITE) return@setOnClickListener
            // For example, a tap in NORMAL gives true and adds the favorite, while a tap in
            // LOADING or INITIAL_FAVORITE gives false and removes it.
            val favorite = favoriteRequestState == FavoriteRequestState.NORMAL
            // The fragment's lesson is changed at once, before any request result arrives.
            fragment.lesson.favorite = favorite
            if (favorite) {
                // Set before the animation starts, so taps during it return early at the check
                // above.
                favoriteRequestState = FavoriteRequestState.FAVORITE
                // The request is started by setting the lesson id as the value; the icon changes
                // without waiting for a reply.
                fragment.viewModel.favoriteRequest.value = lesson.id.toString()
                binding.favoriteIcon.setImageResource(R.drawable.ic_favorite_on)
                // The heart starts at 60% of its size and grows back to full size over 300 ms.
                binding.favoriteIcon.scaleX = 0.6f
                binding.favoriteIcon.scaleY = 0.6f
                binding.favoriteIcon.animate().scaleX(1f).scaleY(1f).setDuration(300L)
                    .setListener(FavoriteAnimatorListener(this)).start()
            } else {
                // Removing has no animation, so the state returns straight to NORMAL and the next
                // tap adds the favorite again.
                favoriteRequestState = FavoriteRequestState.NORMAL
                fragment.viewModel.deleteFavoriteRequest.value = lesson.id.toString()
                binding.favoriteIcon.setImageResource(R.drawable.ic_favorite_off)
            }
            if (downloadItem != null) {
                // The downloaded copy's flag is saved in the fragment's lifecycleScope, so the
                // save is cancelled if that lifecycle is destroyed first; the context comes from
                // the tapped view.
                fragment.lifecycleScope.launch { DownloadFavoriteUpdate(downloadItem, it.context, favorite)() }
            }
        }
        // The rate button is shown only when session.canRate() is true.
        binding.rateButton.visibility = if (session.canRate()) View.VISIBLE else View.GONE
        // The average uses a comma as the decimal mark, so 4.5 shows as "4,5"; with no average the
        // button shows the lesson_rate string.
        binding.rateButton.text = lesson.ratingAvg?.toString()?.replace(".", ",") ?: binding.root.context.getString(R.string.lesson_rate)
        binding.rateButton.setOnClickListener {
            // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold, so
            // Lesson must be a type a Bundle accepts.
            fragment.getNavController().navigate(R.id.action_lessonDetailFragment_to_ratingDialogFragment, bundleOf("lesson" to lesson))
        }
        // The lesson's note, kept per user
        binding.noteButton.visibility = if (session.isLoggedIn()) View.VISIBLE else View.GONE
        binding.noteButton.setOnClickListener(lessondetail.LessonNoteClickListener(holder))

        // Files and pages open from the item; videos and sounds play in the media area above the list
        val mediaListener = listener as LessonMediaListener
        // Type strings are matched exactly, case included; any other value, null included, hides
        // the open button.
        when (lesson.type) {
            "VIDEO", "SOUND" -> {
                binding.openButton.visibility = View.VISIBLE
                binding.openButton.setText(com.garreno.app.R.string.lesson_play)
                // Video and sound use the fragment's web view player, not LessonMediaListener.
                binding.openButton.setOnClickListener { (listener as LessonDetailFragment).showWebViewVideo() }
            }
            "FILE" -> {
                binding.openButton.visibility = View.VISIBLE
                binding.openButton.setText(com.garreno.app.R.string.lesson_open_file)
                binding.openButton.setOnClickListener { mediaListener.openFile() }
            }
            "HTML" -> {
                binding.openButton.visibility = View.VISIBLE
                binding.openButton.setText(com.garreno.app.R.string.lesson_open_page)
                binding.openButton.setOnClickListener { mediaListener.openHtmlLesson() }
            }
            "QUIZ" -> {
                binding.openButton.visibility = View.VISIBLE
                binding.openButton.setText(com.garreno.app.R.string.quiz_open)
                binding.openButton.setOnClickListener {
                    // The quiz opens as its own screen, with the lesson passed under the key
                    // "lesson".
                    fragment.getNavController().navigate(R.id.action_lessonDetailFragment_to_quizFragment, bundleOf("lesson" to lesson))
                }
            }
            else -> binding.openButton.visibility = View.GONE
        }
    }

    /**
     * Two items that both have no lesson count as the same item, since null equals null here.
     */
    private object LessonDetailDiff : DiffUtil.ItemCallback<LessonDetailItem>() {
        override fun areItemsTheSame(oldItem: LessonDetailItem, newItem: LessonDetailItem): Boolean =
            oldItem.lesson?.id == newItem.lesson?.id

        override fun areContentsTheSame(oldItem: LessonDetailItem, newItem: LessonDetailItem): Boolean =
            oldItem == newItem
    }
}
