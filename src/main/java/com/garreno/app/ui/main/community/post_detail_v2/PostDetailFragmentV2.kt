/*
 * Runs the screen for one community post: a scrolling list with the post on top, an optional
 * comments header, and the comments below, plus an inline video player, a comment bar and a
 * reply/edit bar. onCreate reads the post and a target comment id from the navigation arguments,
 * onCreateView sets the binding, and onViewCreated builds the adapters and observes the view
 * model's LiveData. onResume then issues the post and comment requests. Each result arrives
 * through an observer, which rebuilds a copy of the comments adapter's current list and submits
 * it. The fields post, replyTarget, selectedComment and landscapeMode are shared across callbacks,
 * and requireBinding is valid only between onCreateView and onDestroyView.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Format
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.PostDetailFragmentV2Binding
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.BottomSheetDialogRequest
import com.garreno.persistence.model.CommentByIDRequest
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostCommentsHeader
import com.garreno.persistence.model.PostCommentsRequest
import com.garreno.persistence.model.ReportedComments
import com.garreno.persistence.model.User
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lessondetail.BackPressedListener
import lessondetail.DialogButtonListener as DialogClickListener
import common.InputListener
import lessondetail.OrientationListener
import lessondetail.PlayerErrorHandler
import lessondetail.ScrollListener
import common.VideoPlayerListener
import androidx.recyclerview.widget.ConcatAdapter
import header.CommentsHeaderAdapter
import app.media2.loadImage
import listcommit.ListCommitRunnable
import listupdate.CommentsUpdateRunnable
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import app.ui.adapter.MixedContentAdapter
import app.comment.ui.BottomSheetOpener
import postdetail.CommentActionListener
import postdetail.CommentDialogClickListener
import app.comment.ui.CommentMarker
import app.comment.ui.PostDetailClickListener
import postdetail.PostDetailFragmentV2Args
import app.comment.ui.PostDetailObserver
import app.comment.ui.PostDetailRunnable
import app.comment.ui.ReportUserDialogListener as ReplyDialogClickListener
import app.comment.ui.RetryListener
import app.click.UserListAdapter
import app.glide.AppPreferences
import app.glide.SecureStorage
import com.garreno.app.ui.main.MainFragment
import session.CurrentUser
import session.DownloadManager2
import videoplayer.VideoFragmentFactory
import feed.PostMenuItemClickListener

class PostDetailFragmentV2 : BaseFragment(),
    VideoPlayerListener, CommentActionListener, CommentMarker, RetryListener, PlayerErrorHandler {
    /**
     * Provided by Koin and scoped to this fragment, so its LiveData and isDataLoaded flag outlive
     * view recreation while the fragment instance lives.
     */
    val commentViewModel: CommentViewModel by koinViewModel()

    /**
     * Starts as the navigation argument and is replaced whenever postResult delivers the loaded
     * post. Its id keys the requests: loadPost and loadComments send 0 when it is null, and the
     * comment-by-id request sends -1.
     */
    var post: Post? = null

    /**
     * Holds the comments; every add, remove, edit and page append goes through submitList on a new
     * list built from its currentList.
     */
    var commentsAdapter: CommentsListAdapter? = null

    /**
     * The comment being replied to. Setting it non-null opens the reply bar through its observer,
     * and resetInput sets it back to null.
     */
    private val replyTarget = MutableLiveData<PostComment?>(null)
    /**
     * The comment being edited. When it returns to null, its observer hides the reply bar.
     */
    private val selectedComment = MutableLiveData<PostComment?>(null)
    /**
     * Feeds the avatar/user shown in both inputs. It is set once from the session profile at the
     * end of onViewCreated.
     */
    private val userLiveData = MutableLiveData<User?>(null)
    private val inputListener = InputListener(this, 4)

    private val args by navArgs<PostDetailFragmentV2Args>()

    /**
     * Id of a comment to fetch on first load. The default -1 means none, and only values above 0
     * trigger commentByIdRequest in onResume.
     */
    private var pendingId: Int = -1

    /**
     * mainHandler and scrollHandler are only cleared in onStop, so nothing queued on them runs
     * after the fragment stops.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * Concatenated (MixedContentAdapter->[CommentsListAdapter])
     */
    private var concatWrapper: ConcatAdapter? = null
    /**
     * Holds a single item, the post, and is always the first adapter in concatWrapper; the
     * comments header is inserted right after it at index 1.
     */
    private var mixedAdapter: MixedContentAdapter? = null

    private var userAdapter: UserListAdapter? = null

    /**
     * Created in onViewCreated with a single PostCommentsHeader item. It is added to concatWrapper
     * only after the first non-empty comments page.
     */
    private var headerAdapter: CommentsHeaderAdapter? = null

    /**
     * Fades the loading overlay out over 600 ms after a 300 ms delay and runs
     * PostDetailRunnable(this, 0) at the end. onStop cancels the animation, so that end action
     * does not run after the screen stops.
     */
    fun hideLoading() {
        requireBinding().loadingLayout.clearAnimation()
        requireBinding().loadingLayout.animate().alpha(0.0f).setStartDelay(300L).setDuration(600L)
            .withEndAction(PostDetailRunnable(this, 0)).start()
    }

    /**
     * Appends one page of comments to those already shown, dropping comments and replies whose id
     * is in the stored reported-comment ids or whose author id is in the stored reported-user ids.
     * Only the new page is filtered; entries already in the adapter are kept as they are.
     */
    private fun appendCommentsPage(listNew: ArrayList<PostComment>) {
        val currentList = ArrayList<PostComment>(commentsAdapter?.currentList ?: emptyList())
        // Removes at most one entry equal to PostComment(id = -1) before the new page is added;
        // the call does nothing if there is none.
        currentList.remove(PostComment(id = -1))

        // Both id lists come from secure preferences under the companion keys. A missing entry
        // gives an empty list, and when both lists are empty the page is used unchanged.
        val reportIdComments =
            (preferences().getObject(
                ReportedComments::class.java,
                ReportsComments,
            ) as ReportedComments?)?.ids ?: arrayListOf()
        val reportIdUsers =
            (preferences().getObject(
                ReportedComments::class.java,
                ReportsUser,
            ) as ReportedComments?)?.ids ?: arrayListOf()

        val list = if (reportIdComments.isNotEmpty() || reportIdUsers.isNotEmpty()) {

            val listTemp = ArrayList<PostComment>()
            listNew.forEach { item ->
                if (!reportIdComments.contains(item.id) && !reportIdUsers.contains(item.appuser?.id)) {
                    listTemp.add(item)
                }
            }

            // Replies are filtered with the same two rules. Example: with reported comments [7]
            // and users [3], a page of comment 7, comment 8 by user 3 and comment 9 with replies
            // 10 (by user 3) and 11 keeps only comment 9 with reply [11].
            val listTempNew = listTemp.map { comment ->
                val listReplyTemp = comment.reply?.filter { item ->
                    !reportIdComments.contains(item.id) && !reportIdUsers.contains(item.appuser?.id)
                }
                comment.copy(
                    reply = listReplyTemp?.let { ArrayList(it) },
                )
            }

            ArrayList(listTempNew)
        } else {
            listNew
        }

        // The list is appended in server order after the existing comments, with no check for ids
        // already present.
        currentList.addAll(list)

        commentsAdapter?.submitComments(currentList) {
            // Runs after the adapter commits the diff. An empty page leaves the header off, so a
            // post with no comments shows no header. A 40-item page sets loading to true and a
            // 39-item page to false.
            if (listNew.isNotEmpty()) {
                addHeaderAdapter()
            }
            // A full page, once shown, lets the end of the list ask for the next one
            commentViewModel.loading.value = listNew.size >= 40
            hideLoading()
        }
    }

    private var orientationListener: OrientationListener? = null

    private val videoHandler = Handler(Looper.getMainLooper())

    /**
     * Casts the base class's binding; this fails if called before onCreateView assigns it or after
     * the view is gone.
     */
    fun requireBinding(): PostDetailFragmentV2Binding {
        return _binding as PostDetailFragmentV2Binding
    }

    /**
     * A comment with a null id sends no request.
     */
    override fun onLikeComment(item: PostComment) {
        item.id?.let { commentViewModel.likeRequest.setValue(it) }
    }

    override fun onAddCommentClick() {
        // Access counts as granted only when can_access is exactly true; null or false routes to
        // the post's action, with an empty Post when the post itself is null.
        if (post?.action?.can_access != true) {
            openAction(post ?: Post())
        } else {
            showCommentInput()
        }
    }

    /**
     * Needs both access and a logged-in user. A logged-out user is sent to login and the reply
     * target stays unset.
     */
    override fun onReply(item: PostComment) {
        if (post?.action?.can_access != true) {
            openAction(post ?: Post())
        } else {
            requireLogin {
                replyTarget.setValue(item)
            }
        }
    }

    /**
     * Asks for confirmation before deleting. The last CommentDialogClickListener argument, 0 here
     * and 1 in onDeleteUserComments, is what separates the two confirmations.
     */
    override fun onDeleteComment(item: PostComment) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2132018698))
            .setPositiveButton(getString(2132018920), CommentDialogClickListener(this, item, 0))
            .setNegativeButton(getString(2132018137), DialogClickListener(0))
            .show()
    }

    /**
     * Cannot be dismissed by tapping outside or pressing back; the user must choose one of the two
     * buttons.
     */
    override fun onDeleteUserComments(item: PostComment) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2132018691))
            .setMessage(getString(2132018690))
            .setPositiveButton(getString(2132018920), CommentDialogClickListener(this, item, 1))
            .setNegativeButton(getString(2132018137), DialogClickListener(0))
            .setCancelable(false).create()
            .show()
    }

    override fun onUnlikeComment(item: PostComment) {
        item.id?.let { commentViewModel.unlikeRequest.setValue(it) }
    }

    override fun onCommentSelected(item: PostComment) {
        selectedComment.setValue(item)
        // the reply bar opens with the comment's text; what is sent replaces it (SubmitCommentAction)
        requireBinding().replyInput.commentInput.editText().setText(item.comment)

        showCommentInput()
    }

    /**
     * The index i is passed through to the dialog listener together with the reply.
     */
    override fun onDeleteReply(i: Int, item: PostComment) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2132017262))
            .setPositiveButton(getString(2132018920), ReplyDialogClickListener(this, item, i, 0))
            .setNegativeButton(getString(2132018137), DialogClickListener(0))
            .show()
    }

    /**
     * These player callbacks are part of VideoPlayerListener and take no action on this screen.
     */
    override fun onVideoSizeChanged(i: Int, i1: Int, z: Boolean) {
    }

    override fun onVideoReleased() {
    }

    override fun onControlsShown() {
    }

    /**
     * Locks the activity to portrait and records it in requestCodeValue. The layout is restored
     * only if enterFullscreen had set landscapeMode.
     */
    override fun onFullscreenExit() {
        requestCodeValue = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (landscapeMode) {
            showSystemBars()
            exitFullscreen()
        }
    }

    // Falls back to the web player when the native player fails
    override fun onPlayerError() {
        // Tags crash reports with the post id; this becomes the string "null" when there is no
        // post.
        FirebaseCrashlytics.getInstance().setCustomKey("exo_error_post_id", "${post?.id}")

        val url = post?.action?.url
        val fragment = WebVideoPlayerFragment()
        val bundle = Bundle()
        bundle.putString("url_param", url)
        fragment.arguments = bundle

        // Uses the same tag as the native player, so videoFullscreen and the picture-in-picture
        // handling find whichever player is current.
        childFragmentManager.commit(allowStateLoss = false) {
            replace(requireBinding().videoContainer.id, fragment, "video_player_fragment_post")
        }
    }

    override fun onControlsHidden() {
    }

    override fun onVideoResumed() {
    }

    /**
     * Hides the system bars before changing the layout, so the video can use the whole screen.
     */
    override fun onFullscreenEnter() {
        hideSystemBars()
        enterFullscreen()
    }

    override fun onVideoStarted() {
    }

    override fun onVideoPaused() {
    }

    override fun onVideoEnded() {
    }

    override fun onVideoBuffering() {
    }

    override fun onHelpClick() {
        // Its result comes back under REQUEST_KEY_VIDEO_HELP; the listener registered in onCreate
        // then switches to the web player whichever option was picked.
        val option = BottomSheetDialogRequest(
            2,
            getString(2132017522),
            getString(2132017521),
            helpDialogOptions,
            REQUEST_KEY_VIDEO_HELP,
        )

        navigateTo(
            navController(),
            BottomSheetOpener(option),
        )
    }

    override fun onQualityClick(list: ArrayList<Format>) {
        // The first option has id -1. Each format then gets its list index as its id and its
        // height as the title; for example, heights 360 and 720 give ids -1, 0 ("360p") and 1
        // ("720p").
        val listOptions = arrayListOf(
            BottomSheetDialogOption(
                id = -1,
                title = getString(2132018903),
            ),
        )
        // The counter i runs in step with forEach, so it always equals the current format's index.
        var i = 0
        list.forEach { _ ->
            listOptions.add(
                BottomSheetDialogOption(
                    id = i,
                    title = list[i].height.toString() + "p",
                ),
            )
            i++
        }

        // Kept in a field so the options stay with the fragment after the sheet opens.
        options = listOptions.toTypedArray()

        val option = BottomSheetDialogRequest(
            2,
            getString(2132017532),
            options = options,
            requestKey = REQUEST_KEY_VIDEO_QUALITY,
        )

        navigateTo(
            navController(),
            BottomSheetOpener(option),
        )
    }

    private var options: Array<BottomSheetDialogOption> = arrayOf()

    /**
     * Lazy, so getString runs on first use from onHelpClick, when the fragment is attached, and
     * not during construction.
     */
    private val helpDialogOptions by lazy {
        arrayOf(
            BottomSheetDialogOption(
                1,
                getString(2132018688),
            ),
            BottomSheetDialogOption(
                2,
                getString(2132017388),
            ),
        )
    }

    /**
     * The two request keys pair each bottom sheet with its result listener in onCreate.
     */
    companion object {
        const val REQUEST_KEY_VIDEO_QUALITY = "request_key_video_quality"
        const val REQUEST_KEY_VIDEO_HELP = "request_key_video_help"
        /**
         * Preference keys for the stored lists of reported comment ids and reported user ids read
         * in appendCommentsPage.
         */
        const val ReportsComments = "reported_comments"
        const val ReportsUser = "reported_users"
    }

    private fun viewModel(): CommentViewModel {
        return commentViewModel
    }

    /**
     * Missing configs or features count as disabled.
     */
    override fun isCommentsEnabled(): Boolean {
        return configRepository().store.getConfigs()?.features?.enableCommentsPosts == true
    }

    private fun addHeaderAdapter() {
        // Inserts the header at most once, at index 1, between the post and the comments. A repeat
        // call sees it already present and does nothing.
        val adapters = concatWrapper?.getAdapters()
        if (adapters != null && !adapters.contains(headerAdapter)) {
            // The headerAdapter !! relies on onViewCreated having created it before any comments
            // page arrives.
            if ((concatWrapper?.getAdapters()?.size ?: 0) > 0) {
                concatWrapper?.addAdapter(1, headerAdapter!!)
            }
        }
    }

    private fun resetInput() {
        // Clears both inputs and the reply and edit targets. Setting selectedComment to null hides
        // the reply bar through its observer.
        requireBinding().replyInput.commentInput.hideKeyboard()
        requireBinding().replyInput.commentInput.clearText()
        requireBinding().commentInput.clearText()

        replyTarget.setValue(null)
        selectedComment.setValue(null)
        requireBinding().replyInput.sendButton.hideProgress()
        // The runnable is posted on the reply bar, so it runs after the current layout pass rather
        // than inside this call.
        requireBinding().replyInput.root
            .post(PostDetailRunnable(this, 1))
    }

    private fun loadComments() {
        // Always asks for the first page (0), with no extra filter (null). Later pages come
        // through the view model's paging and arrive in pagedCommentsResult.
        viewModel().commentsRequest.setValue(
            PostCommentsRequest(
                post?.id ?: 0,
                0,
                null,
            ),
        )
    }

    private fun setListeners(post: Post?) {
        // The back callback is bound to the view's lifecycle, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedListener(this, 9))
        requireBinding().replyInput.closeButton.setOnClickListener(PostDetailClickListener(this, 0))

        requireBinding().commentInput.setInputListener(inputListener)
        requireBinding().commentInput.setOnSubmitListener { onAddCommentClick() }
        requireBinding().commentInput.setup()

        // The main comment bar is wired even without a post. Without one, the reply bar, mask and
        // send button get no listeners.
        if (post == null) {
            return
        }
        requireBinding().maskExclusive.setOnClickListener(PostDetailClickListener(this, 1))
        requireBinding().replyInput.root.setOnClickListener(PostDetailClickListener(this, 2))
        requireBinding().replyInput.sendButton.setOnClickListener(PostDetailClickListener(this, 3))

        requireBinding().replyInput.commentInput.setInputListener(inputListener)
        requireBinding().replyInput.commentInput.setOnReplySubmitListener { resetInput() }
        requireBinding().replyInput.commentInput.setOnSendListener(SubmitCommentAction(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //
        mixedAdapter = MixedContentAdapter(this)
        // The list may hold a null post when the arguments carried none; postResult replaces it
        // later.
        mixedAdapter?.submitList(arrayListOf(post).toMutableList() as List<Any>)
        //
        commentsAdapter = CommentsListAdapter(
            this,
            userSession(),
        )
        // Stable ids let the list keep item positions and animations when whole lists are
        // resubmitted.
        commentsAdapter?.setHasStableIds(true)
        //
        userAdapter = UserListAdapter(this)
        //
        headerAdapter = CommentsHeaderAdapter(2)
        // The header exists from here on but stays out of the list until addHeaderAdapter runs.
        headerAdapter?.submitList(arrayListOf(PostCommentsHeader()).toMutableList())
        //
        userAdapter?.submitList(arrayListOf(userSession().user()).toMutableList())
        //
        concatWrapper = ConcatAdapter(
            mixedAdapter!!,
            commentsAdapter!!,
        )
        // The list starts as post then comments.
        requireBinding().recyclerView.adapter = concatWrapper
        //
        val user = userSession().user()
        user?.let {
            requireBinding().commentInput.setUser(it)
            requireBinding().replyInput.commentInput.setUser(it)
        }
        // The main comment bar shows only for a logged-in user with the comments feature enabled;
        // otherwise it is gone.
        requireBinding().commentInput.visibility = if (userSession().isLoggedIn() &&
            (
                configRepository().store.getConfigs()?.features?.enableCommentsPosts ?: false
                )
        ) View.VISIBLE else View.GONE
        //
        viewModel().deleteReplyResult.observe(viewLifecycleOwner) { }
        //
        viewModel().unlikeResult.observe(viewLifecycleOwner) { }
        //
        viewModel().likeResult.observe(viewLifecycleOwner) { }
        //
        viewModel().deleteCommentResult.observe(viewLifecycleOwner) { }
        //
        viewModel().deleteUserCommentsResult.observe(viewLifecycleOwner) { }
        //
        viewModel().reportResult.observe(viewLifecycleOwner) { }
        //
        viewModel().blockResult.observe(viewLifecycleOwner) { }
        //
        userLiveData
            .observe(viewLifecycleOwner) { profile ->
                profile?.let {
                    requireBinding().commentInput.setUser(it)
                    requireBinding().replyInput.commentInput.setUser(it)
                }
            }
        //
        viewModel().createdComment.observe(viewLifecycleOwner) { comment ->
            comment?.let {
                // A reply carries its parent's id in comment_reply_id and is nested under that
                // parent; a null id makes it a new top-level comment.
                addComment(it, it.comment_reply_id)
                resetInput()
            }
        }
        //
        viewModel().deletedComment.observe(viewLifecycleOwner) { comment ->
            comment?.let { removeComment(it) }
        }
        // Runs for the first load and for every refreshPost. setupVideo gets false here, so a
        // player is created once the loaded post grants access.
        viewModel().postResult.observe(viewLifecycleOwner) { result ->
            result?.let {
                post = it
                setupVideo(it, false)
                // the header shows the post as loaded (a notification gives only its id)
                mixedAdapter?.submitList(arrayListOf(it.copy()).toMutableList() as List<Any>)
                hideLoading()
            }
        }

        // Comment pages, further pages, sent comments and the comment fetched by id each go to a
        // PostDetailObserver, told apart by the last argument.
        viewModel().commentsResult.observe(viewLifecycleOwner, PostDetailObserver(this, 0))
        viewModel().pagedCommentsResult.observe(
            viewLifecycleOwner,
            PostDetailObserver(this, 1),
        )
        viewModel().sentCommentResult.observe(
            viewLifecycleOwner,
            PostDetailObserver(this, 2),
        )

        // The input is reset even when the edit returns no data; only a returned comment updates
        // the list.
        viewModel().editResult.observe(viewLifecycleOwner) { resetInput(); it.data?.let { edited -> replaceComment(edited) } }

        viewModel().replyResult.observe(viewLifecycleOwner) { hideLoading() }

        //
        viewModel().commentByIdResult.observe(viewLifecycleOwner, PostDetailObserver(this, 3))
        //
        replyTarget.observe(viewLifecycleOwner) { comment ->
            if (comment != null) {
                // Opens the reply bar whenever a reply target is set; clearing it has no effect
                // here.
                showCommentInput()
            }
        }
        //
        selectedComment.observe(viewLifecycleOwner) { comment ->
            if (comment == null) {
                // Hides the reply bar whenever the edit target is cleared, which resetInput always
                // does.
                requireBinding().replyInput.root.visibility = View.GONE
            }
        }
        //
        setListeners(post)

        // Created once per view, added to the list in onResume and removed in onStop.
        orientationListenerScroll = ScrollListener(this, 3)

        //
        if (post?.type != null) {
            // A post from the arguments with a known type gets its mask and visibility set now,
            // with no player (true skips player creation). A post without a type shows the loading
            // overlay until postResult arrives.
            setupVideo(
                post,
                true,
            )

            mixedAdapter?.submitList(arrayListOf(post?.copy()).toMutableList() as List<Any>)
        } else {
            showLoading()
        }

        // Both bars follow the remote config: commenting can be disabled, and anonymous posting is
        // allowed only in the reply bar.
        requireBinding().commentInput.setInputEnabled(configRepository().canComment())
        requireBinding().replyInput.commentInput.setInputEnabled(configRepository().canComment())
        requireBinding().replyInput.commentInput.setAnonymousEnabled(configRepository().canPostAnonymously())

        // Pairs with postponeEnterTransition in onCreate; the transition starts only after the
        // adapters and observers are in place.
        startPostponedEnterTransition()

        // Sets the user once per view creation; the userLiveData observer then sets it on both
        // inputs.
        userLiveData.setValue(userSession().profile())
        // Logged with the id as text, which is "null" when there is no post.
        analytics().logView(post?.id.toString(), "post")
    }

    private var orientationListenerScroll: ScrollListener? = null

    override fun onPictureInPicture() {
        // Picture-in-picture needs API 24, so on older devices the call does nothing. The portrait
        // flag tells the activity the video's orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (requireActivity() as MainActivity).enterPictureInPicture(
                requireBinding().videoContainer,
                post?.video_portrait == true,
                false,
            )
        }
    }

    /**
     * Mirrors the orientation last requested from the activity. It is cleared to null when the
     * view is destroyed.
     */
    var requestCodeValue: Int? = null
    override fun onResume() {
        super.onResume()
        // The scroll listener is attached only while the fragment is started; onStop removes it.
        orientationListenerScroll?.let {
            requireBinding().recyclerView.addOnScrollListener(it)
        }

        // A new orientation listener is created at each start and discarded in onStop, so at most
        // one is enabled at a time.
        if (orientationListener == null) {
            orientationListener = OrientationListener(this, requireContext(), 3)
            orientationListener?.enable()
        }

        // Requests go out only while the view model reports no loaded data. Returning to the
        // screen then keeps the shown data; refreshPost and onRetry reload on demand.
        if (!viewModel().isDataLoaded) {
            loadPost()
            loadComments()

            // Load the comment passed in the arguments
            if (pendingId > 0) {
                // The post id falls back to -1 when there is no post.
                viewModel().commentByIdRequest.setValue(
                    CommentByIDRequest(
                        post?.id ?: -1,
                        pendingId,
                    ),
                )
            }
        }
    }

    override fun onStop() {
        // Cancelling the fade first stops hideLoading's end action from running after the screen
        // stops.
        requireBinding().loadingLayout.animate().cancel()
        requireBinding().loadingLayout
            .clearAnimation()
        // Passing null removes every pending callback and message on each handler.
        mainHandler.removeCallbacksAndMessages(
            null,
        )
        scrollHandler.removeCallbacksAndMessages(
            null,
        )
        videoHandler.removeCallbacksAndMessages(
            null,
        )
        orientationListenerScroll?.let {
            requireBinding().recyclerView.removeOnScrollListener(it)
        }
        orientationListener?.disable()
        orientationListener = null
        // The listeners are removed before super.onStop, while the binding is still valid.
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both transitions move along the Z axis and last 600 ms.
        enterTransition = MaterialSharedAxis(
            MaterialSharedAxis.Z,
            true,
        ).apply {
            duration = 600
        }
        returnTransition = MaterialSharedAxis(
            MaterialSharedAxis.Z,
            false,
        ).apply {
            duration = 600
        }

        // Held until onViewCreated calls startPostponedEnterTransition.
        postponeEnterTransition()

        //
        pendingId = args.scrollToCommentId
        // Read here, before the view exists, so onViewCreated already sees the post and the target
        // comment id.
        post = args.post

        // A quality choice is handled by BottomSheetResultListener, then the loading overlay is
        // faded.
        setFragmentResultListener(REQUEST_KEY_VIDEO_QUALITY) { key, bundle ->
            BottomSheetResultListener(this)(key, bundle)
            hideLoading()
        }
        // Any reply from the help sheet swaps the native player for the web player.
        setFragmentResultListener(REQUEST_KEY_VIDEO_HELP) { _, _ ->
            onPlayerError()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        return PostDetailFragmentV2Binding.inflate(
            inflater,
            container,
            false,
        ).also {
            // The binding must be stored before any call to requireBinding; onViewCreated and
            // later callbacks depend on it.
            _binding = it
            //
            requestCodeValue = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            // Lets the user rotate freely at first; setupVideo narrows this once the post type is
            // known.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }.root
    }

    /**
     * True between enterFullscreen and exitFullscreen; onFullscreenExit checks it before restoring
     * the layout.
     */
    private var landscapeMode = false

    private fun enterFullscreen() {
        landscapeMode = true
        requireBinding().backButton
            .visibility = View.GONE
        // Every direct child of the root except the video layout is hidden, including the list and
        // both input bars.
        for (view in requireBinding().rootLayout.children) {
            if (view.id == R.id.topVideoLayout) {
                continue
            }
            view.visibility = View.GONE
            view.invalidate()
        }
        // Clears the card's top and side margins so the video reaches the screen edges.
        val params = requireBinding().videoCard
            .layoutParams as FrameLayout.LayoutParams
        params.topMargin = 0
        params.leftMargin = 0
        params.rightMargin = 0
        requireBinding().videoCard
            .layoutParams = params
        // In landscape the video keeps 16:9 with its width derived from the full height; for
        // example, a 1080 px tall screen gives a 1920 px wide video centred horizontally. In
        // portrait it fills the parent with no ratio.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val params2 = requireBinding().topVideoLayout
                .layoutParams as ConstraintLayout.LayoutParams
            params2.dimensionRatio = "16:9"
            params2.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            params2.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            params2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params2.horizontalBias = 0.5f
            params2.verticalBias = 0.5f
            params2.constrainedHeight = true
            requireBinding().topVideoLayout
                .layoutParams = params2
        } else {
            val params2 = requireBinding().topVideoLayout
                .layoutParams as ConstraintLayout.LayoutParams
            params2.dimensionRatio = null
            params2.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params2.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            params2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params2.horizontalBias = 0.5f
            params2.verticalBias = 0.5f
            params2.constrainedHeight = true
            requireBinding().topVideoLayout
                .layoutParams = params2
        }
        // The runnable runs after the new layout parameters are applied.
        requireBinding().topVideoLayout
            .post(PostDetailRunnable(this, 2))
        // Marks the native player as fullscreen; if the web player is showing, the cast fails and
        // nothing changes.
        videoFullscreen(true)
    }

    // The native player's fullscreen button follows the screen's state, as on the lesson screen
    private fun videoFullscreen(on: Boolean) {
        (childFragmentManager.findFragmentByTag("video_player_fragment_post") as? ExoPlayerVideoFragment)?.isFullscreen = on
    }

    /**
     * Only posts whose type is "VIDEO", in any letter case, react to rotation. Landscape enters
     * fullscreen and portrait leaves it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (post?.type.orEmpty().equals(
                "VIDEO",
                ignoreCase = true,
            ).not()
        ) {
            return
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemBars()
            enterFullscreen()
        } else {
            showSystemBars()
            exitFullscreen()
        }
    }

    private fun hideSystemBars() {
        // API 30 and above use the insets controller, and the bars can be shown briefly with a
        // swipe. Older versions add immersive sticky flags to the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity()
                .window.setDecorFitsSystemWindows(false)
            requireActivity().window.insetsController?.let { controller ->
                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            val decorView = requireActivity().window.decorView
            // The flags are ORed into the current visibility, so other flags already set stay on.
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = decorView.systemUiVisibility or (
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        }
    }

    private fun showSystemBars() {
        // Undoes hideSystemBars: the window fits system bars again on API 30 and above, and older
        // versions clear the same five flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity()
                .window.setDecorFitsSystemWindows(true)
            requireActivity().window.insetsController?.let { controller ->
                controller.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
        } else {
            val decorView = requireActivity().window.decorView
            // ANDing with the inverted mask clears exactly those five flags and leaves the others
            // as they were.
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = decorView.systemUiVisibility and (
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                ).inv()
        }
    }

    private fun exitFullscreen() {
        // In picture-in-picture the fullscreen layout is kept, so the small window still shows
        // only the video.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && requireActivity().isInPictureInPictureMode) {
            return
        }
        landscapeMode = false
        requireBinding().backButton
            .visibility = View.VISIBLE
        // Brings back the children hidden by enterFullscreen, except the video layout, the loading
        // overlay, the reply bar and the one child whose id is checked numerically; those keep
        // their current visibility.
        for (view in requireBinding().rootLayout.children) {
            if (view.id == R.id.topVideoLayout ||
                view.id == 2131362744 ||
                view.id == R.id.loadingLayout ||
                view.id == R.id.replyInput
            ) {
                continue
            }
            view.visibility = View.VISIBLE
            view.invalidate()
        }
        val params = requireBinding().videoCard
            .layoutParams as FrameLayout.LayoutParams
        // Restores the card margins to the same dimension resource on the top and both sides.
        params.topMargin = resources.getDimension(2131165886).toInt()
        params.leftMargin = resources.getDimension(2131165886).toInt()
        params.rightMargin = resources.getDimension(2131165886).toInt()
        requireBinding().videoCard
            .layoutParams = params
        val params2 = requireBinding().topVideoLayout
            .layoutParams as ConstraintLayout.LayoutParams
        params2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        params2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // With height 0 and width MATCH_PARENT, the 16:9 ratio sets the height from the width; for
        // example, a 1080 px wide screen gives about 608 px.
        params2.dimensionRatio = "16:9"
        params2.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        params2.height = 0
        requireBinding().topVideoLayout
            .layoutParams = params2
        videoFullscreen(false)
    }

    /**
     * Looks up the current player by its shared tag. Both players are told on entry, but only the
     * web player is told on exit.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        val fragment = childFragmentManager.findFragmentByTag("video_player_fragment_post")
        if (isInPictureInPictureMode) {
            if (fragment is ExoPlayerVideoFragment) {
                fragment.enterPictureInPicture()
            } else if (fragment is WebVideoPlayerFragment) {
                fragment.enterPictureInPicture()
            }
        } else {
            if (fragment is WebVideoPlayerFragment) {
                fragment.exitPictureInPicture()
            }
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the system bars even if the view is destroyed while in fullscreen.
        showSystemBars()
        //
        requestCodeValue = null
        // Leaving the screen always returns the activity to portrait.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // Portrait
    }

    private fun showLoading() {
        requireBinding().loadingLayout
            .clearAnimation()
        // Resetting alpha is needed because hideLoading fades the overlay to 0; without it a
        // second showLoading would stay invisible.
        requireBinding().loadingLayout
            .alpha = 1.0f
        requireBinding().loadingLayout
            .visibility = View.VISIBLE
    }

    private fun setupVideo(post: Post?, onlyClearBinding: Boolean) {
        // The mask and video area visibility below use the parameter, while the player logic
        // further down reads this.post.
        if (post == null) {
            return
        }
        // The mask shows only for a video post the user cannot access.
        requireBinding().maskExclusive
            .visibility = if (post.action?.can_access != true && post.type == "VIDEO") View.VISIBLE else View.GONE
        requireBinding().topVideoLayout
            .visibility = if (post.type == "VIDEO") View.VISIBLE else View.GONE
        // This check is case-sensitive: only the exact type "VIDEO" gets a player or the locked
        // view, and every other type lets the activity choose its orientation.
        if (this.post?.type.orEmpty()
                .equals("VIDEO")
        ) {
            //
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            if (this.post?.action?.can_access == true) {
                requireBinding().lockIcon.visibility = View.GONE
                requireBinding().maskExclusive.visibility = View.GONE
                requireBinding().topVideoLayout
                    .visibility = View.VISIBLE
                // The call from onViewCreated passes true and stops here. The player is created
                // from the postResult call, which passes false.
                if (!onlyClearBinding) {
                    val currentPost = this.post
                    // The tag lookup keeps repeated postResult deliveries from replacing an
                    // existing player.
                    if (currentPost != null && currentPost.action?.can_access == true &&
                        childFragmentManager.findFragmentByTag("video_player_fragment_post") == null
                    ) {
                        // With no HLS address the web player plays the action URL. Otherwise the
                        // HLS address is parsed and passed to VideoFragmentFactory together with
                        // the post.
                        val f: Fragment = if (currentPost.hls.isNullOrEmpty()) {
                            val uri = currentPost.action?.url
                            val fragment = WebVideoPlayerFragment()
                            val bundle = Bundle()
                            bundle.putString("url_param", uri)
                            fragment.arguments = bundle
                            fragment
                        } else {
                            val uri: Uri = Uri.parse(
                                currentPost.hls.toString(),
                            )
                            VideoFragmentFactory.newInstance(
                                uri,
                                post = currentPost,
                            )
                        }
                        childFragmentManager.commit(allowStateLoss = false) {
                            replace(requireBinding().videoContainer.id, f, "video_player_fragment_post")
                        }
                    }
                }
            } else {
                // Locked video: show the thumbnail behind the mask
                requireBinding().topVideoLayout.visibility = View.VISIBLE
                // The mask image is the post's thumbnail, cropped to fill, with the lock icon
                // shown on top.
                requireBinding().maskExclusive.visibility = View.VISIBLE
                requireBinding().lockIcon.visibility = View.VISIBLE
                requireBinding().maskExclusive.scaleType = ImageView.ScaleType.CENTER_CROP
                requireBinding().maskExclusive.loadImage(
                    this.post?.thumb.toString(),
                    placeholder = 2131231625,
                )
            }
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    private fun showCommentInput() {
        requireBinding().replyInput.root.apply {
            visibility = View.VISIBLE
        }
        // Focusing the edit text and requesting the keyboard opens the reply bar ready for typing;
        // inputBinding must already be inflated.
        requireBinding().replyInput.commentInput.inputBinding!!.editText.apply {
            performClick()
            requestFocus()
        }
        val activity = requireActivity()
        val text = requireBinding().replyInput.commentInput.editText()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Despite its name, positionOfMainComment is the parent comment's id, not a list position. The
     * list and any changed parent are new copies, so the adapter's diff sees the change.
     */
    fun addComment(item: PostComment, positionOfMainComment: Int?) {
        val currentList = ArrayList<PostComment>(commentsAdapter?.currentList ?: emptyList())
        val listCommentAdd = ArrayList(currentList)
        // Removing an equal entry first keeps a re-delivered top-level comment from appearing
        // twice.
        listCommentAdd.remove(item)
        // A comment without a parent goes to the top of the list.
        if (positionOfMainComment == null) {
            listCommentAdd.add(0, item)
        } else {
            for ((i, comment) in listCommentAdd.withIndex()) {
                // Every top-level comment with that id gets the reply appended to a copied reply
                // list. For example, parent 5 with replies [a] becomes parent 5 with [a, b]; if no
                // parent matches, the reply is dropped.
                if (comment != null && comment.id == positionOfMainComment) {
                    val reply = comment.copy().reply
                    val newList = if (!reply.isNullOrEmpty()) {
                        comment.copy().reply?.let { ArrayList(it) }
                    } else {
                        ArrayList()
                    }
                    val c = comment.copy(
                        reply = newList?.let { ArrayList(it) },
                    )
                    if (c.reply == null) {
                        c.reply = arrayListOf()
                    }
                    c.reply?.add(item)
                    listCommentAdd[i] = c
                }
            }
        }
        // CommentsUpdateRunnable gets the parent id and runs after the list is committed.
        commentsAdapter?.submitList(
            listCommentAdd,
            CommentsUpdateRunnable(10, positionOfMainComment, this),
        )
    }

    /**
     * Mirrors addComment: a top-level comment is removed from the list by equality, and a reply is
     * removed from a copy of its parent's reply list.
     */
    fun removeComment(item: PostComment) {
        val currentList = ArrayList<PostComment>(commentsAdapter?.currentList ?: emptyList())
        val listCommentDelete = ArrayList(currentList)
        if (item.comment_reply_id == null) {
            listCommentDelete.remove(item)
        } else {
            for ((i, comment) in listCommentDelete.withIndex()) {
                if (comment != null && comment.id == item.comment_reply_id) {
                    val reply = comment.copy().reply
                    val newList = if (!reply.isNullOrEmpty()) {
                        comment.copy().reply?.let { ArrayList(it) }
                    } else {
                        ArrayList()
                    }
                    val c = comment.copy(
                        reply = newList?.let { ArrayList(it) },
                    )
                    if (c.reply == null) {
                        c.reply = arrayListOf()
                    }
                    // Removal is by equality, so an instance whose fields differ from the shown
                    // one leaves the reply in place.
                    c.reply?.remove(item)
                    listCommentDelete[i] = c
                }
            }
        }
        // ListCommitRunnable(18) runs once the new list is committed.
        commentsAdapter?.submitList(
            listCommentDelete,
            ListCommitRunnable(18),
        )
    }

    // An edited comment or reply takes its new text in the list
    private fun replaceComment(item: PostComment) {
        // Matches either the comment itself by id or its parent through comment_reply_id, then
        // copies only the text. For example, an edited reply 12 under comment 5 changes reply 12's
        // text inside comment 5.
        val list = (commentsAdapter?.currentList ?: emptyList()).map { comment ->
            if (comment.id == item.id) {
                comment.copy(comment = item.comment)
            } else if (comment.id == item.comment_reply_id) {
                comment.copy(reply = comment.reply?.map { if (it.id == item.id) it.copy(comment = item.comment) else it }?.let { ArrayList(it) })
            } else {
                comment
            }
        }
        commentsAdapter?.submitList(list)
    }

    private fun loadPost() {
        // A missing post requests id 0.
        viewModel().postRequest.setValue(
            post?.id ?: 0,
        )
    }

    fun openAction(post: Post) {
        // Hands the post's action, possibly null, to the main fragment; nothing happens when the
        // main fragment cannot be found.
        val action = post.action
        mainFragment()?.handleAction(
            action,
        )
    }

    // MainFragment asks for this when the screen shows again after a change elsewhere (login, purchase)
    fun refreshPost() {
        // Reloads only the post; the comment list stays as shown.
        loadPost()
    }

    override fun onRetry() {
        // Reloads both the post and the first comment page.
        loadPost()
        loadComments()
    }

    // The post's menu (report the post or its author, block the author, delete one's own post)
    fun showPostOptions(post: Post) {
        // The menu is anchored at the end of the list view, and items are shown or hidden by
        // position in post_menu.
        val popupMenu = PopupMenu(requireContext(), requireBinding().recyclerView, Gravity.END)
        popupMenu.inflate(R.menu.post_menu)
        val own = post.appuser_id == userSession().currentUserId()
        // Item 0 is for the post's owner or a moderator; items 1 to 3 appear only on other users'
        // posts.
        popupMenu.menu.getItem(0).isVisible = own || userSession().isModerator()
        popupMenu.menu.getItem(1).isVisible = !own
        popupMenu.menu.getItem(2).isVisible = !own
        popupMenu.menu.getItem(3).isVisible = !own
        // PostMenuItemClickListener receives the post the menu was opened for.
        popupMenu.setOnMenuItemClickListener(PostMenuItemClickListener(this, post, 1))
        popupMenu.show()
    }

    // The names under which the screen's helpers (observers, runnables, dialog listeners) reach the members above
    fun getBinding(): PostDetailFragmentV2Binding = requireBinding()

    fun getViewModel(): CommentViewModel = commentViewModel

    val replyComment: MutableLiveData<PostComment?>
        get() = replyTarget

    // The comment being edited (SubmitCommentAction sends an edit while it is set)
    val editTarget: MutableLiveData<PostComment?>
        get() = selectedComment

    fun binding(): PostDetailFragmentV2Binding = requireBinding()

    fun commentViewModel(): CommentViewModel = commentViewModel

    val currentUser: MutableLiveData<User?>
        get() = userLiveData

    val postAdapter: MixedContentAdapter?
        get() = mixedAdapter

    fun resetCommentInput() = resetInput()

    fun showComments(list: ArrayList<PostComment>) = appendCommentsPage(list)

    fun hideEmptyState() = addHeaderAdapter()

    fun reloadComments() = loadComments()

    // The app services the screen uses
    private fun preferences(): SecureStorage = getPurchaseTracker()

    private fun configRepository(): DownloadManager2 = getPreferences()

    private fun userSession(): CurrentUser = getCastState()

    /**
     * user() and profile() both return the session's getUser, so the inputs and userLiveData start
     * from the same user.
     */
    private fun CurrentUser.user(): User? = getUser()

    private fun CurrentUser.profile(): User? = getUser()

    private fun analytics(): AppPreferences = getAnalytics()

    private fun AppPreferences.logView(contentId: String, contentType: String) = trackView(contentId, contentType)

    private fun mainFragment(): MainFragment? = getMainFragment()

    private fun navController(): NavController = getNavController()

    private fun navigateTo(navController: NavController, directions: NavDirections) = navigateSafely(navController, directions)

    // Runs the block for a logged-in user, otherwise opens the login
    private fun requireLogin(block: () -> Unit) {
        if (userSession().isLoggedIn()) {
            block()
        } else {
            // The block is not queued, so after logging in the user has to repeat the action.
            mainFragment()?.navigateToAuth(0)
        }
    }
}
