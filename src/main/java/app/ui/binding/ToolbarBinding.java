/*
 * Binds an AppBarLayout root that must contain a CollapsingToolbarLayout and a MaterialToolbar,
 * and keeps only the toolbar. bind and bindRoot run the same checks in the same order and build
 * the binding the same way.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import bindings.BindingRoot;

import com.garreno.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding implements BindingRoot {
    public final MaterialToolbar toolbar;

    public ToolbarBinding(MaterialToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static ToolbarBinding bind(View view) {
        // The cast makes the method throw ClassCastException when the root is not an AppBarLayout,
        // before any lookup.
        AppBarLayout appBarLayout = (AppBarLayout) view;
        // id follows the lookup in progress, so the exception names collapsingToolbar when it is
        // missing and toolbar otherwise.
        int id = R.id.collapsingToolbar;
        // The collapsing toolbar must be present but is not kept in the binding.
        if (((CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.collapsingToolbar)) != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                return new ToolbarBinding(toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ToolbarBinding bindRoot(View view) {
        // Identical steps to bind, including the cast and the order of lookups.
        AppBarLayout appBarLayout = (AppBarLayout) view;
        int id = R.id.collapsingToolbar;
        if (((CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.collapsingToolbar)) != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                return new ToolbarBinding(toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
