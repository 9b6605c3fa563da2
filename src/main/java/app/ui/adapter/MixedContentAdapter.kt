/*
 * Drives several different RecyclerView lists from one ListAdapter. The constructor that is called
 * fixes an immutable variant code and the DiffUtil callback, and stores the owning screen object.
 * onCreateViewHolder inflates the row layout and builds a holder for the variant. For polls and
 * home tags it also switches on the per-row view type. onBindViewHolder casts each currentList
 * item to that variant's model and fills the holder's views. Two mutable fields are shared with
 * the holders: owner, which is cast back to its concrete class when holders are created, and
 * selectedId, whose runtime type depends on the variant and which marks a busy row or the chosen
 * poll answer. A post row builds a nested poll-variant instance of this adapter for its answers,
 * so both code paths run inside one screen.
 */
package app.ui.adapter

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.garreno.app.databinding.ItemHomeTagImageBinding
import com.garreno.app.databinding.ItemHomeTagBinding
import androidx.viewbinding.ViewBindings
import com.garreno.app.databinding.ItemCardBinding
import com.garreno.app.databinding.ItemPostBinding
import app.click.ClickDispatcher
import app.click.DiffCallback
import androidx.core.graphics.ColorUtils
import com.garreno.app.ui.main.certificates.CertificatesFragment
import com.garreno.app.ui.main.certificates.model.Certificate
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.favorites.FavoritesFragment
import com.garreno.persistence.model.HomeTag
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.PollResult
import com.garreno.persistence.model.Post
import com.google.android.material.card.MaterialCardView
import androidx.core.content.ContextCompat
import app.media2.formatCount
import app.media2.formatDateString
import app.media2.formatLessonDuration
import app.media2.getLessonTypeLabel
import app.media2.loadImage
import app.media2.loadImageResource
import handlers.TagClickListener
import screen.ScreenHost
import lesson.LessonClickListener
import lesson.LessonViewHolder
import modules.ModuleViewBinding
import poll.PollChoiceViewHolder
import poll.PollOwner
import poll.PollVotedViewHolder
import app.comment.ui.CommentMarker
import app.ui.adapter.PostClickListener
import app.ui.adapter.PostViewHolder
import lessondetail.lessonStatusIcon
import shared.PollChoiceBinding
import shared.PollVoteHandler
import stubs.ClickListenerStub
import tags.TagImageViewHolder
import tags.TagViewHolder
import app.ui.zoom.ImageZoomTouchListener
import app.ui.zoom.TouchUtils

// One adapter for several lists; [type] picks the variant:
// 0 certificates, 1 poll results, 2 posts, 3 favorite lessons, 4 home tags.
class MixedContentAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    /**
     * Set only by the constructors and never changed afterwards. Every override branches on it,
     * and items are cast to that variant's model without checks. A list whose items do not match
     * the variant therefore throws ClassCastException at bind time.
     */
    val type: Int
    /**
     * Held as Any and cast back in onCreateViewHolder: to CertificatesFragment for type 0,
     * PollOwner? for 1, CommentMarker? for 2 and FavoritesFragment for 3. The type 4 constructor
     * leaves it null, and tag holders receive the adapter itself instead.
     */
    var owner: Any? = null
    /**
     * The runtime class depends on the variant. It is a String for certificates, set by
     * selectByUuid, and is read as a String for lessons. It is an Int for polls, taken from the
     * constructor, and post binding also reads it as an Int. A value of the wrong class makes the
     * cast in onBindViewHolder throw. Null means no row is marked.
     */
    var selectedId: Any? = null

    /**
     * Certificate variant, type 0. The fragment becomes the owner that every CertificateViewHolder
     * receives. Selection starts empty, so every row first shows its action button rather than the
     * spinner.
     */
    constructor(owner: CertificatesFragment) : super(DiffCallback(5)) {
        this.type = 0
        this.owner = owner
        this.selectedId = null
    }

    /**
     * Post variant, type 2. The marker is cast back as CommentMarker? and handed to each
     * PostViewHolder together with this adapter.
     */
    constructor(owner: CommentMarker) : super(DiffCallback(11)) {
        this.type = 2
        this.owner = owner
        this.selectedId = null
    }

    /**
     * Favorite-lesson variant, type 3. It shares the card layout with certificates. Rows only show
     * their spinner once selectedId holds a matching id as a String.
     */
    constructor(owner: FavoritesFragment) : super(DiffCallback(16)) {
        this.type = 3
        this.owner = owner
        this.selectedId = null
    }

    /**
     * Home-tag variant, type 4. The caller supplies the diff callback. Owner and selection stay
     * null because tag holders work through the adapter reference instead.
     */
    constructor(config: DiffUtil.ItemCallback<Any>) : super(config) {
        this.type = 4
    }

    /**
     * Poll-answer variant, type 1. A non-null selectedId is the id of the answer already chosen.
     * It switches every row to the voted layout (view type 9000) and highlights that answer. Null
     * gives the tappable choice layout (10000) for all rows.
     */
    constructor(owner: PollOwner?, selectedId: Int?) : super(DiffCallback(7)) {
        this.type = 1
        this.owner = owner
        this.selectedId = selectedId
    }

    /**
     * Only polls and tags need more than one layout. The other variants fall through to the
     * RecyclerView default, which returns one view type for all rows.
     */
    override fun getItemViewType(position: Int): Int = when (this.type) {
        // The choice depends on the adapter-wide selection, not on the row, so every row of one
        // poll list uses the same layout. Changing the selection therefore needs a rebind before
        // the layout switches.
        1 -> {
            if (selectedId != null) {
                9000
            } else {
                10000
            }
        }
        // A tag with a null id gets 3000 and is inflated as the image tag. Any tag with an id gets
        // 2000 and uses the text tag layout. For example, a HomeTag with id null maps to 3000 and
        // then to TagImageViewHolder.
        4 -> {
            val tag = currentList[position] as HomeTag
            val hasId = tag.id != null
            var viewType = 2000
            if (!hasId) {
                viewType = 3000
            }
            viewType
        }
        else -> super.getItemViewType(position)
    }

    /**
     * Adds the view type to the model id, so the same answer in the two poll layouts yields
     * different ids. The other variants return the RecyclerView default of NO_ID.
     */
    override fun getItemId(position: Int): Long = when (this.type) {
        1 -> {
            val viewType = getItemViewType(position)
            val item = currentList[position] as PollResult
            // A null id counts as 0. For example, answer id 3 gives 9003 once a vote exists and
            // 10003 before one. A null-id answer gives 9000 or 10000.
            val id = item.id ?: 0
            (viewType + id).toLong()
        }
        // Tags follow the same rule. For example, a tag with id 42 gives 2042, and an id-less tag
        // gives 3000.
        4 -> {
            val viewType = getItemViewType(position)
            val tag = currentList[position] as HomeTag
            val id = tag.id ?: 0
            (viewType + id).toLong()
        }
        else -> super.getItemId(position)
    }

    /**
     * Marks one certificate row as busy, showing the spinner instead of the action button, or
     * clears that mark. When isClear is true the field ends up null, but the uuid argument is
     * still used to find the row. The caller must therefore pass the same uuid to clear as it
     * passed to set. Only the matched row is redrawn, so a different row marked earlier is not
     * refreshed by this call. Items are cast to Certificate, so this is only meant for the type 0
     * variant.
     */
    public fun selectByUuid(selectedId: String, isClear: Boolean) {
        this.selectedId = selectedId

        // Clearing overrides the assignment just made. The row lookup below does not read the
        // field, so it still works after the clear.
        if (isClear) {
            this.selectedId = null
        }

        // Compares against the parameter, not the field. This is what lets a clear call still
        // locate the row it must redraw.
        val index = currentList.indexOfFirst { (it as Certificate).uuid == selectedId }
        notifyItemChanged(index)
    }

    /**
     * Each branch first checks that the holder has the class its variant creates. A holder of any
     * other class is left untouched instead of being cast. The local count below is only filled by
     * the post branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var commentsCount: Int? = null

        when (this.type) {
            0 -> {
                // Certificates reuse the same card binding as lessons. Fields that only lessons
                // use are therefore reset here, so the shared layout shows the certificate form.
                if (holder is CertificateViewHolder) {
                    val item = getItem(position) as Certificate
                    val selectedId = this.selectedId as String?
                    val binding = holder.binding

                    // The divider is hidden on the first row only, so separators appear only
                    // between rows. The holder's current adapter position is used rather than the
                    // position argument.
                    binding.divider.visibility = if (holder.bindingAdapterPosition > 0) View.VISIBLE else View.GONE

                    binding.lessonTitle.text = item.title

                    // A null or empty image URL collapses the thumbnail container, so the title
                    // and subtitle take the full width.
                    if (item.image.isNullOrEmpty()) {
                        binding.lessonImgContainer.visibility = View.GONE
                    } else {
                        binding.lessonImgContainer.visibility = View.VISIBLE
                        // image is already known to be non-empty here, so toString yields the URL
                        // itself.
                        val imageUrl: String = item.image.toString()
                        binding.lessonImg.loadImage(url = imageUrl, scaleType = null, placeholder = 2131231617)
                    }

                    // Certificates carry no type icon. The icon is hidden and the subtitle's start
                    // margin is zeroed so the subtitle aligns without the gap the icon would
                    // leave. The layout params are reassigned so the view picks up the new margin.
                    binding.typeIcon.visibility = View.GONE
                    val layoutParams = binding.lessonSubtitle.layoutParams as LinearLayout.LayoutParams
                    layoutParams.marginStart = 0
                    binding.lessonSubtitle.layoutParams = layoutParams

                    // The date is only formatted when present. A null date passes a null argument
                    // into the format string.
                    val dateStr = item.date?.let { formatDateString(it) }
                    val ctx = holder.itemView.context
                    binding.lessonSubtitle.text = ctx.getString(2132017372, dateStr)

                    // The card layout's action button gets the certificate drawable on every bind,
                    // replacing whatever a lesson bind may have set on a recycled view of the same
                    // layout.
                    val icon = ContextCompat.getDrawable(binding.container.context, 2131230990)
                    binding.actionBtn.setImageDrawable(icon)

                    // Both targets use CertificateClickListener with the same holder and item. The
                    // last argument tells the container tap (0) apart from the action button tap
                    // (1).
                    binding.container.setOnClickListener(CertificateClickListener(holder, item, 0))
                    binding.actionBtn.setOnClickListener(CertificateClickListener(holder, item, 1))

                    // A row counts as selected when its uuid text equals the String set by
                    // selectByUuid. While selectedId is null no row matches.
                    val isSelected = item.uuid.toString() == selectedId
                    // The spinner and the action button are mutually exclusive, so a busy row
                    // cannot be tapped for its action again.
                    binding.loading.visibility = if (isSelected) View.VISIBLE else View.GONE
                    binding.actionBtn.visibility = if (isSelected) View.GONE else View.VISIBLE
                }
            }

            // Poll answers are read from currentList directly. The selection is treated as an Int
            // because the poll constructor stores it that way.
            1 -> {
                // Both holder kinds below read this same PollResult, so the cast happens once,
                // before the holder class is checked.
                val item = currentList[position] as PollResult
                val selectedId = this.selectedId as Int?

                if (holder is PollChoiceViewHolder) {
                    // The choice holder's binding exposes its views loosely, so each is cast to
                    // the widget class the choice layout inflates. A different layout would throw
                    // here.
                    val b = holder.binding
                    val bg = b.container as ConstraintLayout
                    val ctx = bg.context
                    // The label colour follows whether any answer is selected. This is checked
                    // again at bind time even though choice rows are normally created only while
                    // the selection is null.
                    val polledColor = if (selectedId != null) 2131100987 else 2131100986

                    (b.label as AppCompatTextView).text = item.description
                    (b.label as AppCompatTextView).setTextColor(ContextCompat.getColor(ctx, polledColor))
                    // The first argument of ClickDispatcher differs between choice rows (9) and
                    // voted rows (10). The receiver can therefore tell which layout was tapped.
                    bg.setOnClickListener(ClickDispatcher(9, item, holder))

                } else if (holder is PollVotedViewHolder) {
                    // Voted rows show the result bar, the percentage subtitle and the
                    // chosen-answer icon.
                    val b = holder.binding

                    (b.card as MaterialCardView).setOnClickListener(ClickDispatcher(10, item, holder))
                    (b.title as AppCompatTextView).text = item.description

                    // percent may be any Number or null. With null the bar keeps whatever progress
                    // it already had.
                    val percent: Number? = item.percent
                    val pb = b.progress as ProgressBar

                    if (percent != null) {
                        // Animates from the bar's current progress to the target over 500 ms with
                        // ease-in-out. The value is truncated by toInt, so 66.7 becomes 66.
                        ObjectAnimator.ofInt(pb, "progress", percent.toInt()).apply {
                            duration = 500
                            interpolator = AccelerateDecelerateInterpolator()
                            start()
                        }
                    }

                    // A null label leaves the subtitle text as it was.
                    item.label?.let { (b.subtitle as AppCompatTextView).text = it }

                    // Only the answer whose id equals the stored selection gets the check icon and
                    // the full-strength bar colour.
                    val isPolled = item.id == selectedId
                    val ivSelected = b.icon as AppCompatImageView
                    ivSelected.visibility = if (isPolled) View.VISIBLE else View.GONE

                    // The colour is resolved through the holder's context, and every bar starts
                    // from the same base colour.
                    val ctx = holder.context
                    val baseColor = ContextCompat.getColor(ctx, 2131099707)
                    // Unchosen answers get the base colour at 20% opacity. 0.2f * 255 is 51.0,
                    // truncated to an alpha of 51 out of 255.
                    val barColor = if (isPolled) baseColor else ColorUtils.setAlphaComponent(baseColor, (0.2f * 255).toInt())

                    // The tint is set as a single-state list, so the bar shows this colour
                    // whatever its state.
                    pb.progressTintList = ColorStateList.valueOf(barColor)
                }
            }

            // Posts are bound field by field. Visibility is set explicitly on each bind because
            // holders are recycled between posts of different types.
            2 -> {
                if (holder is PostViewHolder) {
                    val item = getItem(position) as Post
                    val view = holder.itemView
                    val binding = holder.binding

                    // An empty or null access label hides the badge. The text is still assigned,
                    // so a hidden badge holds the same value.
                    binding.labelCanAccess.visibility = if (item.label_can_access.isNullOrEmpty()) View.GONE else View.VISIBLE
                    binding.labelCanAccess.text = item.label_can_access
                    // The verified icon is shown only when the author has a stamp URL. The image
                    // is loaded only in that case, so the fallback empty string below is never
                    // used.
                    binding.verifiedIcon.visibility = if (item.appuser?.stamp.isNullOrEmpty()) View.GONE else View.VISIBLE

                    if (!item.appuser?.stamp.isNullOrEmpty()) {
                        binding.verifiedIcon.loadImage(url = item.appuser?.stamp ?: "", scaleType = ImageView.ScaleType.FIT_CENTER, placeholder = null)
                    }

                    binding.userName.text = item.appuser?.name
                    // Avatar and time are always set. The avatar URL comes from toString on a
                    // nullable value, so a missing image is passed as the text null.
                    binding.userAvatar.loadImage(url = item.appuser?.image.toString(), scaleType = null, placeholder = 2131231297)
                    binding.timeAgo.text = item.ago.toString()

                    // The same count both selects the plural form and fills the placeholder. A
                    // null count becomes 0 for both, so the zero form is used.
                    val viewsText = view.resources.getQuantityString(
                        2131886092,
                        item.views_count ?: 0,
                        item.views_count ?: 0
                    )
                    binding.viewsCount.text = viewsText

                    // The link movement method makes link spans in the description clickable. It
                    // is set before the text so links work on first display.
                    binding.postDesc.movementMethod = LinkMovementMethod.getInstance()

                    // An empty description collapses the text view instead of leaving a blank
                    // line.
                    if (item.desc.isNullOrEmpty()) {
                        binding.postDesc.visibility = View.GONE
                    } else {
                        binding.postDesc.visibility = View.VISIBLE
                        binding.postDesc.text = item.desc
                    }

                    // The poll block is shown only for posts whose type is exactly POLL.
                    binding.layPoll.visibility = if (item.type == "POLL") View.VISIBLE else View.GONE
                    // && binds tighter than ||. The share button is therefore hidden either when a
                    // listener exists and its preferences disable sharing, or when the post is a
                    // poll, whether or not a listener exists. A non-null listener must be a
                    // PostDetailFragmentV2, or the cast throws.
                    binding.shareBtn.visibility = if (holder.listener != null && !(holder.listener as PostDetailFragmentV2).preferences.isShareEnabled() || item.type == "POLL") View.GONE else View.VISIBLE

                    // Level text and badge are shown independently, each only when its own value
                    // is non-empty.
                    binding.levelTxt.visibility = if (item.appuser?.gamification?.level.isNullOrEmpty()) View.GONE else View.VISIBLE
                    binding.levelTxt.text = item.appuser?.gamification?.level
                    binding.levelBadge.visibility = if (item.appuser?.gamification?.level_image.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // The badge URL is loaded even when the badge is hidden. A null image becomes
                    // the text null before it reaches the loader.
                    binding.levelBadge.loadImage(url = item.appuser?.gamification?.level_image.toString(), scaleType = ImageView.ScaleType.FIT_CENTER, placeholder = null)

                    // These three views are reset to visible on every bind because a poll post
                    // hides them. Without the reset, a recycled holder would keep them hidden for
                    // the next image or file post.
                    binding.postImage.visibility = View.VISIBLE
                    binding.timeAgo.visibility = View.VISIBLE
                    binding.viewsLayout.visibility = View.VISIBLE
                    // The five type strings are matched exactly. Any other type runs no branch and
                    // keeps the media settings the holder already had.
                    when (item.type) {
                        "POLL" -> {
                            binding.recyclerPoll.visibility = View.VISIBLE
                            binding.postImage.visibility = View.GONE
                            binding.timeAgo.visibility = View.GONE
                            binding.viewsLayout.visibility = View.GONE
                            // The loading overlay shows while this adapter's selection, read as an
                            // Int, equals the post id. Setting selectedId to a post id therefore
                            // marks that post's poll as busy.
                            binding.layLoading.visibility = if ((holder.adapter.selectedId as Int?) == item.id) View.VISIBLE else View.GONE

                            // The vote count is shown only when the poll reports one. The same
                            // count selects the plural form and fills it in.
                            item.poll?.votesCount?.let {
                                binding.votesCount.visibility = View.VISIBLE
                                binding.votesCount.text = holder.itemView.context.resources.getQuantityString(2131886086, it, it)
                            }

                            val poll = item.poll
                            val postId = item.id

                            // The nested answer list is built only when both the poll and the post
                            // id exist. Otherwise the poll block stays visible but its list is
                            // left as the holder had it.
                            if (poll != null && postId != null) {
                                // A new poll-variant adapter is created on every bind.
                                // PollVoteHandler is its owner, and hasVote is its selection, so
                                // answers appear in the voted layout once the post carries a vote.
                                val adapter = MixedContentAdapter(
                                    PollVoteHandler(item, false, holder, holder.adapter),
                                    item.hasVote
                                )
                                // A fresh layout manager is attached each time, together with the
                                // new adapter that replaces any earlier one on the recycled list.
                                binding.recyclerPoll.layoutManager = LinearLayoutManager(view.context)
                                binding.recyclerPoll.adapter = adapter
                                // The answers are submitted as they come from the poll. The nested
                                // adapter then runs its own diffing and layout selection.
                                adapter.submitList(poll.result)
                            }
                        }
                        "FILE" -> {
                            // File posts show a fixed drawable in a 16:9 frame with centre crop.
                            // They never load a remote image.
                            binding.mediaContainer.visibility = View.VISIBLE
                            binding.postImage.scaleType = ImageView.ScaleType.CENTER_CROP
                            val params = binding.mediaContainer.layoutParams as ConstraintLayout.LayoutParams
                            // dimensionRatio takes effect only after the params are reassigned to
                            // the container.
                            params.dimensionRatio = "16:9"
                            binding.mediaContainer.layoutParams = params
                            binding.postImage.loadImageResource(2131231614)
                        }
                        "IMAGE" -> {
                            // Image posts use a square frame with fit-centre scaling, so the whole
                            // image shows inside it.
                            binding.mediaContainer.visibility = View.VISIBLE
                            binding.postImage.scaleType = ImageView.ScaleType.FIT_CENTER
                            val params = binding.mediaContainer.layoutParams as ConstraintLayout.LayoutParams
                            params.dimensionRatio = "1:1"
                            binding.mediaContainer.layoutParams = params

                            // A zoom touch listener is attached only when the holder has a
                            // listener. That listener is cast to PostDetailFragmentV2, and
                            // requireActivity throws if the fragment is not attached.
                            holder.listener?.let { fragment ->
                                val activity = (fragment as PostDetailFragmentV2).requireActivity()
                                // The touch state wraps the fragment's activity. The helper comes
                                // from TouchUtils and is shared, not created per row.
                                val touchState = ScreenHost(activity)
                                val zoomConfig = TouchUtils.sharedHelper
                                binding.postImage.setOnTouchListener(ImageZoomTouchListener(touchState, binding.postImage, zoomConfig, null))
                            }
                            // The image loader is asked to round the corners here. The other loads
                            // in this file do not ask for it.
                            binding.postImage.loadImage(
                                url = item.image.toString(),
                                scaleType = ImageView.ScaleType.FIT_CENTER,
                                placeholder = 2131099702,
                                applyCornerRadius = true
                            )
                        }
                        "TEXT" -> {
                            // Text posts have no media area, so the container is collapsed.
                            binding.mediaContainer.visibility = View.GONE
                        }
                        "VIDEO" -> {
                            // Video posts also collapse the media container.
                            binding.mediaContainer.visibility = View.GONE
                        }
                    }

                    // A null comment count is treated as 0 before formatting.
                    commentsCount = item.comments_count
                    val c = commentsCount ?: 0
                    // A count of exactly one is written as a plain 1. Every other value, including
                    // 0, goes through formatCount with its second flag set.
                    if (c == 1) {
                        binding.commentsCount.text = "1"
                    } else {
                        binding.commentsCount.text = formatCount(c, true)
                    }

                    // has_comment must be exactly true to get the first icon. Null or false gets
                    // the second.
                    if (item.has_comment == true) {
                        binding.commentsIcon.setImageResource(2131230960)
                    } else {
                        binding.commentsIcon.setImageResource(2131230959)
                    }

                    // Like state and count are filled by the holder itself from the same post.
                    holder.bindLikes(item)
                    val ataText = item.call_to_action_title
                    val atlLink = item.call_to_action_link
                    // The call-to-action button needs both a title and a link. Otherwise it is
                    // hidden.
                    if (!ataText.isNullOrEmpty() && !atlLink.isNullOrEmpty()) {
                        binding.callToActionBtn.visibility = View.VISIBLE
                        binding.callToActionBtn.text = item.call_to_action_title
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space, so rows with and
                        // without it keep the same height.
                        binding.callToActionBtn.visibility = View.INVISIBLE
                    }

                    // The last argument of PostClickListener identifies the control: 0 call to
                    // action, 1 more, 2 like, 3 media, 4 share. The argument order differs between
                    // constructors.
                    binding.callToActionBtn.setOnClickListener(PostClickListener(holder, item, 0))
                    // The extra action icon gets ClickListenerStub rather than a post listener, so
                    // it receives no item or holder.
                    binding.extraActionIcon.setOnClickListener(ClickListenerStub(1))
                    binding.moreBtn.setOnClickListener(PostClickListener(holder, item, 1))
                    // Like and media taps use the constructor that takes the item first.
                    binding.likeLayout.setOnClickListener(PostClickListener(item, holder, 2))
                    binding.mediaContainer.setOnClickListener(PostClickListener(item, holder, 3))
                    binding.shareBtn.setOnClickListener(PostClickListener(holder, item, 4))
                }
            }

            // Favorite lessons use the same card layout as certificates, with type icon, progress
            // and lesson-specific subtitle.
            3 -> {
                if (holder is LessonViewHolder) {
                    val item = getItem(position) as Lesson
                    val binding = holder.binding
                    // Same first-row rule as certificates: the divider appears only between rows.
                    binding.divider.visibility = if (holder.bindingAdapterPosition > 0) View.VISIBLE else View.GONE
                    binding.lessonTitle.text = item.name

                    // A missing thumbnail collapses the image container.
                    if (item.thumb.isNullOrEmpty()) {
                        binding.lessonImgContainer.visibility = View.GONE
                    } else {
                        binding.lessonImgContainer.visibility = View.VISIBLE
                        binding.lessonImg.loadImage(url = item.thumb.toString(), scaleType = null, placeholder = 2131231617)
                    }

                    // The type icon is chosen by lessonStatusIcon from the lesson itself.
                    binding.typeIcon.setImageResource(lessonStatusIcon(item))

                    // Both strings depend on the context's resources.
                    val durationText = item.formatLessonDuration(holder.itemView.context)
                    val lessonType = item.getLessonTypeLabel(holder.itemView.context)
                    // For a type label L and a duration D the subtitle reads "L - D". An empty
                    // duration leaves only L.
                    val combinedText = if (durationText.isNotEmpty()) "$lessonType - $durationText" else lessonType
                    binding.lessonSubtitle.text = combinedText

                    // A null percentage counts as 0. The bar shows for any value above 0 and is
                    // hidden at 0.
                    val percentSeen = item.percent_seen ?: 0
                    binding.progressSeen.visibility = if (percentSeen > 0) View.VISIBLE else View.GONE
                    // Progress is assigned even when the bar is hidden, so a recycled bar does not
                    // keep another lesson's value.
                    binding.progressSeen.progress = percentSeen

                    // The container and the action button use the two LessonClickListener
                    // constructors, which differ only in argument order.
                    binding.container.setOnClickListener(LessonClickListener(holder, item))
                    binding.actionBtn.setOnClickListener(LessonClickListener(item, holder))

                    // The lesson id is compared as text with a String selection. A non-String
                    // selectedId would make the cast throw.
                    val isSelected = item.id.toString() == selectedId as String?
                    binding.loading.visibility = if (isSelected) View.VISIBLE else View.GONE
                    binding.actionBtn.visibility = if (isSelected) View.GONE else View.VISIBLE
                }
            }

            // Tags come in two holder kinds, chosen by the view types set in getItemViewType.
            4 -> {
                // Text tags get their label, colours, background and click handler.
                if (holder is TagViewHolder) {
                    val item = getItem(position) as HomeTag
                    val b = holder.binding
                    val bg = b.root as TextView

                    // TagClickListener receives the holder's adapter and the holder. The last
                    // argument is 4 for text tags and 3 for image tags, so the listener can tell
                    // them apart.
                    bg.setOnClickListener(TagClickListener(item, b, holder.adapter, holder, 4))
                    val tagName = item.name
                    val textLabel = b.label as TextView
                    textLabel.text = tagName

                    val ctx = bg.context
                    // Only isSelected == true counts as selected. Null or false uses the primary
                    // colour and background.
                    val primaryColor = ContextCompat.getColor(ctx, 2131100094)
                    val activeColor = ContextCompat.getColor(ctx, 2131100095)
                    textLabel.setTextColor(if (item.isSelected == true) activeColor else primaryColor)

                    // The background is switched together with the text colour, so a selected tag
                    // changes both at once.
                    val bgRes = if (item.isSelected == true) 2131230901 else 2131230900
                    textLabel.setBackgroundResource(bgRes)

                } else if (holder is TagImageViewHolder) {
                    // Image tags only get a click handler here. Nothing in this bind sets their
                    // image.
                    val item = getItem(position) as HomeTag

                    val b = holder.binding
                    val bg = b.root

                    // This is the other TagClickListener constructor, with the binding first and
                    // code 3.
                    bg.setOnClickListener(TagClickListener(b, holder.adapter, holder, item, 3))
                }
            }
        }
    }

    /**
     * Layouts are inflated without attaching to the parent, as RecyclerView requires. The owner
     * cast in each branch assumes the matching constructor was used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.type) {
            // Certificates inflate the shared card binding and pass the fragment to the holder.
            0 -> {
                val view = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // This cast throws unless the certificate constructor built this instance.
                val fragment = this.owner as CertificatesFragment
                return CertificateViewHolder(fragment, view)
            }

            // Polls choose between two hand-bound layouts by view type.
            1 -> {
                // The poll owner may be null and is passed through as is.
                val _this = this.owner as PollOwner?
                if (viewType == 9000) {
                    // Voted layout for view type 9000. Each child the holder needs is looked up,
                    // and the first one missing throws NullPointerException naming its resource,
                    // as a generated binding would.
                    val inflater = LayoutInflater.from(parent.context).inflate(2131558815, parent, false)
                    // The four lookups are nested. Each later lookup runs only after the earlier
                    // one succeeded, so the error names the first missing view in this order.
                    val pbPollResult = ViewBindings.findChildViewById<View>(inflater, 2131362102) as ProgressBar?
                    if (pbPollResult != null) {
                        val result = ViewBindings.findChildViewById<View>(inflater, 2131362458) as AppCompatImageView?
                        if (result != null) {
                            val selected = ViewBindings.findChildViewById<View>(inflater, 2131363697) as AppCompatTextView?
                            if (selected != null) {
                                val percent = ViewBindings.findChildViewById<View>(inflater, 2131363702) as AppCompatTextView?
                                if (percent != null) {
                                    // The root must be a MaterialCardView, or this cast throws.
                                    // The found children are wrapped in a ModuleViewBinding.
                                    val binding = ModuleViewBinding(inflater as MaterialCardView, pbPollResult, result, selected, percent, 11)
                                    // The holder gets the possibly null poll owner and this
                                    // binding.
                                    return PollVotedViewHolder(_this, binding)
                                } else {
                                    // The resource id is turned into its name, so the message
                                    // identifies the missing view.
                                    val id = 2131363702
                                    throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(id)))
                                }
                            } else {
                                val id = 2131363697
                                throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(id)))
                            }
                        } else {
                            val id = 2131362458
                            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(id)))
                        }
                    } else {
                        val id = 2131362102
                        throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(id)))
                    }
                } else {
                    // Choice layout for any view type other than 9000. It needs only the label
                    // child.
                    val inflater = LayoutInflater.from(parent.context).inflate(2131558814, parent, false)
                    // Same lookup contract as the voted layout: a missing label throws with its
                    // resource name.
                    val tvResultLabel = ViewBindings.findChildViewById<View>(inflater, 2131363697) as AppCompatTextView?
                    if (tvResultLabel != null) {
                        // The root must be a ConstraintLayout. The choice binding wraps it and the
                        // label.
                        val binding = PollChoiceBinding(24, inflater as ConstraintLayout, tvResultLabel)
                        return PollChoiceViewHolder(_this, binding)
                    } else {
                        val id = 2131363697
                        throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(id)))
                    }
                }
            }

            // Before building the post binding, every child view is looked up in a fixed order.
            // The first one missing throws NullPointerException with its resource name. Some
            // lookups only check that a view exists and keep no reference.
            2 -> {
                // The post row layout is inflated unattached and checked child by child below.
                val inflater = LayoutInflater.from(parent.context).inflate(2131558785, parent, false)
                // This is the first of the nested checks. Each further lookup runs only after the
                // previous child was found.
                val callToActionBtn = ViewBindings.findChildViewById<View>(inflater, 2131361844) as AppCompatButton?
                if (callToActionBtn != null) {
                    // Presence-only checks like this one fail with the same message format as the
                    // checks that keep a reference.
                    if ((ViewBindings.findChildViewById<View>(inflater, 2131361994) as MaterialCardView?) != null) {
                        if ((ViewBindings.findChildViewById<View>(inflater, 2131362013) as LinearLayout?) != null) {
                            val commentsCount = ViewBindings.findChildViewById<View>(inflater, 2131362131) as TextView?
                            if (commentsCount != null) {
                                val commentsIcon = ViewBindings.findChildViewById<View>(inflater, 2131362133) as ImageView?
                                if (commentsIcon != null) {
                                    if ((ViewBindings.findChildViewById<View>(inflater, 2131362134) as LinearLayout?) != null) {
                                        val postDesc = ViewBindings.findChildViewById<View>(inflater, 2131362205) as TextView?
                                        if (postDesc != null) {
                                            if ((ViewBindings.findChildViewById<View>(inflater, 2131362245) as LinearLayout?) != null) {
                                                val labelCanAccess = ViewBindings.findChildViewById<View>(inflater, 2131362294) as TextView?
                                                if (labelCanAccess != null) {
                                                    val layLoading = ViewBindings.findChildViewById<View>(inflater, 2131362497) as FrameLayout?
                                                    if (layLoading != null) {
                                                        val layPoll = ViewBindings.findChildViewById<View>(inflater, 2131362499) as ConstraintLayout?
                                                        if (layPoll != null) {
                                                            val levelBadge = ViewBindings.findChildViewById<View>(inflater, 2131362517) as ImageView?
                                                            if (levelBadge != null) {
                                                                val levelTxt = ViewBindings.findChildViewById<View>(inflater, 2131362519) as TextView?
                                                                if (levelTxt != null) {
                                                                    val likeIcon = ViewBindings.findChildViewById<View>(inflater, 2131362524) as ImageView?
                                                                    if (likeIcon != null) {
                                                                        val likeCount = ViewBindings.findChildViewById<View>(inflater, 2131362525) as TextView?
                                                                        if (likeCount != null) {
                                                                            val likeLayout = ViewBindings.findChildViewById<View>(inflater, 2131362526) as LinearLayout?
                                                                            if (likeLayout != null) {
                                                                                val moreBtn = ViewBindings.findChildViewById<View>(inflater, 2131362796) as ImageView?
                                                                                if (moreBtn != null) {
                                                                                    if ((ViewBindings.findChildViewById<View>(inflater, 2131362839) as MaterialCardView?) != null) {
                                                                                        if ((ViewBindings.findChildViewById<View>(inflater, 2131362840) as ConstraintLayout?) != null) {
                                                                                            val postImage = ViewBindings.findChildViewById<View>(inflater, 2131362843) as ImageView?
                                                                                            if (postImage != null) {
                                                                                                val mediaContainer = ViewBindings.findChildViewById<View>(inflater, 2131362844) as FrameLayout?
                                                                                                if (mediaContainer != null) {
                                                                                                    val recyclerPoll = ViewBindings.findChildViewById<View>(inflater, 2131363454) as RecyclerView?
                                                                                                    if (recyclerPoll != null) {
                                                                                                        val shareBtn = ViewBindings.findChildViewById<View>(inflater, 2131363533) as LinearLayout?
                                                                                                        if (shareBtn != null) {
                                                                                                            if ((ViewBindings.findChildViewById<View>(inflater, 2131363609) as LinearLayout?) != null) {
                                                                                                                val timeAgo = ViewBindings.findChildViewById<View>(inflater, 2131363666) as TextView?
                                                                                                                if (timeAgo != null) {
                                                                                                                    val userAvatar = ViewBindings.findChildViewById<View>(inflater, 2131363716) as ImageView?
                                                                                                                    if (userAvatar != null) {
                                                                                                                        val userName = ViewBindings.findChildViewById<View>(inflater, 2131363719) as TextView?
                                                                                                                        if (userName != null) {
                                                                                                                            val verifiedIcon = ViewBindings.findChildViewById<View>(inflater, 2131363723) as ImageView?
                                                                                                                            if (verifiedIcon != null) {
                                                                                                                                if ((ViewBindings.findChildViewById<View>(inflater, 2131363737) as ImageView?) != null) {
                                                                                                                                    val viewsCount = ViewBindings.findChildViewById<View>(inflater, 2131363744) as TextView?
                                                                                                                                    if (viewsCount != null) {
                                                                                                                                        val viewsLayout = ViewBindings.findChildViewById<View>(inflater, 2131363746) as LinearLayout?
                                                                                                                                        if (viewsLayout != null) {
                                                                                                                                            val votesCount = ViewBindings.findChildViewById<View>(inflater, 2131363750) as AppCompatTextView?
                                                                                                                                            if (votesCount != null) {
                                                                                                                                                val extraActionIcon = ViewBindings.findChildViewById<View>(inflater, 2131363771) as AppCompatImageView?
                                                                                                                                                if (extraActionIcon != null) {
                                                                                                                                                    // After all checks pass, the generated binding
                                                                                                                                                    // resolves the same children again from the inflated
                                                                                                                                                    // root.
                                                                                                                                                    val binding = ItemPostBinding.bind(inflater)
                                                                                                                                                    // The owner is cast to CommentMarker?, and the
                                                                                                                                                    // holder receives both it and this adapter. The
                                                                                                                                                    // adapter reference is what post binding later reads
                                                                                                                                                    // selectedId from.
                                                                                                                                                    val _this = this.owner as CommentMarker?
                                                                                                                                                    return PostViewHolder(this, _this, binding)
                                                                                                                                                } else {
                                                                                                                                                    // Each else branch reports only its own missing id,
                                                                                                                                                    // so fixing one layout error can surface the next
                                                                                                                                                    // one on the following run.
                                                                                                                                                    throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363771)))
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363750)))
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363746)))
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363744)))
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363737)))
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363723)))
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363719)))
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363716)))
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363666)))
                                                                                                                }
                                                                                                            } else {
                                                                                                                throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363609)))
                                                                                                            }
                                                                                                        } else {
                                                                                                            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363533)))
                                                                                                        }
                                                                                                    } else {
                                                                                                        throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131363454)))
                                                                                                    }
                                                                                                } else {
                                                                                                    throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362844)))
                                                                                                }
                                                                                            } else {
                                                                                                throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362843)))
                                                                                            }
                                                                                        } else {
                                                                                            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362840)))
                                                                                        }
                                                                                    } else {
                                                                                        throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362839)))
                                                                                    }
                                                                                } else {
                                                                                    throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362796)))
                                                                                }
                                                                            } else {
                                                                                throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362526)))
                                                                            }
                                                                        } else {
                                                                            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362525)))
                                                                        }
                                                                    } else {
                                                                        throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362524)))
                                                                    }
                                                                } else {
                                                                    throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362519)))
                                                                }
                                                            } else {
                                                                throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362517)))
                                                            }
                                                        } else {
                                                            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362499)))
                                                        }
                                                    } else {
                                                        throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362497)))
                                                    }
                                                } else {
                                                    throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362294)))
                                                }
                                            } else {
                                                throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362245)))
                                            }
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362205)))
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362134)))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362133)))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362131)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131362013)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131361994)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(2131361844)))
                }
            }

            // Favorite lessons inflate the same card binding as certificates.
            3 -> {
                val view = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // This cast throws unless the favorites constructor built this instance.
                val fragment = this.owner as FavoritesFragment
                return LessonViewHolder(fragment, view)
            }

            else -> {
                // This branch covers type 4 and any other value. View type 3000 inflates the image
                // tag layout, and anything else inflates the text tag layout.
                if (viewType == 3000) {
                    val inflated = LayoutInflater.from(parent.context).inflate(2131558798, parent, false)
                    // The inflated root must itself be an ImageView, because the binding is made
                    // directly from it.
                    val imageBinding = inflated as ImageView
                    // The image tag holder receives this adapter rather than an owner.
                    val b = ItemHomeTagImageBinding.bind(imageBinding)
                    return TagImageViewHolder(this, b)
                } else {
                    // Text tags inflate a layout whose root must be a TextView.
                    val inflated = LayoutInflater.from(parent.context).inflate(2131558797, parent, false)
                    // The cast throws if the layout root is not a TextView.
                    val tagTextView = inflated as TextView
                    val b = ItemHomeTagBinding.bind(tagTextView)
                    return TagViewHolder(this, b)
                }
            }
        }
    }
}
