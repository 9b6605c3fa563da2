/*
 * Handles the positive button of a confirmation dialog about a post, where action picks reporting
 * the author, reporting the post, or blocking the author. Each branch adds an id to a list kept in
 * the fragment's cache, sends the post id through the view model's reportId trigger, stops the
 * refresh and shows a snackbar. Reporting and blocking the author share the "reported_users" list
 * and differ only in snackbar text and action, while reporting the post uses "reported_posts".
 */
package com.garreno.app.ui.main.community

import android.content.DialogInterface
import com.garreno.app.R
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.ReportedPosts

// action 0 reports the author, 1 reports the post, any other value blocks the author.
class PostConfirmListener(
    val item: Post,
    val fragment: BaseCommunityFragment,
    val action: Int
) : DialogInterface.OnClickListener {

    /**
     * The two-argument form always reports the post.
     */
    constructor(fragment: BaseCommunityFragment, item: Post) : this(item, fragment, 1)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                // A post without an author id is recorded under user id 0.
                val index = item.appuser_id ?: 0
                val cachedReported = fragment.cache.get(ReportedPosts::class.java, "reported_users") as ReportedPosts?
                val reported = cachedReported?.ids ?: ArrayList<Int>()
                // The contains check keeps the list free of duplicates and skips the cache write
                // when the user is already listed; for example ids [4, 9] with author 9 stay
                // unchanged, while author 7 gives [4, 9, 7].
                if (!reported.contains(index)) {
                    reported.add(index)
                    fragment.cache.put(ReportedPosts(reported), "reported_users")
                }

                // Even when the author is reported, the request carries the post id, defaulting to
                // 0.
                fragment.viewModel.reportId.setValue(item.id ?: 0)
                fragment.setRefreshing(false)
                fragment.notifier.showSnackbar(
                    fragment.getString(R.string.user_reported),
                    R.color.error_color,
                    onReportUserAction,
                    fragment.mainFragment?.getBinding()?.root
                )
            }
            1 -> {
                val cachedReportedPosts = fragment.cache.get(ReportedPosts::class.java, "reported_posts") as ReportedPosts?
                val reportedPosts = cachedReportedPosts?.ids ?: ArrayList<Int>()
                val id = item.id!!
                // The same duplicate check applies to post ids, so reporting a post twice writes
                // the cache only once.
                if (!reportedPosts.contains(id)) {
                    reportedPosts.add(id)
                    fragment.cache.put(ReportedPosts(reportedPosts), "reported_posts")
                }

                fragment.viewModel.reportId.setValue(item.id ?: 0)
                fragment.setRefreshing(false)
                fragment.notifier.showSnackbar(
                    fragment.getString(R.string.post_reported),
                    R.color.success_color,
                    onReportPostAction,
                    fragment.mainFragment?.getBinding()?.root
                )
            }
            else -> {
                val index = item.appuser_id ?: 0
                val cachedReported = fragment.cache.get(ReportedPosts::class.java, "reported_users") as ReportedPosts?
                val reported = cachedReported?.ids ?: ArrayList<Int>()
                if (!reported.contains(index)) {
                    reported.add(index)
                    fragment.cache.put(ReportedPosts(reported), "reported_users")
                }

                fragment.viewModel.reportId.setValue(item.id ?: 0)
                fragment.setRefreshing(false)
                fragment.notifier.showSnackbar(
                    fragment.getString(R.string.user_blocked),
                    R.color.error_color,
                    onBlockUserAction,
                    fragment.mainFragment?.getBinding()?.root
                )
            }
        }
    }
}
