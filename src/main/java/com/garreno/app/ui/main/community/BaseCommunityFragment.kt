/*
 * Runs a paged community feed whose posts are held in CommunityViewModel.posts, so they outlive
 * the view. The first page arrives through postsResult and later pages through loadMoreResult.
 * showPage merges each page into viewModel.posts and submits the result, filtered by visiblePosts,
 * to PostsAdapter. canLoadMore and hasMorePages hold the paging state: LOADING clears canLoadMore,
 * SUCCESS or ERROR sets it again, and an empty page clears hasMorePages until refreshPosts. Votes
 * and removals rewrite viewModel.posts in place, and every change is resubmitted through the same
 * filter.
 */
package com.garreno.app.ui.main.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import app.community.feed.PostsAdapter
import app.glide.SecureStorage
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.CommunityFragmentBinding
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.community.model.SocialCommunityResponse
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.ReportedPosts
import com.google.android.material.snackbar.Snackbar
import feed.CommunityToLiveAction
import feed.CommunityToPostDetailAction
import feed.FragmentHost
import lessondetail.ScrollListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The community feed: posts of the selected tag in pages, pull to refresh, likes, shares, reports and
 * videos played in their row. CommunityFragment adds the tag chips.
 */
open class BaseCommunityFragment : BaseFragment(), FragmentHost {

    val viewModel: CommunityViewModel by viewModel()
    val communityViewModel: CommunityViewModel
        get() = viewModel

    /**
     * Local store that visiblePosts reads the reported post and user ids from.
     */
    val cache: SecureStorage
        get() = getPurchaseTracker()

    // Loading state and messages of the feed
    val notifier: BaseCommunityFragment
        get() = this

    @get:JvmName("mainFragmentValue")
    val mainFragment: MainFragment?
        get() = getMainFragment()

    /**
     * Set in onCreateView and cleared after super.onDestroyView. binding throws outside that span,
     * so callbacks that can run after the view is gone must not touch it.
     */
    private var communityBinding: CommunityFragmentBinding? = null
    val binding: CommunityFragmentBinding
        get() = communityBinding!!

    /**
     * Both are dropped in onDestroyView; a new adapter is made for each view.
     */
    var postsAdapter: PostsAdapter? = null
    var videoPlayerFragment: WebVideoPlayerFragment? = null
    var selectedTag: CommunityTag? = null

    // A next page is asked for once the previous one has come; none after an empty page
    var canLoadMore = true
    var hasMorePages = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CommunityFragmentBinding.inflate(inflater, container, false).also { communityBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postsAdapter = PostsAdapter(this, getCastState())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = postsAdapter
        binding.recyclerView.addOnScrollListener(ScrollListener(this, 1))
        binding.swipeRefresh.setOnRefreshListener { refreshPosts(true) }
        // The error view retries without the swipe spinner, because its own loader shows instead.
        binding.errorState.root.setOnClickListener { refreshPosts(false) }

        // Pages shown before the view was rebuilt are already in viewModel.posts
        val replayedPosts = viewModel.postsResult.value
        val replayedMore = viewModel.loadMoreResult.value
        // LiveData hands a new observer its current value at once. A SUCCESS that was already
        // applied before the view was rebuilt is skipped, because viewModel.posts holds it. For
        // example, with three pages kept, replaying page 1 would cut the list back to one page.
        // When posts is empty the replay is still applied, so the empty state shows; LOADING and
        // ERROR replays are always shown.
        viewModel.postsResult.observe(viewLifecycleOwner) {
            if (it !== replayedPosts || it.status != Resource.Status.SUCCESS || viewModel.posts.isEmpty()) showPage(it, false)
        }
        viewModel.loadMoreResult.observe(viewLifecycleOwner) {
            // A replayed later-page SUCCESS would append that page to viewModel.posts a second
            // time, so only a new result is applied.
            if (it !== replayedMore || it.status != Resource.Status.SUCCESS) showPage(it, true)
        }
        // CommunityStateObserver with 0 handles the outcome of each post action; CommunityFragment
        // uses the same class with 1 for its tags.
        viewModel.likeResult.observe(viewLifecycleOwner, CommunityStateObserver(this, 0))
        viewModel.unlikeResult.observe(viewLifecycleOwner, CommunityStateObserver(this, 0))
        viewModel.shareCountResult.observe(viewLifecycleOwner, CommunityStateObserver(this, 0))
        viewModel.reportResult.observe(viewLifecycleOwner, CommunityStateObserver(this, 0))
        viewModel.deleteResult.observe(viewLifecycleOwner, CommunityStateObserver(this, 0))
        viewModel.pollChoiceResult.observe(viewLifecycleOwner) { showVote(it) }

        // The kept posts show at once, without waiting for a result.
        if (viewModel.posts.isNotEmpty()) {
            postsAdapter?.submitList(visiblePosts(viewModel.posts))
        }
    }

    override fun onDestroyView() {
        // The adapter and player are dropped before super.onDestroyView, and the binding after it,
        // so the binding stays reachable while super runs.
        postsAdapter = null
        videoPlayerFragment = null
        super.onDestroyView()
        communityBinding = null
    }

    // Asks for the first page of the selected tag again
    fun refreshPosts(showLoading: Boolean) {
        // Resets both paging flags so the new first page can again be followed by more pages. A
        // null tag id is sent when no tag is selected.
        canLoadMore = true
        hasMorePages = true
        binding.swipeRefresh.isRefreshing = showLoading
        viewModel.loadPosts(CommunityRequest(0, selectedTag?.id))
    }

    private fun showPage(resource: Resource<SocialCommunityResponse>, more: Boolean) {
        when (resource.status) {
            Resource.Status.LOADING -> {
                // Blocks further page requests while one is on its way.
                canLoadMore = false
                // The full-screen loader shows only for a first page with nothing on screen; a
                // refresh or a later page keeps the list visible.
                if (!more && viewModel.posts.isEmpty()) binding.loadingState.root.visibility = View.VISIBLE
            }
            Resource.Status.SUCCESS -> {
                val page = resource.data?.posts ?: ArrayList()
                // A later page is appended and a first page replaces the list. For example, 20
                // held posts plus a page of 10 gives a new list of 30, while a refresh that
                // returns 15 leaves 15.
                val posts = if (more) ArrayList(viewModel.posts + page) else page
                viewModel.posts = posts
                // An empty page ends paging, and hasMorePages stays false until refreshPosts.
                hasMorePages = page.isNotEmpty()
                canLoadMore = true
                setRefreshing(false)
                binding.loadingState.root.visibility = View.GONE
                binding.errorState.root.visibility = View.GONE
                // The empty state is judged on all held posts, before visiblePosts removes
                // reported ones.
                binding.emptyState.root.visibility = if (posts.isEmpty()) View.VISIBLE else View.GONE
                postsAdapter?.submitList(visiblePosts(posts))
            }
            Resource.Status.ERROR -> {
                // An error keeps the held posts and allows another try. The error view shows only
                // for a first page with no posts held, so a failed next page leaves the list in
                // place.
                canLoadMore = true
                setRefreshing(false)
                binding.loadingState.root.visibility = View.GONE
                if (!more && viewModel.posts.isEmpty()) binding.errorState.root.visibility = View.VISIBLE
            }
        }
    }

    // Posts reported by the user, and posts of the users they reported or blocked, stay hidden
    private fun visiblePosts(posts: List<Post>): List<Post> {
        // A missing entry under either key counts as nothing reported.
        val reportedPosts = (cache.get(ReportedPosts::class.java, "reported_posts") as ReportedPosts?)?.ids ?: arrayListOf()
        val reportedUsers = (cache.get(ReportedPosts::class.java, "reported_users") as ReportedPosts?)?.ids ?: arrayListOf()
        // A post is dropped if its id is a reported post or its appuser_id is a reported user.
        return posts.filter { !reportedPosts.contains(it.id) && !reportedUsers.contains(it.appuser_id) }
    }

    // The post the server sends back after a vote holds the poll's results
    private fun showVote(resource: Resource<Post>) {
        // Without data, such as while LOADING or after an ERROR, nothing changes.
        val voted = resource.data ?: return
        // Builds a new list with the voted post swapped in by id, so the adapter diffs against a
        // different list object.
        viewModel.posts = ArrayList(viewModel.posts.map { if (it.id == voted.id) voted else it })
        postsAdapter?.submitList(visiblePosts(viewModel.posts))
    }

    /** The feed's new-post button (app/ui/handlers/ClickListener kinds 19 and 21): true on the community tab, false on a private tag's posts. */
    fun onFeedActionClick(fromCommunityTab: Boolean) {
        // Opens the post type choice with the selected tag's id, or -1 when no tag is selected.
        mainFragment?.getNavController()?.navigate(R.id.action_global_selectPostTypeFragment, bundleOf("tag_id" to (selectedTag?.id ?: -1)))
    }

    fun removePost(post: Post) {
        // The post is also removed from the kept list, so it stays gone when the view is rebuilt
        // from viewModel.posts.
        viewModel.posts = ArrayList(viewModel.posts.filter { it.id != post.id })
        postsAdapter?.submitList(visiblePosts(viewModel.posts))
    }

    // The end of a refresh also ends the loading that a post action showed (notifier.showLoading)
    fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
        if (!refreshing) showLoading(false)
        // Resubmitting when the refresh ends reapplies visiblePosts, so a post or user reported
        // since the last submit drops out.
        if (!refreshing) postsAdapter?.submitList(visiblePosts(viewModel.posts))
    }

    fun showLoading(show: Boolean) {
        binding.loadingState.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showSnackbar(text: String, colorRes: Int, action: () -> Unit, anchor: View?) {
        // Without an anchor the snackbar attaches to the feed root. action runs on every
        // dismissal, whether by timeout, a swipe or a newer snackbar.
        val snackbar = Snackbar.make(anchor ?: binding.root, text, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes))
        snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = action()
        })
        snackbar.show()
    }

    // A locked or non-playable post opens its action (purchase, link, lesson)
    fun handlePostAction(post: Post) {
        mainFragment?.handleAction(post.action)
    }

    // Stops the video playing in the row at [position]
    fun stopVideo(position: Int) {
        // The player is a child fragment found by its tag. Removing it and clearing
        // playingPosition lets the row at position rebind without the video.
        childFragmentManager.findFragmentByTag("video_player_fragment_community")?.let {
            childFragmentManager.commit { remove(it) }
        }
        postsAdapter?.playingPosition = null
        postsAdapter?.notifyItemChanged(position)
    }

    // The row with the playing video left the screen
    fun selectPosition(position: Int) {
        stopVideo(position)
    }

    override fun openPost(position: Int, post: Post, flag: Boolean) {
        // A "LIVE" post opens the live screen, and any other type opens the post detail.
        val directions = if (post.type == "LIVE") CommunityToLiveAction(post) else CommunityToPostDetailAction(post, -1)
        navigateSafely(getNavController(), directions)
    }
}
