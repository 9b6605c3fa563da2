package mainnav

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post

/**
 * Third button of the play-on-TV choice ([MainFragment.handleCastPlayer]): nothing is sent to the TV, the
 * lesson or the post opens on the phone as it would without a TV.
 */
class DialogCancelListener(
    val fragment: MainFragment,
    val currentFragment: Fragment?,
    val lesson: Lesson?,
    val post: Post?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (lesson != null) {
            fragment.openLesson(lesson)
        } else if (post != null && currentFragment !is PostDetailFragmentV2) {
            fragment.openPostDetail(post)
        }
    }
}
