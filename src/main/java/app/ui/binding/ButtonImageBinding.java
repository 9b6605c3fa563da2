/*
 * Holds a ConstraintLayout root, a MaterialButton and an ImageView; the constructor only stores
 * the three references it is given.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.BindingRoot;

import com.google.android.material.button.MaterialButton;

public final class ButtonImageBinding implements BindingRoot {
    public final ConstraintLayout root;
    public final MaterialButton actionButton;
    public final ImageView icon;

    public ButtonImageBinding(ConstraintLayout root, MaterialButton actionButton, ImageView icon) {
        this.root = root;
        this.actionButton = actionButton;
        this.icon = icon;
    }
}
