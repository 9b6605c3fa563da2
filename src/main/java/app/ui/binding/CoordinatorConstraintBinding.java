/*
 * Holds a CoordinatorLayout root, a ContentBinding in the field divider and two ConstraintLayout
 * panels. All four fields are final and are set only by the constructor, which performs no checks.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import bindings.BindingRoot;

import components.ContentBinding;

public final class CoordinatorConstraintBinding implements BindingRoot {
    public final CoordinatorLayout root;
    public final ContentBinding divider;
    public final ConstraintLayout bottomPanel;
    public final ConstraintLayout topPanel;

    public CoordinatorConstraintBinding(CoordinatorLayout root, ContentBinding divider, ConstraintLayout bottomPanel, ConstraintLayout topPanel) {
        this.root = root;
        this.divider = divider;
        this.bottomPanel = bottomPanel;
        this.topPanel = topPanel;
    }
}
