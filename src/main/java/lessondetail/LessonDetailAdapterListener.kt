package lessondetail

import com.garreno.persistence.model.PostComment

/** The lesson detail screen as its list items see it. */
interface LessonDetailAdapterListener {
    fun onReplyComment(item: PostComment)
}
