/*
 * Single-method callback that asks its owner to retry; CommentBindingHolder keeps one.
 */
package app.comment.ui;

public interface RetryListener {
    void onRetry();
}
