/*
 * Empty marker interface that gives implementers no methods to provide.
 */
package app.comment.ui;

public interface CommentMarker {
}
