package player

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.User

/** Builds the media fragments of lessons. */
object PlayerFragments {
    /** Native video player for [uri], starting at [resumePositionMs], with the user's watermark when [watermark] is set. */
    @JvmStatic
    fun newVideoFragment(
        uri: Uri,
        user: User?,
        watermark: Boolean?,
        resumePositionMs: Long?,
        lesson: Lesson,
    ): Fragment {
        val fragment = ExoPlayerVideoFragment()
        fragment.arguments = bundleOf(
            "uri" to uri.toString(),
            "watermark_text" to if (watermark == true) user?.email else null,
            "resume_position" to (resumePositionMs ?: 0L),
            "lesson" to lesson,
        )
        return fragment
    }
}
