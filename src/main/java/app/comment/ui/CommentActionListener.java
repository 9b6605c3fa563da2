/*
 * Callback contract that comment rows use to report delete, edit, like, pin, reply, report and
 * author-tap actions, plus an enabled query.
 */
package app.comment.ui;

import com.garreno.persistence.model.PostComment;

public interface CommentActionListener {
    void onDelete(PostComment comment);

    void onEdit(PostComment comment);

    void onLike(PostComment comment);

    void onPin(PostComment comment);

    void onReply(PostComment comment);

    void onReport(PostComment comment);

    void onUserClicked(int userId, PostComment comment);

    boolean isEnabled();
}
