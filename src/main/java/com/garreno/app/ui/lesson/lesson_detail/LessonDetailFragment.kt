/*
 * Shows one lesson: a media area on top holds a child fragment chosen by the lesson type, and a
 * RecyclerView below is driven by a ConcatAdapter that joins the lesson details, an optional
 * related item, a comments header and the comments. The lesson and its download item come from the
 * navigation arguments. The single `lesson` object is changed in place and a fresh copy is handed
 * to the lesson adapter after every change. `onCreate` registers fragment-result listeners and a
 * `lessonUpdates` observer that lives until `onDestroy`, and `onViewCreated` builds the adapters
 * and wires every ViewModel LiveData to its handler. `onResume` adds the comment adapters and,
 * only once per ViewModel (guarded by `isDataLoaded`), starts loading the description, download
 * state and comments. Playback callbacks report progress through `seenLesson`, while fullscreen,
 * picture-in-picture and auto-next state are kept in fields shared by the layout and lifecycle
 * methods.
 */
package com.garreno.app.ui.lesson.lesson_detail

import extensions.getParcelableCompat
import app.media2.hideKeyboard
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Format
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cast.util.isConnected
import app.comment.ui.CommentActionListener
import app.media2.hideSystemBarsFragment
import app.media2.openFile as openLocalFile
import app.media2.showSystemBarsFragment
import listcommit.ListCommitRunnable as ListCommitCallback
import com.garreno.app.FileFragment
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.lesson.lesson_detail.html.HtmlLessonFragment
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.databinding.LessonDetailFragmentBinding
import com.garreno.app.ui.main.community.post_detail_v2.CommentsListAdapter
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.BottomSheetDialogRequest
import com.garreno.persistence.model.CommentByIDRequest
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LessonDetailItem
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostCommentsHeader
import com.garreno.persistence.model.PostCommentsRequest
import com.garreno.persistence.model.ReportedComments
import com.garreno.persistence.model.SeenRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import comments.CommentHeaderListener
import header.CommentsHeaderAdapter
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.launch
import links.UrlOpener.openFileUrl as openInBrowser
import lessondetail.ActionLessonDetailFragmentToAttachmentsFragment
import lessondetail.ActionLessonDetailFragmentToBottomSheetDialogFragment as BottomSheetNavDirection
import lessondetail.CommentDialogClickListener
import lessondetail.CommentListener
import lessondetail.CommentsScrollListener
import lessondetail.DialogButtonListener as DialogDismissListener
import lessondetail.HtmlLessonNavDirection
import lessondetail.LessonDetailAdapterListener
import lessondetail.LessonDetailFragmentArgs as LessonDetailArgs
import lessondetail.BackPressedListener as LessonDetailBackCallback
import lessondetail.LessonDetailClickListener
import lessondetail.LessonDetailObserver
import lessondetail.LessonDetailRunnable
import lessondetail.LessonMediaListener
import lessondetail.LessonObserver
import lessondetail.LessonOrientationListener
import lessondetail.LessonPlayerListener
import lessondetail.NextLessonTimer
import lessondetail.PdfNavDirection
import lessondetail.PlayerNavDirection
import org.koin.androidx.viewmodel.ext.android.viewModel
import player.PlayerFragments
import related.RelatedItemsAdapter
import relateditems.RelatedItemListener
import replies.ReplyCommitCallback

/**
 * Implements the media, player, comment, header, related-item and adapter listener interfaces, so
 * child fragments, adapters and input views all call back into this one fragment.
 */
class LessonDetailFragment :
    BaseFragment(),
    LessonMediaListener,
    LessonPlayerListener,
    CommentActionListener,
    CommentHeaderListener,
    RelatedItemListener,
    LessonDetailAdapterListener,
    MediaInterface {
    /**
     * Sub-adapter order is lesson details at index 0, the related item at 1 when present, then the
     * comments header, then the comments. It is created once and kept across view recreation,
     * because fields outlive `onDestroyView`.
     */
    var concatAdapter: ConcatAdapter? = null
    /**
     * Receives a single `LessonDetailItem` holding a copy of `lesson` and the current
     * `downloadItem`, resubmitted whenever either one changes.
     */
    var lessonAdapter: LessonDetailAdapter? = null
    var commentsAdapter: CommentsListAdapter? = null
    var headerAdapter: CommentsHeaderAdapter? = null
    var relatedAdapter: RelatedItemsAdapter? = null
    /**
     * Created and enabled in `onResume`, then disabled and cleared in `onStop`, so at most one
     * instance is active at a time.
     */
    var orientationListener: LessonOrientationListener? = null
    /**
     * Mirrors the orientation last requested from the activity, and becomes null once the view is
     * destroyed.
     */
    var requestedOrientation: Int? = null
    /**
     * Starts from the arguments and is replaced by every emission of `observeDownload`. When
     * absent, a placeholder with `download_status` 5 is used. A status of 3 is treated throughout
     * as a finished local download.
     */
    var downloadItem: DownloadItem? = null
    var scrollListener: CommentsScrollListener? = null
    /**
     * Set only by the enter and exit layout methods. `onExitFullscreen` restores the normal layout
     * only while this is true.
     */
    var isFullscreen = false
    var isInPip = false
    /**
     * Set when an automatic next lesson is requested while in picture-in-picture or not resumed.
     * `onResume` clears it and retries `tryAutoPlayNext`.
     */
    var pendingAutoNext = false
    /**
     * Holds the latest count from `observeValidDownloadCount`, with null stored as 0.
     */
    var validDownloadCount = 0
    /**
     * Held weakly so the cached web player does not keep a fragment alive. `showWebViewVideo`
     * reuses it, and `onDestroy` drops it.
     */
    var webPlayerRef: WeakReference<WebVideoPlayerFragment>? = null
    val args: LessonDetailArgs by navArgs()
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Copied from the arguments in `onCreate`. A value above 0 triggers a fetch of that single
     * comment on first load.
     */
    var initialCommentId: Int = -1
    /**
     * Any non-null value opens the comment input through its observer. `resetCommentState` sets it
     * back to null.
     */
    val commentInputState: MutableLiveData<Boolean?> = MutableLiveData(null)
    /**
     * Lazy because it reads `binding`, so the first access must happen while the view exists. It
     * animates from 0 to the progress bar's maximum.
     */
    val animatorProgressNextLesson: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, binding.nextLessonLayout.progressBar.max)
    }
    /**
     * Taken once from the arguments and then mutated in place (description, seen flag,
     * annotation). Adapters always get `copy()` so they receive a new object rather than the one
     * being mutated.
     */
    val lesson: Lesson by lazy { args.lesson }
    /**
     * The comment currently being answered. Its id becomes the parent of a sent reply, and a null
     * value hides the reply bar.
     */
    val replyState: MutableLiveData<PostComment?> = MutableLiveData(null)
    val lessonObserver = LessonObserver()
    val userState = MutableLiveData<Boolean?>(null)
    /**
     * One listener instance is shared by both the main comment input and the reply input.
     */
    val commentListener = CommentListener(this, 0)
    /**
     * Lazy because `getString` needs an attached context. The options carry ids 1 and 2 and are
     * shown by `onShowVideoHelp`.
     */
    val helpDialogOptions: Array<BottomSheetDialogOption> by lazy {
        arrayOf(
            BottomSheetDialogOption(1, getString(2132018688)),
            BottomSheetDialogOption(2, getString(2132017388)),
        )
    }
    /**
     * Rebuilt on each call to `showQualityOptions`.
     */
    var qualityOptions: Array<BottomSheetDialogOption> = emptyArray()
    /**
     * Cancelled together with the progress animator in `hideMediaLayout`.
     */
    val hideTimer = NextLessonTimer(this)
    val viewModel: LessonDetailViewModel by viewModel()

    /**
     * Valid only between `onCreateView` and `onDestroyView`. The cast fails if the base class
     * holds another binding type.
     */
    val binding: LessonDetailFragmentBinding
        get() = viewBinding as LessonDetailFragmentBinding

    /**
     * Returns early when the lesson has no id. The stored description is copied only when it is
     * non-blank, so an empty database value never wipes the one that came with the arguments. The
     * lesson item is then resubmitted with the current `downloadItem`.
     */
    suspend fun getLessonDescriptionFromDB() {
        val id = lesson.id ?: return
        val detail = viewModel.getLessonDetail(id, requireContext())
        if (detail != null) {
            val description = detail.description
            if (description != null && !description.isBlank()) {
                lesson.description = detail.description
                lessonAdapter?.submitList(arrayListOf(LessonDetailItem(lesson.copy(), downloadItem)))
            }
        }
    }

    /**
     * Looks up the download by lesson id, using 0 when the id is null. Every emission, including
     * null, replaces `downloadItem` and resubmits the lesson item. The observation ends with the
     * view lifecycle.
     */
    suspend fun observeDownload() {
        val context = requireContext()
        val liveData = DownloadHelper.getDownloadById(lesson.id ?: 0, context)
        liveData.observe(viewLifecycleOwner) { item: DownloadItem? ->
            downloadItem = item
            lessonAdapter?.submitList(arrayListOf(LessonDetailItem(lesson.copy(), item)))
        }
    }

    /**
     * Filters by the current user id as a string, or by null when no user id is known.
     */
    suspend fun observeValidDownloadCount() {
        val context = requireContext()
        val liveData = DownloadHelper.getValidDownloadCount(context, getPreferences().getUserId()?.toString())
        liveData.observe(viewLifecycleOwner) { count: Int? ->
            validDownloadCount = count ?: 0
        }
    }

    /**
     * Remembering the comment first matters, because the reply bar's send handler reads
     * `replyState` to pick the parent id.
     */
    override fun onReplyComment(item: PostComment) {
        replyState.value = item
        showCommentInput()
    }

    /**
     * Clears both inputs and all three state holders. Resetting `editCommentId` makes the next
     * send post a new comment instead of editing. The final runnable is posted to the reply
     * container so it runs after the pending layout pass.
     */
    fun resetCommentState() {
        binding.commentReply.replyInput.clearReply()
        binding.commentReply.replyInput.clearText()
        binding.commentInput.clearText()
        commentInputState.value = null
        replyState.value = null
        viewModel.editCommentId.value = null
        binding.commentReply.replyContainer.post(LessonDetailRunnable(this, 1))
    }

    /**
     * Local playback is paused before casting starts, so the lesson does not play in both places.
     */
    override fun handleCast() {
        pauseMediaPlayer()
        handleCast(lesson) {}
    }

    /**
     * A casting preference returns true for any lesson. Otherwise a cast session must be connected
     * and the lesson's Chromecast flag must be exactly true, so null counts as false.
     */
    fun isCastConnected(): Boolean {
        if (getPreferences().isCasting()) return true
        val context = castContext
        return context != null && context.isConnected() && lesson.isChromecastEnabled == true
    }

    override fun onVideoLoaded() {}

    /**
     * Reports full completion with no position (null seconds, 100 percent). It is called when the
     * PDF reader returns a result.
     */
    fun markLessonSeen() {
        lesson.lesson_seen = true
        viewModel.seenLesson(
            requireContext(),
            SeenRequest(lesson.id ?: 0, null, 100f),
            downloadItem,
            false,
        )
    }

    /**
     * The extension is taken from the lesson URL and lowercased, so ".../notes.PDF" gives "PDF"
     * and then "pdf", which opens the in-app reader. A null `file` becomes the text "null", which
     * has no extension, so it takes the other branch and then skips the browser call. Non-PDF
     * files are tracked and marked seen at 0 seconds and 100 percent. A finished download (status
     * 3) is opened locally, and its `lesson_file` URL is used when no app can open it. This screen
     * is then popped.
     */
    override fun openFile() {
        val fileType =
            MimeTypeMap
                .getFileExtensionFromUrl(lesson.file.toString())
                .lowercase(Locale.getDefault())

        if (fileType == "pdf") {
            navigateSafely(
                getNavController(),
                PdfNavDirection(downloadItem, lesson.copy(null), lesson.name, null, false, null),
            )
        } else {
            getAnalytics().trackView(lesson.id.toString(), "lesson")
            viewModel.seenLesson(
                requireContext(),
                SeenRequest(lesson.id ?: 0, 0, 100f),
                downloadItem,
                false,
            )

            val item = downloadItem
            if (item != null && item.download_status == 3) {
                val documentFile = File(downloadItem?.download_path.toString())
                if (!openLocalFile(requireContext(), documentFile)) {
                    downloadItem?.lesson_file?.let { openInBrowser(it, requireActivity()) }
                }
            } else {
                lesson.file?.let { openInBrowser(it, requireActivity()) }
            }
            getNavController().navigateUp()
        }
    }

    /**
     * Hides the next-lesson overlay and stops its timers before handing a lesson copy to the
     * player screen.
     */
    fun navigateWithLesson(isCast: Boolean) {
        hideMediaLayout()
        navigateSafely(getNavController(), PlayerNavDirection(lesson.copy(null), isCast))
    }

    /**
     * Asks for confirmation first. The dialog cannot be cancelled, so only the positive button
     * passes the comment to `CommentDialogClickListener` and only the negative button closes it.
     */
    override fun onReport(item: PostComment) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2132018698))
            .setMessage(getString(2132018697))
            .setPositiveButton(getString(2132018920), CommentDialogClickListener(this, item, 1))
            .setNegativeButton(getString(2132018137), DialogDismissListener(0))
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Only an ExoPlayer child is paused. It records whether the player was playing before pausing,
     * and web, audio and file fragments are left as they are.
     */
    fun pauseMediaPlayer() {
        val fragment = childFragmentManager.findFragmentByTag("media_fragment")
        if (fragment is ExoPlayerVideoFragment) {
            fragment.wasPlaying = fragment.player?.isPlaying()
            fragment.player?.pause()
        }
    }

    /**
     * Tracks the view with id 0 when the lesson has none, then tries to move on to the next
     * lesson.
     */
    override fun onLessonCompleted() {
        getAnalytics().trackView((args.lesson.id ?: 0).toString(), "lesson")
        tryAutoPlayNext()
    }

    /**
     * Passes a copy of the lesson back to the previous screen under "request_key_open_lesson" and
     * pops this one. `is_cast_connected` is true only for video lessons while casting is active.
     */
    fun openLessonResult() {
        val updatedLesson = args.lesson.copy(null)
        val isCastVideo = isCastConnected() && lesson.isVideo()
        setFragmentResult(
            "request_key_open_lesson",
            bundleOf(
                "Lesson" to updatedLesson,
                "is_cast_connected" to isCastVideo,
            ),
        )
        getNavController().navigateUp()
    }

    override fun onAddComment() {
        showCommentInput()
    }

    /**
     * A top-level comment (no `comment_reply_id`) is removed by equality. A reply is removed from
     * its parent's reply list, and the parent is replaced by a copy. For example, removing reply 7
     * of comment 3 swaps comment 3 for a copy whose replies no longer contain 7. If no parent
     * matches, the list is resubmitted unchanged.
     */
    fun removeCommentFromList(item: PostComment) {
        val currentList = commentsAdapter?.currentList?.let { ArrayList(it) } ?: ArrayList()
        val updatedList = ArrayList(currentList)
        if (item.comment_reply_id == null) {
            updatedList.remove(item)
        } else {
            updatedList.forEachIndexed { index, mainComment ->
                if (mainComment?.id == item.comment_reply_id) {
                    val replies = mainComment!!.copy().reply
                    val replyList =
                        if (replies != null && !replies.isEmpty()) {
                            mainComment.copy().reply?.let { ArrayList(it) }
                        } else {
                            ArrayList()
                        }
                    // Wrapping the replies in a new ArrayList means the removal never touches the
                    // list held by the item already on screen.
                    val updatedMainComment = mainComment.copy(reply = replyList?.let { ArrayList(it) })
                    if (updatedMainComment.reply == null) {
                        updatedMainComment.reply = ArrayList()
                    }
                    updatedMainComment.reply?.remove(item)
                    updatedList[index] = updatedMainComment
                }
            }
        }
        commentsAdapter?.submitList(updatedList, ListCommitCallback(18))
    }

    /**
     * The chosen option comes back under "request_key_video_help", whose listener in `onCreate`
     * ignores it.
     */
    override fun onShowVideoHelp() {
        val bottomSheet =
            BottomSheetDialogRequest(
                2,
                getString(R.string.label_txt_lesson_help_view),
                getString(R.string.label_txt_lesson_help_description),
                helpDialogOptions,
                "request_key_video_help",
            )
        navigateSafely(getNavController(), BottomSheetNavDirection(bottomSheet))
    }

    /**
     * Does nothing if a media fragment is already attached, so the first call fixes the media for
     * this child manager. A lesson type other than the four listed shows nothing. FILE and SOUND
     * fragments receive lesson and download copies under class-name keys, and the download copy is
     * passed only when the download is finished.
     */
    fun showWebViewVideo() {
        if (childFragmentManager.findFragmentByTag("media_fragment") != null) return
        val isDownloaded = downloadItem?.download_status == 3
        val watermark = lesson.watermark
        when (lesson.type) {
            "FILE" -> {
                val item = if (isDownloaded) downloadItem else null
                val fileFragment = FileFragment()
                fileFragment.arguments =
                    Bundle().apply {
                        putParcelable(Lesson::class.java.name, lesson.copy(null))
                        putParcelable(DownloadItem::class.java.name, item?.copy(null))
                    }
                showMediaFragment(fileFragment)
            }
            "HTML" -> showMediaFragment(HtmlLessonFragment())
            "SOUND" -> {
                val item = if (isDownloaded) downloadItem else null
                val audioFragment = AudioPlayerFragment()
                audioFragment.arguments =
                    Bundle().apply {
                        putParcelable(Lesson::class.java.name, lesson.copy(null))
                        putParcelable(DownloadItem::class.java.name, item?.copy(null))
                    }
                showMediaFragment(audioFragment)
            }
            "VIDEO" -> {
                // Without a local file or an HLS link the lesson plays in the web player
                if (!isDownloaded && lesson.hls.isNullOrEmpty()) {
                    // The cached web player is reused as long as it has not been collected, so
                    // repeated calls do not build a new one.
                    if (webPlayerRef == null) {
                        val webFragment = WebVideoPlayerFragment()
                        webFragment.arguments = Bundle().apply { putString("url_param", lesson.action?.url) }
                        webPlayerRef = WeakReference(webFragment)
                    }
                    val fragment = webPlayerRef?.get()
                    showMediaFragment(fragment!!)
                    return
                }
                // A finished download plays from its local path, otherwise the HLS link is used.
                val uri =
                    if (isDownloaded) {
                        Uri.parse(downloadItem?.download_path.toString())
                    } else {
                        Uri.parse(lesson.hls.toString())
                    }
                val user = getPreferences().getUser()
                // The saved position is in seconds and the player takes milliseconds: 95 becomes
                // 95000. A null position stays null.
                val lastTimeSeconds = lesson.last_time_seconds
                showMediaFragment(
                    PlayerFragments.newVideoFragment(
                        uri,
                        user,
                        watermark,
                        lastTimeSeconds?.let { it * 1000L },
                        lesson,
                    ),
                )
            }
        }
    }

    /**
     * Both inputs always get the current user. Only the main input's visibility depends on login
     * plus the `enableCommentLessons` flag, and a missing config counts as disabled.
     */
    fun updateCommentInputVisibility() {
        getPreferences().getUser()?.let { user ->
            binding.commentReply.replyInput.setUser(user)
            binding.commentInput.setUser(user)
        }

        val isEnabled =
            getPreferences().isLoggedIn() &&
                getPreferences().store.getConfigs()?.features?.enableCommentLessons == true

        binding.commentInput.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Confirms in a non-cancellable dialog before `CommentDialogClickListener` acts on the
     * comment.
     */
    override fun onUserClicked(
        position: Int,
        item: PostComment,
    ) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2132017262))
            .setMessage(getString(2132017261))
            .setPositiveButton(getString(2132018920), CommentDialogClickListener(this, item, 2))
            .setNegativeButton(getString(2132018137), DialogDismissListener(0))
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Shows the reply bar, focuses its text field and asks the input method to show the keyboard.
     * `inputBinding` must already be set, or the `!!` throws.
     */
    fun showCommentInput() {
        binding.commentReply.root.visibility = View.VISIBLE
        val inputBinding = binding.commentReply.replyInput.inputBinding!!
        val editText = inputBinding.editText as TextInputEditText
        editText.performClick()
        editText.requestFocus()
        val activity = requireActivity()
        val text = binding.commentReply.replyInput.getEditText()
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Deletion goes through the same non-cancellable confirmation, and the action itself is done
     * by `CommentDialogClickListener`.
     */
    override fun onDelete(item: PostComment) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2132018691))
            .setMessage(getString(2132018690))
            .setPositiveButton(getString(2132018920), CommentDialogClickListener(this, item, 0))
            .setNegativeButton(getString(2132018137), DialogDismissListener(0))
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Comments without an id are ignored. Setting the request LiveData is what triggers the like
     * in the ViewModel.
     */
    override fun onLike(item: PostComment) {
        item.id?.let { viewModel.likeCommentRequest.value = it }
    }

    override fun onEdit(item: PostComment) {
        item.id?.let { viewModel.editCommentId.value = it }
        // The reply bar opens with the comment's text; what is sent replaces it (LessonDetailViewModel.handleReplyPost)
        binding.commentReply.replyInput.getEditText().setText(item.comment)
        showCommentInput()
    }

    // The comment list's unlike of a liked comment (see app.comment.ui.CommentClickListener)
    override fun onPin(item: PostComment) {
        item.id?.let { viewModel.dislikeCommentRequest.value = it }
    }

    override fun onCommentsExpanded() {}

    override fun onCommentsCollapsed() {}

    /**
     * Hides the system bars first, then rearranges the layout around the media.
     */
    override fun onEnterFullscreen() {
        hideSystemBarsFragment()
        enterFullscreenLayout()
    }

    /**
     * Updates the local seen flag, resubmits the lesson item and tracks the view. It does not send
     * a progress report of its own.
     */
    override fun onLessonMarkedSeen() {
        lesson.lesson_seen = true
        val updatedLesson = lesson.copy(lesson_seen = true)
        lessonAdapter?.submitList(arrayListOf(LessonDetailItem(updatedLesson, downloadItem)))
        getAnalytics().trackView((args.lesson.id ?: 0).toString(), "lesson")
    }

    /**
     * Records the lesson id as a crash key before falling back to a new web player. The new player
     * replaces whatever media fragment is showing and is not stored in `webPlayerRef`.
     */
    override fun openWebVideo() {
        FirebaseCrashlytics.getInstance().setCustomKey("exo_error_lesson_id", lesson.id.toString())
        val webFragment = WebVideoPlayerFragment()
        webFragment.arguments = Bundle().apply { putString("url_param", lesson.action?.url) }
        showMediaFragment(webFragment)
    }

    /**
     * Adds the header only once and only when the ConcatAdapter already has an adapter. With
     * lesson and related present, the header goes at index 2, and with only the lesson it goes at
     * index 1, so it always sits just above the comments.
     */
    fun attachHeaderAdapter() {
        val adapters = concatAdapter?.getAdapters()
        if (adapters != null && !adapters.contains(headerAdapter)) {
            val size = concatAdapter?.getAdapters()?.size ?: 0
            if (size > 0) {
                // The header goes after the related items when they are shown
                val hasRelated = concatAdapter?.getAdapters()?.contains(relatedAdapter) == true
                if (hasRelated) {
                    concatAdapter?.addAdapter(2, headerAdapter!!)
                } else {
                    concatAdapter?.addAdapter(1, headerAdapter!!)
                }
            }
        }
    }

    /**
     * At 80 percent or more the lesson is marked seen locally. Every call also reports progress.
     * For example, 85 percent at 120 seconds marks it seen and sends `SeenRequest(id, 120, 85f)`,
     * while 50 percent only sends the report.
     */
    override fun onVideoProgress(
        percent: Int,
        seconds: Int,
        completed: Boolean,
    ) {
        if (percent >= 80) {
            lesson.lesson_seen = true
            lessonAdapter?.submitList(arrayListOf(LessonDetailItem(lesson.copy(lesson_seen = true), downloadItem)))
        }

        viewModel.seenLesson(
            requireContext(),
            SeenRequest(lesson.id ?: 0, seconds, percent.toFloat()),
            downloadItem,
            completed,
        )
    }

    /**
     * `integer` is the parent id. When it is null, the comment is placed first as a new top-level
     * entry. Otherwise it is appended to the replies of the parent whose id matches, and that
     * parent is replaced by a copy with a fresh reply list. The commit callback receives the same
     * parent id.
     */
    fun addReplyToComment(
        comment: PostComment,
        integer: Int?,
    ) {
        val currentList = commentsAdapter?.currentList?.let { ArrayList(it) } ?: ArrayList()
        val updatedList = ArrayList(currentList)

        // Drop the comment first so it is never listed twice
        updatedList.remove(comment)

        if (integer == null) {
            updatedList.add(0, comment)
        } else {
            updatedList.forEachIndexed { index, existingComment ->
                if (existingComment?.id == integer) {
                    val replies = existingComment!!.copy().reply
                    val replyList =
                        if (replies != null && !replies.isEmpty()) {
                            existingComment.copy().reply?.let { ArrayList(it) }
                        } else {
                            ArrayList()
                        }
                    val updatedParent = existingComment.copy(reply = replyList?.let { ArrayList(it) })
                    if (updatedParent.reply == null) {
                        updatedParent.reply = ArrayList()
                    }
                    updatedParent.reply?.add(comment)
                    updatedList[index] = updatedParent
                }
            }
        }

        commentsAdapter?.submitList(updatedList, ReplyCommitCallback(15, integer, this))
    }

    /**
     * Always locks the activity to portrait. The layout is restored only if this fragment had
     * entered fullscreen.
     */
    override fun onExitFullscreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (isFullscreen) {
            showSystemBarsFragment()
            exitFullscreenLayout()
        }
    }

    /**
     * Every lookup of the media child uses the tag "media_fragment", so this replacement is what
     * later lookups find. `commitAllowingStateLoss` lets the swap run after state is saved, but
     * the change can then be lost on restoration.
     */
    fun showMediaFragment(fragment: Fragment) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_view_lesson, fragment, "media_fragment")
            .commitAllowingStateLoss()
    }

    /**
     * Landscape enters fullscreen, and every other orientation exits it. The exit step returns
     * early while in picture-in-picture.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemBarsFragment()
            enterFullscreenLayout()
        } else {
            showSystemBarsFragment()
            exitFullscreenLayout()
        }
    }

    /**
     * Result listeners are registered here rather than in `onViewCreated`, so they are set up once
     * per fragment instance and survive view recreation. The `lessonUpdates` observer is not bound
     * to a lifecycle, so `onDestroy` must remove it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setForwardSharedAxisTransitions()
        initialCommentId = args.commentId
        setFragmentResultListener("note_result_key") { _, result ->
            lesson.annotation = result.getParcelableCompat("note")
            // A note changes only the lesson object, so the adapter is refreshed as a whole
            // instead of being resubmitted.
            lessonAdapter?.notifyDataSetChanged()
        }
        setFragmentResultListener("request_key_pdf_reader") { _, _ ->
            markLessonSeen()
        }
        // The chosen option id is forwarded to an ExoPlayer child, and -2 is sent when the bundle
        // has no option. The ids come from `showQualityOptions`.
        setFragmentResultListener("request_key_video_quality") { _, bundle ->
            (childFragmentManager.findFragmentByTag("media_fragment") as? ExoPlayerVideoFragment)?.selectOption(bundle.getParcelableCompat<BottomSheetDialogOption>("BottomSheetDialogOption")?.id ?: -2)
        }
        setFragmentResultListener("request_key_video_help") { _, _ -> }
        setFragmentResultListener("request_key_lesson_rating") { _, _ ->
            tryAutoPlayNext()
        }
        viewModel.lessonUpdates.observeForever(lessonObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // While the view exists, the user may rotate freely. `onDestroyView` locks the activity
        // back to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        viewBinding = LessonDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the web-player reference and removes the observer that `onCreate` added with
     * `observeForever`.
     */
    override fun onDestroy() {
        webPlayerRef = null
        viewModel.lessonUpdates.removeObserver(lessonObserver)
        super.onDestroy()
    }

    /**
     * Restores the system bars and portrait orientation so the next screen does not inherit
     * fullscreen state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showSystemBarsFragment()
        requestedOrientation = null
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Forwards picture-in-picture changes only to an ExoPlayer or web player child. `isInPip` is
     * updated before calling super, so `tryAutoPlayNext` sees the new state.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        val fragment = childFragmentManager.findFragmentByTag("media_fragment")

        if (isInPictureInPictureMode) {
            // A bottom sheet left open would cover the video in the PiP window
            val destination = getNavController().currentDestination
            if (destination != null && destination.id == R.id.bottomSheetDialogFragment) {
                getNavController().navigateUp()
            }
            if (fragment is ExoPlayerVideoFragment) {
                fragment.enterPictureInPicture()
            } else if (fragment is WebVideoPlayerFragment) {
                fragment.enterPictureInPicture()
            }
        } else if (fragment is WebVideoPlayerFragment) {
            fragment.exitPictureInPicture()
        } else if (fragment is ExoPlayerVideoFragment) {
            fragment.exitPictureInPicture()
        }

        isInPip = isInPictureInPictureMode

        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    /**
     * While casting a video lesson, the lesson is handed back to the previous screen and nothing
     * else runs. Otherwise the scroll and orientation listeners are attached, pairing with their
     * removal in `onStop`.
     */
    override fun onResume() {
        super.onResume()

        if (isCastConnected() && lesson.isVideo()) {
            openLessonResult()
        } else {
            scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }

            if (orientationListener == null) {
                orientationListener = LessonOrientationListener(this, requireContext(), 0)
                orientationListener!!.enable()
            }

            if (pendingAutoNext) {
                pendingAutoNext = false
                tryAutoPlayNext()
            }

            // Comment adapters are created once and kept. The header always gets a single empty
            // header item.
            if (commentsAdapter == null) {
                commentsAdapter = CommentsListAdapter(this, getPreferences().currentUser)
                commentsAdapter?.setHasStableIds(true)
                commentsAdapter?.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            if (headerAdapter == null) {
                headerAdapter = CommentsHeaderAdapter(2)
                headerAdapter?.setHasStableIds(true)
                headerAdapter?.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            headerAdapter?.submitList(arrayListOf(PostCommentsHeader()))
            // Anonymous users never get the comments adapter. The header is attached here only
            // when comments are already loaded, otherwise `appendCommentsPage` attaches it after
            // the first non-empty page.
            if (getPreferences().isLoggedIn()) {
                val position = commentsAdapter?.itemCount ?: 0
                if (position > 0) {
                    attachHeaderAdapter()
                }
                commentsAdapter?.let { concatAdapter?.addAdapter(it) }
            }
            updateCommentInputVisibility()
            // The flag lives in the ViewModel, so the first-load work runs once even if the
            // fragment is resumed again or recreated with the same ViewModel.
            if (!viewModel.isDataLoaded) {
                viewModel.isDataLoaded = true
                // On first load, media is started here only when the lesson arrived with a
                // download item.
                if (args.downloadItem != null) {
                    showWebViewVideo()
                }

                // The three steps run one after another in the view's coroutine scope and stop if
                // the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    getLessonDescriptionFromDB()
                    observeDownload()
                    observeValidDownloadCount()
                }

                loadComments()
                // The requested comment is fetched with lesson id -1 when the lesson has none.
                if (initialCommentId > 0) {
                    val request = CommentByIDRequest(lesson.id ?: -1, initialCommentId)
                    viewModel.commentByIdRequest.value = request
                }
            }
        }
    }

    /**
     * Removes every pending runnable on the handler, detaches the listeners added in `onResume`
     * and cancels the next-lesson overlay.
     */
    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        orientationListener?.disable()
        orientationListener = null
        hideMediaLayout()
        super.onStop()
    }

    /**
     * Observers with empty bodies still keep their LiveData active while the view exists. The
     * `LessonDetailObserver` and `LessonDetailResultObserver` instances route each response back
     * into this fragment.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The lesson is published to the ViewModel before the observers are attached.
        viewModel.lesson.value = lesson
        downloadItem = args.downloadItem
        userState.value = getPreferences().getUserLoginState()

        viewModel.seenResponse.observe(viewLifecycleOwner) { }
        viewModel.editCommentResponse.observe(viewLifecycleOwner, LessonDetailObserver(this, 7))
        viewModel.likeCommentResponse.observe(viewLifecycleOwner) { }
        viewModel.dislikeCommentResponse.observe(viewLifecycleOwner) { }
        userState.observe(viewLifecycleOwner) {
            updateCommentInputVisibility()
        }
        viewModel.commentsListData.observe(viewLifecycleOwner, LessonDetailObserver(this, 6))
        viewModel.commentResponse.observe(viewLifecycleOwner, LessonDetailObserver(this, 0))
        viewModel.replyToPostData.observe(viewLifecycleOwner, LessonDetailObserver(this, 1))
        viewModel.nextLessonData.observe(viewLifecycleOwner, LessonDetailObserver(this, 2))
        viewModel.commentByIdResponse.observe(viewLifecycleOwner, LessonDetailObserver(this, 3))
        viewModel.deleteCommentResponse.observe(viewLifecycleOwner, LessonDetailObserver(this, 4))
        viewModel.reportUserData.observe(viewLifecycleOwner, LessonDetailObserver(this, 5))
        replyState.observe(viewLifecycleOwner) { comment ->
            if (comment == null) {
                binding.commentReply.root.visibility = View.GONE
            }
        }
        commentInputState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                showCommentInput()
            }
        }
        viewModel.deleteReplyData.observe(viewLifecycleOwner, LessonDetailResultObserver(this, 0))
        viewModel.blockUserData.observe(viewLifecycleOwner, LessonDetailResultObserver(this, 1))

        binding.recyclerView.setHasFixedSize(true)

        // A kept adapter has its favorite state reset from the lesson, so a recreated view starts
        // from the lesson's current favorite flag.
        val adapter = lessonAdapter
        if (adapter == null) {
            val state =
                if (lesson.favorite == true) {
                    LessonDetailAdapter.FavoriteRequestState.INITIAL_FAVORITE
                } else {
                    LessonDetailAdapter.FavoriteRequestState.NORMAL
                }
            lessonAdapter = LessonDetailAdapter(this, getPreferences(), getPreferences(), state)
            lessonAdapter?.setHasStableIds(true)
            lessonAdapter?.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        } else {
            adapter.favoriteRequestState =
                if (lesson.favorite == true) {
                    LessonDetailAdapter.FavoriteRequestState.INITIAL_FAVORITE
                } else {
                    LessonDetailAdapter.FavoriteRequestState.NORMAL
                }
        }

        // Only the first related item is ever shown, and the related adapter is created only when
        // one exists.
        val firstRelated = lesson.relatedItens?.firstOrNull()

        if (relatedAdapter == null && firstRelated != null) {
            relatedAdapter = RelatedItemsAdapter(this)
            relatedAdapter?.setHasStableIds(true)
            relatedAdapter?.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            relatedAdapter?.submitList(arrayListOf(firstRelated))
        }

        // Replacing a missing download with a status-5 placeholder means the lesson item always
        // carries a download item.
        if (downloadItem == null) {
            downloadItem = DownloadItem(download_status = 5)
        }
        lessonAdapter?.submitList(arrayListOf(LessonDetailItem(lesson.copy(), downloadItem)))

        // Created only on the first view, with the lesson adapter at index 0.
        if (concatAdapter == null) {
            concatAdapter = ConcatAdapter(lessonAdapter)
        }
        // Inserted at index 1 so the related item sits directly under the lesson details.
        relatedAdapter?.let { related ->
            val adapters = concatAdapter?.getAdapters()
            if (adapters != null && !adapters.contains(related)) {
                val size = concatAdapter?.getAdapters()?.size ?: 0
                if (size > 0) {
                    concatAdapter?.addAdapter(1, related)
                }
            }
        }

        binding.recyclerView.adapter = concatAdapter
        binding.commentInput.setDarkTheme(getPreferences().isDarkTheme())
        binding.commentReply.replyInput.setDarkTheme(getPreferences().isDarkTheme())

        // Bound to the view lifecycle, so the callback is removed automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            LessonDetailBackCallback(this, 0),
        )
        binding.commentReply.backButton.setOnClickListener(LessonDetailClickListener(this, 0))
        binding.commentInput.setListener(commentListener)
        // The main input always posts a top-level comment with a null parent. The reply input uses
        // `replyState`'s id, which is also null after a reset. Both do nothing when no user is
        // stored.
        binding.commentInput.setOnCommentSent { text: String ->
            getPreferences().getUser()?.let { user ->
                viewModel.handleReplyPost(text, user, null)
            }
        }
        binding.commentInput.setup()
        binding.nextLessonLayout.actionText.setOnClickListener(LessonDetailClickListener(this, 1))
        binding.commentReply.root.setOnClickListener(LessonDetailClickListener(this, 2))
        binding.commentReply.sendButton.setOnClickListener(LessonDetailClickListener(this, 3))
        binding.commentReply.replyInput.setListener(commentListener)
        binding.commentReply.replyInput.setOnReplySent { text: String ->
            getPreferences().getUser()?.let { user ->
                viewModel.handleReplyPost(text, user, replyState.value?.id)
            }
        }

        // Created here but attached in `onResume`, which runs after this.
        scrollListener = CommentsScrollListener(this, 0)
        // Sends an immediate report with 0 percent and 0 seconds marked as completed. Since 0 is
        // below 80, the local seen flag is left unchanged.
        onVideoProgress(0, 0, true)
    }

    /**
     * Requests picture-in-picture for the media layout on Android N and above. The activity must
     * be a `MainActivity`, or the cast fails.
     */
    override fun onOrientationChanged() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val activity = requireActivity() as MainActivity
            activity.startPictureInPicture(binding.mediaLayout, false, false)
        }
    }

    /**
     * Appends one page of comments to the current list after removing the loading placeholder (a
     * comment with id -1, removed by equality). Reported comment ids and reported user ids are
     * read from storage.
     */
    fun appendCommentsPage(list: ArrayList<PostComment>) {
        val currentList = commentsAdapter?.currentList?.let { ArrayList(it) } ?: ArrayList()
        val updatedList = ArrayList(currentList)
        // Removes the loading placeholder item
        updatedList.remove(PostComment(-1))

        val previousComments = getPurchaseTracker().read(ReportedComments::class.java, "reported_comments")
        val reportedPostIds = previousComments?.ids ?: ArrayList()

        val previousUsers = getPurchaseTracker().read(ReportedComments::class.java, "reported_users")
        val blockedUserIds = previousUsers?.ids ?: ArrayList()

        // Hides reported comments and comments of reported users
        val filteredList =
            if (reportedPostIds.isNotEmpty() || blockedUserIds.isNotEmpty()) {
                val mainCommentsFiltered =
                    list.filter { comment ->
                        !reportedPostIds.contains(comment.id) &&
                            !blockedUserIds.contains(comment.appuser?.id)
                    }

                val processedCommentsList =
                    mainCommentsFiltered.map { originalComment ->
                        val filteredReplies =
                            originalComment.reply?.filter { reply -> !reportedPostIds.contains(reply.id) }
                        originalComment.copy(reply = filteredReplies?.let { ArrayList(it) })
                    }

                ArrayList(processedCommentsList)
            } else {
                list
            }

        updatedList.addAll(filteredList)

        // The header is attached only after a non-empty page has been committed, so an empty
        // comment section shows no header.
        commentsAdapter?.submitComments(updatedList) {
            if (list.isNotEmpty()) {
                attachHeaderAdapter()
            }
            // A page with items, once shown, lets the end of the list ask for the next one
            viewModel.loading.value = list.isNotEmpty()
        }
    }

    /**
     * Hides the next-lesson overlay and stops both its progress animation and its timer.
     */
    fun hideMediaLayout() {
        binding.nextLessonLayout.root.visibility = View.GONE
        animatorProgressNextLesson.cancel()
        hideTimer.cancel()
    }

    /**
     * Hides every sibling except the media container and the control icons. In landscape the media
     * stays 16:9 with width 0, so the constraints size it centered at full height. In portrait it
     * fills the parent. The runnable is posted so it runs after the new layout is applied.
     */
    fun enterFullscreenLayout() {
        isFullscreen = true
        val mainConstraint = binding.mainConstraint
        for (child in mainConstraint.children) {
            if (child.id != R.id.fragment_container_view_lesson && child.id != R.id.video_controls_icons) {
                child.visibility = View.GONE
                child.invalidate()
            }
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val mediaLayout = binding.mediaLayout
            val layoutParams = mediaLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = "16:9"
            layoutParams.width = 0
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.horizontalBias = 0.5f
            layoutParams.verticalBias = 0.5f
            layoutParams.constrainedWidth = true
            mediaLayout.layoutParams = layoutParams
        } else {
            val mediaLayout = binding.mediaLayout
            val layoutParams = mediaLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = null
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.horizontalBias = 0.5f
            layoutParams.verticalBias = 0.5f
            layoutParams.constrainedWidth = true
            mediaLayout.layoutParams = layoutParams
        }
        binding.mediaLayout.post(LessonDetailRunnable(this, 3))

        // Keeps an ExoPlayer child's fullscreen icon and flag in step with this layout.
        val mediaFragment = childFragmentManager.findFragmentByTag("media_fragment")
        if (mediaFragment is ExoPlayerVideoFragment) {
            val fullscreenButton = mediaFragment.controlsBinding?.fullscreenButton as ImageView?
            fullscreenButton?.setImageResource(R.drawable.ic_fullscreen_exit)
            mediaFragment.isFullscreen = true
        }
    }

    /**
     * The first option has id -1, and each format then gets its list index with its height as the
     * label. Formats of 1080 and 720 give ids -1, 0 ("1080p") and 1 ("720p"). The chosen id
     * returns through "request_key_video_quality".
     */
    override fun showQualityOptions(list: ArrayList<Format>) {
        val options = arrayListOf(BottomSheetDialogOption(-1, getString(2132018903)))
        list.forEachIndexed { index, format ->
            options.add(BottomSheetDialogOption(index, "${format.height}p"))
        }
        qualityOptions = options.toTypedArray()
        val bottomSheet =
            BottomSheetDialogRequest(
                2,
                getString(2132017532),
                options = qualityOptions,
                requestKey = "request_key_video_quality",
            )
        navigateSafely(getNavController(), BottomSheetNavDirection(bottomSheet))
    }

    /**
     * Does nothing in picture-in-picture, leaving `isFullscreen` true. Otherwise it shows every
     * sibling except the media container, the loading view and the control icons.
     */
    fun exitFullscreenLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && requireActivity().isInPictureInPictureMode) return

        isFullscreen = false

        val mainConstraint = binding.mainConstraint
        for (child in mainConstraint.children) {
            if (child.id != R.id.fragment_container_view_lesson &&
                child.id != R.id.video_loading &&
                child.id != R.id.video_controls_icons
            ) {
                child.visibility = View.VISIBLE
                child.invalidate()
            }
        }

        // Unsetting the bottom constraint and using height 0 with a 16:9 ratio lets the width
        // decide the media height again. The reply bar is closed as well.
        val mediaLayout = binding.mediaLayout
        val layoutParams = mediaLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.dimensionRatio = "16:9"
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = 0
        mediaLayout.layoutParams = layoutParams
        binding.commentReply.root.visibility = View.GONE

        val mediaFragment = childFragmentManager.findFragmentByTag("media_fragment")
        if (mediaFragment is ExoPlayerVideoFragment) {
            mediaFragment.isFullscreen = false
            val fullscreenButton = mediaFragment.controlsBinding?.fullscreenButton as ImageView?
            fullscreenButton?.setImageResource(R.drawable.ic_fullscreen)
        }
    }

    /**
     * Replies are opened only for logged-in users.
     */
    override fun onReply(item: PostComment) {
        if (getPreferences().isLoggedIn()) {
            onReplyComment(item)
        }
    }

    /**
     * Anonymous users load nothing. Otherwise a request built from the lesson id, or 0 when it is
     * absent, is set on `commentsRequest`, and the ViewModel reacts to it.
     */
    fun loadComments() {
        if (!getPreferences().isLoggedIn()) return
        val postRequest = PostCommentsRequest(args.lesson.id ?: 0, 0, null)
        viewModel.commentsRequest.value = postRequest
    }

    // The media part's buttons: the HTML page opens again, a file lesson lists its attachments
    override fun reloadCurrentTopic() = openHtmlLesson()

    /**
     * Passes the lesson and current download item to the attachments screen.
     */
    override fun onShowFiles() {
        navigateSafely(getNavController(), ActionLessonDetailFragmentToAttachmentsFragment(lesson, downloadItem))
    }

    /**
     * Does nothing without an HTML URL. Otherwise the keyboard is hidden and the lesson is
     * reported as fully seen before navigating.
     */
    override fun openHtmlLesson() {
        val lessonUrl = lesson.htmlUrl
        if (lessonUrl != null) {
            requireActivity().hideKeyboard()
            lesson.lesson_seen = true
            viewModel.seenLesson(
                requireContext(),
                SeenRequest(lesson.id ?: 0, null, 100f),
                downloadItem,
                false,
            )
            navigateSafely(getNavController(), HtmlLessonNavDirection(lessonUrl))
        }
    }

    /**
     * Returns false when configs or features are missing, and also when the flag is null.
     */
    override fun isEnabled(): Boolean {
        val features = getPreferences().store.getConfigs()?.features ?: return false
        return features.enableCommentLessons == true
    }

    /**
     * Waits while a bottom sheet is on top. For example, a rating result calls this again after
     * its sheet closes. A missing `next_lesson_id` becomes -1 and does nothing, and so does a
     * disabled `automatic_next_lesson` setting. Setting `nextLessonId` lets the `nextLessonData`
     * observer move on. In picture-in-picture or when not resumed, the request is also marked as
     * pending for `onResume`.
     */
    fun tryAutoPlayNext() {
        val destination = getNavController().currentDestination
        if (destination != null && destination.id == R.id.bottomSheetDialogFragment) return

        val nextLessonId = args.lesson.next_lesson_id ?: -1
        val autoNext =
            nextLessonId > 0 && getPreferences().getConfigs()?.automatic_next_lesson == true
        if (autoNext) {
            viewModel.nextLessonId.value = nextLessonId
            // The transition is repeated once the screen is back in the foreground
            if (isInPip || !isResumed) {
                pendingAutoNext = true
            }
        }
    }
}
