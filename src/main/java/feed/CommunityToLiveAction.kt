/*
 * Navigation directions that carry one Post under the "post" key. The argument Bundle is rebuilt
 * on every read. Equality and hashing depend only on the post, so two actions holding equal posts
 * are interchangeable.
 */
package feed

import android.os.Bundle
import android.os.Parcelable
import com.garreno.persistence.model.Post
import java.io.Serializable
import androidx.navigation.NavDirections

class CommunityToLiveAction(val post: Post) : NavDirections {
    override val actionId: Int get() = 2131361859

    override val arguments: Bundle get() {
        val result = Bundle()
        // Post's class is checked at runtime, and Parcelable takes priority over Serializable. If
        // Post implements neither, reading arguments throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Post::class.java)) {
            result.putParcelable("post", this.post)
        } else if (Serializable::class.java.isAssignableFrom(Post::class.java)) {
            result.putSerializable("post", this.post as Serializable)
        } else {
            throw UnsupportedOperationException(
                "${Post::class.java.name} must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is CommunityToLiveAction) {
                // Equal posts mean equal actions, which keeps this consistent with hashCode.
                if (this.post == other.post) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int = this.post.hashCode()

    override fun toString(): String = "ActionCommunityFragmentToLiveFragment(post=${this.post})"
}
