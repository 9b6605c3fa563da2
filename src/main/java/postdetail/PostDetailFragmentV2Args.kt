/*
 * Carries the post detail screen's navigation arguments in and out of a Bundle; toBundle and
 * fromBundle use the same two keys, so a round trip gives back an equal object.
 */
package postdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Post
import java.io.Serializable

/** Arguments of the post detail screen: "post" (required) and "comment_id", the comment to show first (-1 for none). */
data class PostDetailFragmentV2Args(
    val post: Post,
    val scrollToCommentId: Int = -1,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("post", post)
        putInt("comment_id", scrollToCommentId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostDetailFragmentV2Args {
            // The Post must be rebuilt with this class's loader, or reading the parcel can fail to
            // find the model class.
            bundle.classLoader = PostDetailFragmentV2Args::class.java.classLoader
            if (!bundle.containsKey("post")) {
                throw IllegalArgumentException("Required argument \"post\" is missing and does not have an android:defaultValue")
            }
            @Suppress("DEPRECATION")
            val post = when {
                // Post is Parcelable (toBundle's putParcelable needs that), so this first branch
                // is the one taken; a stored null reaches the throw below.
                Parcelable::class.java.isAssignableFrom(Post::class.java) -> bundle.getParcelable<Post>("post")
                Serializable::class.java.isAssignableFrom(Post::class.java) -> bundle.getSerializable("post") as Post?
                else -> throw UnsupportedOperationException(Post::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } ?: throw IllegalArgumentException("Argument \"post\" is marked as non-null but was passed a null value.")
            // An absent key falls back to -1, the same as the constructor default.
            val commentId = if (bundle.containsKey("comment_id")) bundle.getInt("comment_id") else -1
            return PostDetailFragmentV2Args(post, commentId)
        }
    }
}
