package app.ui.holder;

import app.click.UserListAdapter;

import androidx.appcompat.widget.y1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.Q0_2;

public final class ConstraintHolder extends Q0_2 {
    public final UserListAdapter layoutState;
    public final y1_2 state;

    public ConstraintHolder(UserListAdapter layoutState, y1_2 state) {
        // Casts state.b to ConstraintLayout for the item view; any other view type throws
        // ClassCastException.
        super((ConstraintLayout) state.b);
        this.layoutState = layoutState;
        this.state = state;
    }
}
