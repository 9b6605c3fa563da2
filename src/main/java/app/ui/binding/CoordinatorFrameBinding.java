/*
 * Holds the views of a CoordinatorLayout screen. These are a nested TopBarBinding,
 * PlayerViewHolder, CompositionCacheHelper and ContentBinding, together with an ImageView, a
 * FrameLayout and a RecyclerView. The constructor assigns its eight arguments to final fields in
 * order and performs no lookup or validation. Since every argument type differs, a call with
 * arguments in the wrong order does not compile.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BindingRoot;

import components.ContentBinding;
import components.PlayerViewHolder;

import app.lottie.cache.CompositionCacheHelper;

public final class CoordinatorFrameBinding implements BindingRoot {
    public final CoordinatorLayout root;
    public final TopBarBinding toolbarHolder;
    public final PlayerViewHolder headerHolder;
    public final CompositionCacheHelper bannerHolder;
    public final ImageView logo;
    public final FrameLayout container;
    public final ContentBinding footerHolder;
    public final RecyclerView listView;

    public CoordinatorFrameBinding(CoordinatorLayout root, TopBarBinding toolbarHolder, PlayerViewHolder headerHolder, CompositionCacheHelper bannerHolder, ImageView logo, FrameLayout container, ContentBinding footerHolder, RecyclerView listView) {
        this.root = root;
        this.toolbarHolder = toolbarHolder;
        this.headerHolder = headerHolder;
        this.bannerHolder = bannerHolder;
        this.logo = logo;
        this.container = container;
        this.footerHolder = footerHolder;
        this.listView = listView;
    }
}
