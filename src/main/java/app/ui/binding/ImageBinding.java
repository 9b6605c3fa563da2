/*
 * Wraps one ImageView; both constructors keep only that view, and the FrameLayout argument is not
 * stored.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import bindings.BindingRoot;

public final class ImageBinding implements BindingRoot {
    public final ImageView icon;

    public ImageBinding(ImageView icon) {
        this.icon = icon;
    }

    public ImageBinding(ImageView icon, FrameLayout layout) {
        this.icon = icon;
    }
}
