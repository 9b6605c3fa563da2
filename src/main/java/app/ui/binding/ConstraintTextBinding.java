/*
 * Holds a ConstraintLayout root, a nested ContentBinding in the field placeholder and a TextView
 * title; the constructor copies the three references unchecked.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.BindingRoot;

import components.ContentBinding;

public final class ConstraintTextBinding implements BindingRoot {
    public final ConstraintLayout root;
    public final ContentBinding placeholder;
    public final TextView titleText;

    public ConstraintTextBinding(ConstraintLayout root, ContentBinding placeholder, TextView titleText) {
        this.root = root;
        this.placeholder = placeholder;
        this.titleText = titleText;
    }
}
