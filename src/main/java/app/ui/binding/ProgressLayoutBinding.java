/*
 * Inflates the progress layout and wraps its ConstraintLayout root once it confirms the layout
 * holds its progress bar. The three-argument inflate forwards to the two-argument one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import bindings.BindingRoot;

import com.garreno.app.R;

public final class ProgressLayoutBinding implements BindingRoot {
    public final ConstraintLayout root;

    public ProgressLayoutBinding(ConstraintLayout root) {
        this.root = root;
    }

    public static ProgressLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.progress_layout, viewGroup, false);
        // The progress bar must exist but is not stored; only the root is kept, and a root that is
        // not a ConstraintLayout fails the cast.
        if (((ProgressBar) ViewBindings.findChildViewById(view, R.id.easyImage_progressBar)) != null) {
            return new ProgressLayoutBinding((ConstraintLayout) view);
        }
        // Reached when the progress bar is absent; the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.easyImage_progressBar)));
    }

    // The layout is never attached here: the list adds the row itself
    public static ProgressLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup);
    }
}
