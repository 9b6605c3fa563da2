/*
 * Carries the action id, a required post and a comment id for a navigation move. Both values feed
 * equals, hashCode and toString, and arguments builds a new bundle on each read.
 */
package app.navigation.directions

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.garreno.app.R
import com.garreno.persistence.model.Post
import java.io.Serializable

class PostDetailDirections(
    val post: Post,
    val commentId: Int
) : NavDirections {

    override val actionId: Int = R.id.action_mainFragment_to_postDetailFragmentV23

    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // Parcelable is tried first. If the class of Post is neither kind, reading
                // arguments throws before comment_id is added.
                Parcelable::class.java.isAssignableFrom(Post::class.java) ->
                    putParcelable("post", post)
                Serializable::class.java.isAssignableFrom(Post::class.java) ->
                    putSerializable("post", post as Serializable)
                else -> throw UnsupportedOperationException(Post::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putInt("comment_id", commentId)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostDetailDirections) return false
        if (post != other.post) return false
        if (commentId != other.commentId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = post.hashCode()
        // With a post hash of 10 and commentId 3, this gives 31 * 10 + 3 = 313.
        result = 31 * result + commentId
        return result
    }

    override fun toString(): String {
        return "ActionMainFragmentToPostDetailFragmentV23(" +
            "post=" +
            "$post" +
            ", commentId=" +
            "$commentId" +
            ")"
    }
}
