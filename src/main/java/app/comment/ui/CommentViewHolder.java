/*
 * RecyclerView holder that wraps the given comment view and adds no fields or behavior.
 */
package app.comment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public CommentViewHolder(View view) {
        super(view);
    }
}
