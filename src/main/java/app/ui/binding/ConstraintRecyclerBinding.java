/*
 * Pairs a ConstraintLayout root with a RecyclerView; the constructor only stores the two
 * references it receives and checks neither.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BindingRoot;

public final class ConstraintRecyclerBinding implements BindingRoot {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;

    public ConstraintRecyclerBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
