package videoplayer

import android.net.Uri
import androidx.core.os.bundleOf
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.persistence.model.Post

/** Builds the native video player for a stream: arguments "uri" and "post", the post it plays. */
object VideoFragmentFactory {
    fun newInstance(uri: Uri, post: Post? = null): ExoPlayerVideoFragment =
        ExoPlayerVideoFragment().apply {
            arguments = bundleOf("uri" to uri.toString(), "post" to post)
        }
}
