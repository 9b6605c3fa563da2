/*
 * Holds a CoordinatorLayout root and two ImageViews; the constructor stores them as given, so
 * passing them in the wrong order swaps leftIcon and rightIcon.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import bindings.BindingRoot;

public final class CoordinatorImagesBinding implements BindingRoot {
    public final CoordinatorLayout root;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    public CoordinatorImagesBinding(CoordinatorLayout root, ImageView leftIcon, ImageView rightIcon) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
}
