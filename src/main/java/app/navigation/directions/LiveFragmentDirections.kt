/*
 * Carries the action id and a required post for a navigation move. equals, hashCode and toString
 * depend on the post only, and each read of arguments builds a new bundle.
 */
package app.navigation.directions

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.garreno.app.R
import com.garreno.persistence.model.Post
import java.io.Serializable

class LiveFragmentDirections(
    val post: Post
) : NavDirections {

    override val actionId: Int = R.id.action_mainFragment_to_liveFragment2

    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // Here post is non-null, so the cast needs no nullable type. If the class of Post
                // is neither Parcelable nor Serializable, every read of arguments throws
                // UnsupportedOperationException and no bundle is returned.
                Parcelable::class.java.isAssignableFrom(Post::class.java) ->
                    putParcelable("post", post)
                Serializable::class.java.isAssignableFrom(Post::class.java) ->
                    putSerializable("post", post as Serializable)
                else -> throw UnsupportedOperationException(Post::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveFragmentDirections) return false
        if (post != other.post) return false
        return true
    }

    override fun hashCode(): Int {
        var result = post.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMainFragmentToLiveFragment2(" +
            "post=" +
            "$post" +
            ")"
    }
}
