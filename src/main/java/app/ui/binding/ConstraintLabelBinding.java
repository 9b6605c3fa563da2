/*
 * Holds a ConstraintLayout root and one TextView label; the constructor stores both references as
 * passed, with no lookup.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.BindingRoot;

public final class ConstraintLabelBinding implements BindingRoot {
    public final ConstraintLayout root;
    public final TextView label;

    public ConstraintLabelBinding(ConstraintLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }
}
