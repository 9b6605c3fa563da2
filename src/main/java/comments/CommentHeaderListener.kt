package comments

/** Actions of the comments header. */
interface CommentHeaderListener {
    fun onAddComment()

    fun onCommentsExpanded()

    fun onCommentsCollapsed()
}
