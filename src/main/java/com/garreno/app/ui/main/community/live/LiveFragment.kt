/*
 * Shows the live post from the "post" argument and keeps its chat running. onViewCreated attaches
 * every result observer first and then sets postId and viewId on LiveViewModel. The video area
 * leaves its loading state through either showVideoPlayer or showVideoCover. Taps for like, share
 * and chat visibility send ids or requests through the view model's live data. Fields such as
 * active, isInPipMode, isNearBottom and messageIds keep state across those callbacks;
 * mainHandler's queued work and any open dialog are dropped when the view is destroyed.
 */
package com.garreno.app.ui.main.community.live

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.commit
import app.media2.loadImage
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.LiveFragmentBinding
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.app.utils.views.LiveCommentsLinearLayoutManager
import com.garreno.persistence.model.LiveCommentsVisibilityRequest
import com.garreno.persistence.model.Post
import lessondetail.ScrollListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.CurrentUser

/** A live post: its video (or cover while locked), description, likes and views, and the polled chat with its input. */
class LiveFragment : BaseFragment() {

    @get:JvmName("viewModelValue")
    val viewModel: LiveViewModel by viewModel()

    /**
     * Set in onCreateView and cleared after super.onDestroyView; binding throws outside that span.
     */
    private var liveBinding: LiveFragmentBinding? = null
    val binding: LiveFragmentBinding
        get() = liveBinding!!

    /**
     * Read once in onCreate, so it outlives view rebuilds; toggleLike changes its has_like in
     * place.
     */
    var currentPost: Post? = null
    var commentAdapter: LiveCommentsAdapter? = null

    /**
     * All its queued callbacks are removed in onDestroyView, so nothing posted here runs against a
     * destroyed view.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    @get:JvmName("castStateValue")
    val castState: CurrentUser
        get() = getCastState()

    // Moderator messages already shown, the one on screen, and whether the screen is in front
    val messageIds = ArrayList<Int>()
    var activeDialog: AlertDialog? = null
    /**
     * True only between onResume and onPause.
     */
    var active = false
    var isInPipMode = false

    // Whether the chat is scrolled to its end; new messages scroll it on only then
    var isNearBottom = true

    /**
     * Follows the last updateChatVisibility call, and toggleChat uses it to choose between a show
     * and a hide request.
     */
    private var chatHidden = false
    /**
     * Kept as one instance so onDestroyView can remove the same listener.
     */
    private val scrollListener = ScrollListener(this, 2)

    fun getViewModel(): LiveViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing post leaves currentPost null, and the ids set at the end of onViewCreated then
        // fall back to 0.
        @Suppress("DEPRECATION")
        currentPost = arguments?.getParcelable("post")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LiveFragmentBinding.inflate(inflater, container, false).also { liveBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentAdapter = LiveCommentsAdapter()
        binding.commentList.layoutManager = LiveCommentsLinearLayoutManager(requireContext())
        binding.commentList.adapter = commentAdapter
        binding.commentList.addOnScrollListener(scrollListener)

        viewModel.detailResult.observe(viewLifecycleOwner) { LiveFragmentSetObservers7(this).invoke(it) }
        viewModel.commentResult.observe(viewLifecycleOwner) { LiveFragmentSetObservers1.invoke(it) }
        viewModel.likeResult.observe(viewLifecycleOwner) { LiveFragmentSetObservers2.invoke(it) }
        viewModel.unlikeResult.observe(viewLifecycleOwner) { LiveFragmentSetObservers3.invoke(it) }
        viewModel.hideCommentsResult.observe(viewLifecycleOwner) { LiveFragmentSetObservers4(this).invoke(it) }
        viewModel.showCommentsResult.observe(viewLifecycleOwner) { LiveFragmentSetObservers5(this).invoke(it) }
        viewModel.viewResult.observe(viewLifecycleOwner) { LiveFragmentSetObservers6.invoke(it) }
        viewModel.shareCountResult.observe(viewLifecycleOwner) { LiveFragmentSetObservers6.invoke(it) }
        viewModel.liveCommentsResult.observe(viewLifecycleOwner, LiveCommentsObserver(this))

        // The input shows the signed-in user only when there is one.
        getCastState().getUser()?.let { binding.commentInput.setUser(it) }
        binding.commentInput.setOnSendListener { text, anonymous -> LiveFragmentSetListeners9(this).invoke(text, anonymous) }
        binding.chatVisibilityBtn.visibility = if (castState.isActive()) View.VISIBLE else View.GONE
        binding.likeIcon.setOnClickListener { toggleLike() }
        binding.shareBtn.setOnClickListener { share() }
        binding.chatVisibilityBtn.setOnClickListener { toggleChat() }
        binding.callToActionText.setOnClickListener {
            // A missing or empty call-to-action link does nothing; otherwise the link is opened
            // with ACTION_VIEW.
            currentPost?.call_to_action_link?.takeIf { it.isNotEmpty() }?.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        }
        binding.videoCover.setOnClickListener { getMainFragment()?.handleAction(currentPost?.action) }
        // Expanding is one-way; nothing here collapses the text again.
        binding.descText.setOnClickListener {
            binding.descText.visibility = View.GONE
            binding.descTextExpanded.visibility = View.VISIBLE
        }

        // Sent only after every observer is attached.
        val id = currentPost?.id ?: 0
        viewModel.postId.value = id
        viewModel.viewId.value = id
    }

    override fun onResume() {
        super.onResume()
        active = true
    }

    override fun onPause() {
        active = false
        super.onPause()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        isInPipMode = isInPictureInPictureMode
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onDestroyView() {
        // Runs first, so no queued callback touches the binding after it is cleared.
        mainHandler.removeCallbacksAndMessages(null)
        activeDialog?.dismiss()
        activeDialog = null
        binding.commentList.removeOnScrollListener(scrollListener)
        commentAdapter = null
        super.onDestroyView()
        liveBinding = null
    }

    // Plays the live stream in the video container
    fun showVideoPlayer() {
        binding.videoCover.visibility = View.GONE
        hideLoading()
        // A player that is already attached, for example one restored by the child fragment
        // manager after recreation, is kept. That way repeated calls do not restart the stream.
        if (childFragmentManager.findFragmentByTag("video_player_fragment_live") != null) return
        val player = WebVideoPlayerFragment()
        // The stream address is the url of the post's action, or null when the post has no action.
        player.arguments = Bundle().apply { putString("url_param", currentPost?.action?.url) }
        childFragmentManager.commit {
            replace(binding.videoContainer.id, player, "video_player_fragment_live")
        }
    }

    // A locked live shows its cover; a tap on it opens the action that unlocks it
    fun showVideoCover() {
        binding.videoCover.visibility = View.VISIBLE
        binding.videoCover.loadImage(currentPost?.thumb.toString())
        hideLoading()
    }

    fun hideLoading() {
        binding.loadingLayout.visibility = View.GONE
    }

    fun appendCommentsPageCallback(previousCount: Int) {
        LiveFragmentAppendCommentsPage1(this, previousCount).invoke()
    }

    fun updateChatVisibility(hide: Boolean) {
        // Hides or shows both the message list and the input together.
        chatHidden = hide
        binding.commentList.visibility = if (hide) View.GONE else View.VISIBLE
        binding.commentInput.visibility = if (hide) View.GONE else View.VISIBLE
    }

    private fun toggleLike() {
        val post = currentPost ?: return
        val id = post.id ?: return
        // The flag and icon change at once, before the server answers. A has_like of null counts
        // as not liked, so the first tap sends a like.
        if (post.has_like == true) {
            post.has_like = false
            viewModel.unlikeId.value = id
            binding.likeIcon.setImageResource(R.drawable.icon_unlike)
        } else {
            post.has_like = true
            viewModel.likeId.value = id
            binding.likeIcon.setImageResource(R.drawable.icon_liked)
        }
    }

    // Counts the share, then hands the post's link to the app the user picks
    private fun share() {
        val post = currentPost ?: return
        // A post without an id counts its share under 0; the text shared is url_share.
        viewModel.shareCountId.value = post.id ?: 0
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, post.url_share)
        startActivity(Intent.createChooser(intent, getString(R.string.share_using)))
    }

    // Moderators hide or show the chat for everyone
    private fun toggleChat() {
        val request = LiveCommentsVisibilityRequest(currentPost?.id, currentPost?.polling_post_url)
        // The request carries the post id and polling_post_url, and its result arrives through
        // hideCommentsResult or showCommentsResult.
        if (chatHidden) viewModel.showCommentsRequest.value = request else viewModel.hideCommentsRequest.value = request
    }
}
