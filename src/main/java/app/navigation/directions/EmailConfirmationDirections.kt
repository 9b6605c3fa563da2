/*
 * Carries the action id and one optional post argument for a navigation move. equals, hashCode and
 * toString depend on the post alone, and each read of arguments builds a new bundle.
 */
package app.navigation.directions

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.garreno.app.R
import com.garreno.persistence.model.Post
import java.io.Serializable

class EmailConfirmationDirections(
    val post: Post?
) : NavDirections {

    override val actionId: Int = R.id.action_mainFragment_to_emailConfirmationFragment2

    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // The choice depends on the class of Post, not on the value, so a null post is
                // still put under "post". If the class is neither kind, the bundle stays empty.
                Parcelable::class.java.isAssignableFrom(Post::class.java) ->
                    putParcelable("post", post)
                Serializable::class.java.isAssignableFrom(Post::class.java) ->
                    putSerializable("post", post as Serializable?)
                else -> {}
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmailConfirmationDirections) return false
        if (post != other.post) return false
        return true
    }

    override fun hashCode(): Int {
        var result = post?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "ActionMainFragmentToEmailConfirmationFragment2(" +
            "post=" +
            "$post" +
            ")"
    }
}
