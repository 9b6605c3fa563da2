/*
 * RecyclerView view holder for one user row: the binding's root becomes the item view, and the
 * adapter and binding are kept for binding code.
 */
package app.ui.holder;

import app.click.UserListAdapter;

import com.garreno.app.databinding.ItemUserBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintHolder extends RecyclerView.ViewHolder {
    public final UserListAdapter layoutState;
    public final ItemUserBinding state;

    public ConstraintHolder(UserListAdapter layoutState, ItemUserBinding state) {
        // The cast fails if the binding's root is not a ConstraintLayout.
        super((ConstraintLayout) state.getRoot());
        this.layoutState = layoutState;
        this.state = state;
    }
}
