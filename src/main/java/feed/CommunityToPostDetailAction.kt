/*
 * Navigation directions that carry a Post under "post" and a comment id under "comment_id". The
 * Bundle is rebuilt on each read. Equality and hashing combine both values.
 */
package feed

import android.os.Bundle
import android.os.Parcelable
import com.garreno.persistence.model.Post
import java.io.Serializable
import androidx.navigation.NavDirections

class CommunityToPostDetailAction(val post: Post, val commentId: Int) : NavDirections {
    override val actionId: Int get() = 2131361860

    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is preferred over Serializable. If Post implements neither, the getter throws
        // before the comment id is written.
        if (Parcelable::class.java.isAssignableFrom(Post::class.java)) {
            result.putParcelable("post", this.post)
        } else if (Serializable::class.java.isAssignableFrom(Post::class.java)) {
            result.putSerializable("post", this.post as Serializable)
        } else {
            throw UnsupportedOperationException(
                "${Post::class.java.name} must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // The comment id is written on every read, even when it is 0.
        result.putInt("comment_id", this.commentId)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is CommunityToPostDetailAction) {
                if (this.post == other.post && this.commentId == other.commentId) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Uses the usual 31-multiplier combination. For example, a post hash of 10 and commentId 2
     * give 312.
     */
    override fun hashCode(): Int = 31 * this.post.hashCode() + this.commentId

    override fun toString(): String =
        "ActionCommunityFragmentToPostDetailFragmentV2(post=${this.post}, commentId=${this.commentId})"
}
