/*
 * Routes a popup-menu choice on one comment row to the holder's CommentActionListener. Each
 * instance binds a holder, the comment that holder shows and a variant number. On a click, the
 * item id selects delete, report, author tap or reply, and the matching callback receives the
 * stored comment. The listener is read from the holder at click time, so it can be set or cleared
 * after this object is built. Both switch branches route the ids the same way, so the variant
 * value does not change the result.
 */
package app.comment.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.garreno.persistence.model.PostComment;
import com.garreno.persistence.model.User;

public final class CommentMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int variant;
    public final CommentViewHolder2 holder;
    public final PostComment comment;

    public CommentMenuClickListener(CommentViewHolder2 commentViewHolder2, PostComment postComment, int variant) {
    this.variant = variant;
    this.holder = commentViewHolder2;
    this.comment = postComment;
    }

    /**
     * Returns true for any of the four handled ids, even with no listener attached, so the popup
     * treats the click as consumed. Any other id returns false and leaves the click unhandled.
     */
    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
    switch (this.variant) {
        case 0: {
        int id = menuItem.getItemId();
        CommentViewHolder2 commentViewHolder2 = this.holder;
        PostComment postComment = this.comment;
        // Ids are tested in a fixed order: the first leads to onDelete, the second to onReport,
        // the third to onUserClicked and the fourth to onReply.
        if (id != 2131363465) {
            if (id != 2131363467) {
                if (id != 2131362008) {
                    if (id != 2131362252) {
                        return false;
                    }
                    CommentActionListener commentActionListener = commentViewHolder2.listener;
                    // A null listener swallows the click without any callback; the same check
                    // guards every branch.
                    if (commentActionListener == null) {
                        return true;
                    }
                    commentViewHolder2.getBindingAdapterPosition();
                    commentActionListener.onReply(postComment);
                    return true;
                } else {
                    CommentActionListener commentActionListener = commentViewHolder2.listener;
                    if (commentActionListener == null) {
                        return true;
                    }
                    // A comment whose appuser has id 42 yields onUserClicked(42, comment).
                    User appuser = postComment.getAppuser();
                    // falls back to 0 when the author or its id is missing
                    int userId = 0;
                    if (appuser != null) {
                        Integer appuserId = appuser.getId();
                        if (appuserId != null) {
                            // The null check comes first so that auto-unboxing cannot throw
                            // NullPointerException.
                            userId = appuserId;
                        }
                    }
                    commentActionListener.onUserClicked(userId, postComment);
                    return true;
                }
            } else {
                CommentActionListener commentActionListener = commentViewHolder2.listener;
                if (commentActionListener == null) {
                    return true;
                }
                User appuser = postComment.getAppuser();
                if (appuser != null) {
                    appuser.getId();
                }
                // The report callback receives only the comment; no author id is passed.
                commentActionListener.onReport(postComment);
                return true;
            }
        } else {
            CommentActionListener commentActionListener = commentViewHolder2.listener;
            if (commentActionListener == null) {
                return true;
            }
            // Delete forwards the comment as it is, without reading its author.
            commentActionListener.onDelete(postComment);
            return true;
        }
        }
        // Same routing as case 0: each id reaches the same callback under the same null-listener
        // and author-id fallback rules.
        default: {
        int id = menuItem.getItemId();
        CommentViewHolder2 commentViewHolder2 = this.holder;
        PostComment postComment = this.comment;
        if (id != 2131363465) {
            if (id != 2131363467) {
                if (id != 2131362008) {
                    if (id != 2131362252) {
                        return false;
                    }
                    CommentActionListener commentActionListener = commentViewHolder2.listener;
                    if (commentActionListener == null) {
                        return true;
                    }
                    commentViewHolder2.getBindingAdapterPosition();
                    commentActionListener.onReply(postComment);
                    return true;
                } else {
                    CommentActionListener commentActionListener = commentViewHolder2.listener;
                    if (commentActionListener == null) {
                        return true;
                    }
                    User appuser = postComment.getAppuser();
                    // falls back to 0 when the author or its id is missing
                    int userId = 0;
                    if (appuser != null) {
                        Integer appuserId = appuser.getId();
                        if (appuserId != null) {
                            userId = appuserId;
                        }
                    }
                    commentActionListener.onUserClicked(userId, postComment);
                    return true;
                }
            } else {
                CommentActionListener commentActionListener = commentViewHolder2.listener;
                if (commentActionListener == null) {
                    return true;
                }
                User appuser = postComment.getAppuser();
                if (appuser != null) {
                    appuser.getId();
                }
                commentActionListener.onReport(postComment);
                return true;
            }
        } else {
            CommentActionListener commentActionListener = commentViewHolder2.listener;
            if (commentActionListener == null) {
                return true;
            }
            commentActionListener.onDelete(postComment);
            return true;
        }
        }
        }
    }
}
