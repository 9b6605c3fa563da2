package emailconfirmation

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Post

/** Arguments of the e-mail confirmation screen: the post to go back to, if any ("post"). */
data class EmailConfirmationFragmentArgs(val post: Post? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("post", post) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailConfirmationFragmentArgs {
            bundle.classLoader = EmailConfirmationFragmentArgs::class.java.classLoader
            return EmailConfirmationFragmentArgs(
                if (bundle.containsKey("post")) BundleCompat.getParcelable(bundle, "post", Post::class.java) else null
            )
        }
    }
}
