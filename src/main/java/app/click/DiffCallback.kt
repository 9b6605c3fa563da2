/*
 * Compares list items for DiffUtil. One callback class serves many adapters: an integer kind
 * chooses which id field decides that two items are the same row, and contents always compare with
 * equals.
 */
package app.click

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.garreno.app.ui.main.certificates.model.Certificate
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.HomeCategory
import com.garreno.persistence.model.HomeTag
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.PollResult
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.Subscription

// Item callbacks of the app's list adapters; [kind] picks the item type:
// 5 certificates, 7 poll results, 9 comments, 11 posts, 12 community tags, 16 and 18 lessons,
// 17 home categories, 19 home tags, 20 products, 22 highlights, 23 home menu items, 24 purchases, 25 subscriptions.
class DiffCallback<T : Any>(private val kind: Int) : DiffUtil.ItemCallback<T>() {

    /**
     * T must match the kind, because a Post passed under kind 5 makes the cast throw
     * ClassCastException. Kinds without a branch (22, 23, 24 and any unknown number) fall back to
     * equals, so an edited item there is removed and reinserted rather than rebound in place.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        when (kind) {
            5 -> (oldItem as Certificate).uuid == (newItem as Certificate).uuid
            7 -> (oldItem as PollResult).id == (newItem as PollResult).id
            9 -> (oldItem as PostComment).id == (newItem as PostComment).id
            11 -> (oldItem as Post).id == (newItem as Post).id
            12 -> (oldItem as CommunityTag).id == (newItem as CommunityTag).id
            16, 18 -> (oldItem as Lesson).id == (newItem as Lesson).id
            17 -> (oldItem as HomeCategory).id == (newItem as HomeCategory).id
            19 -> (oldItem as HomeTag).id == (newItem as HomeTag).id
            20 -> (oldItem as Product).id == (newItem as Product).id
            25 -> (oldItem as Subscription).id == (newItem as Subscription).id
            else -> oldItem == newItem
        }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
