/*
 * Holds the views of a CoordinatorLayout screen: a PlayerViewHolder, a CompositionCacheHelper, a
 * RecyclerView and a ContentBinding. The constructor copies its five arguments into final fields
 * without lookups, so nothing here checks that any of them is present.
 */
package app.ui.binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BindingRoot;

import components.ContentBinding;
import components.PlayerViewHolder;

import app.lottie.cache.CompositionCacheHelper;

public final class CoordinatorListBinding implements BindingRoot {
    public final CoordinatorLayout root;
    public final PlayerViewHolder appBar;
    public final CompositionCacheHelper emptyView;
    public final RecyclerView itemList;
    public final ContentBinding fabContainer;

    public CoordinatorListBinding(CoordinatorLayout root, PlayerViewHolder appBar, CompositionCacheHelper emptyView, RecyclerView itemList, ContentBinding fabContainer) {
        this.root = root;
        this.appBar = appBar;
        this.emptyView = emptyView;
        this.itemList = itemList;
        this.fabContainer = fabContainer;
    }
}
