package casttv

import android.os.Bundle
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post

/**
 * Arguments of CastTVFragment, as the directions to it write them: the lesson or post to play once paired, and
 * connectionCode, written under "isToUpdateConnectionCode" (true: the pairing only renews the code).
 */
data class CastTVFragmentArgs(
    val lesson: Lesson?,
    val post: Post?,
    val connectionCode: Boolean,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CastTVFragmentArgs {
            bundle.classLoader = CastTVFragmentArgs::class.java.classLoader
            return CastTVFragmentArgs(
                bundle.getParcelable("lesson"),
                bundle.getParcelable("post"),
                bundle.getBoolean("isToUpdateConnectionCode", true),
            )
        }
    }
}
