/*
 * RecyclerView holder that wraps a footer row view and adds no state or behavior.
 */
package app.comment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentFooterViewHolder extends RecyclerView.ViewHolder {
    public CommentFooterViewHolder(View view) {
        super(view);
    }
}
