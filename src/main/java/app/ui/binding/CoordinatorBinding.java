/*
 * Groups the views of a CoordinatorLayout screen: nested HeaderBinding, PlayerViewHolder,
 * CompositionCacheHelper and ContentBinding objects, plus a RecyclerView. The constructor only
 * assigns its six arguments to final fields. The binding cannot be repointed after creation, and
 * it does no view lookup of its own.
 */
package app.ui.binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BindingRoot;

import components.ContentBinding;
import components.HeaderBinding;
import components.PlayerViewHolder;

import app.lottie.cache.CompositionCacheHelper;

public final class CoordinatorBinding implements BindingRoot {
    public final CoordinatorLayout root;
    public final HeaderBinding header;
    public final PlayerViewHolder footer;
    public final CompositionCacheHelper emptyState;
    public final ContentBinding progress;
    public final RecyclerView listView;

    public CoordinatorBinding(CoordinatorLayout root, HeaderBinding header, PlayerViewHolder footer, CompositionCacheHelper emptyState, ContentBinding progress, RecyclerView listView) {
        this.root = root;
        this.header = header;
        this.footer = footer;
        this.emptyState = emptyState;
        this.progress = progress;
        this.listView = listView;
    }
}
