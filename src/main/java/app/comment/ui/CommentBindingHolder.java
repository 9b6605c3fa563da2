/*
 * RecyclerView row holder that keeps an item binding and a retry callback. The binding's root must
 * be a LinearLayout, or construction throws ClassCastException.
 */
package app.comment.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.download.db.ItemBinding;

public final class CommentBindingHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;
    public final RetryListener retryListener;

    public CommentBindingHolder(RetryListener retryListener, ItemBinding binding) {
        super((LinearLayout) binding.root);
        this.retryListener = retryListener;
        this.binding = binding;
    }
}
