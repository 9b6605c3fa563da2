/*
 * Holds a CoordinatorLayout root together with a ToolbarBinding, a PlayerViewHolder, a
 * CompositionCacheHelper, a ContentBinding and a RecyclerView. The constructor only stores these
 * six references in final fields.
 */
package app.ui.binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BindingRoot;

import components.ContentBinding;
import components.PlayerViewHolder;

import app.lottie.cache.CompositionCacheHelper;

public final class CoordinatorToolbarBinding implements BindingRoot {
    public final CoordinatorLayout root;
    /**
     * A nested ToolbarBinding, so the MaterialToolbar is reached as toolbarLayout.toolbar;
     * ToolbarBinding.bind builds one from an AppBarLayout root.
     */
    public final ToolbarBinding toolbarLayout;
    public final PlayerViewHolder appBarHolder;
    public final CompositionCacheHelper statusView;
    public final ContentBinding contentArea;
    public final RecyclerView pagerList;

    public CoordinatorToolbarBinding(CoordinatorLayout root, ToolbarBinding toolbarLayout, PlayerViewHolder appBarHolder, CompositionCacheHelper statusView, ContentBinding contentArea, RecyclerView pagerList) {
        this.root = root;
        this.toolbarLayout = toolbarLayout;
        this.appBarHolder = appBarHolder;
        this.statusView = statusView;
        this.contentArea = contentArea;
        this.pagerList = pagerList;
    }
}
