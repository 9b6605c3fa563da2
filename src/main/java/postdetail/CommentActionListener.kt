package postdetail

import com.garreno.persistence.model.PostComment

/**
 * The comment actions of the post detail screen. They are the actions of app.comment.ui.CommentActionListener
 * (which the comment list calls) under the screen's own names; each of those is handed on here.
 */
interface CommentActionListener : app.comment.ui.CommentActionListener {
    fun onLikeComment(item: PostComment)

    fun onUnlikeComment(item: PostComment)

    fun onAddCommentClick()

    fun onDeleteComment(item: PostComment)

    fun onDeleteUserComments(item: PostComment)

    fun onCommentSelected(item: PostComment)

    fun onDeleteReply(i: Int, item: PostComment)

    fun isCommentsEnabled(): Boolean

    override fun onLike(comment: PostComment) = onLikeComment(comment)

    override fun onPin(comment: PostComment) = onUnlikeComment(comment)

    override fun onReport(comment: PostComment) = onDeleteComment(comment)

    override fun onDelete(comment: PostComment) = onDeleteUserComments(comment)

    override fun onEdit(comment: PostComment) = onCommentSelected(comment)

    override fun onUserClicked(userId: Int, comment: PostComment) = onDeleteReply(userId, comment)

    override fun isEnabled(): Boolean = isCommentsEnabled()
}
