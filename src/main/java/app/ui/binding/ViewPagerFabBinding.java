/*
 * Holds a ConstraintLayout root, two nested ContentBinding objects, a CompositionCacheHelper, a
 * TextView, a ViewPager2 and two FloatingActionButtons. The constructor assigns its eight
 * arguments to final fields without checks.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.lottie.cache.CompositionCacheHelper;

import bindings.BindingRoot;

import components.ContentBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewPagerFabBinding implements BindingRoot {
    public final ConstraintLayout root;
    public final ContentBinding tabsHolder;
    public final CompositionCacheHelper statusPanel;
    public final TextView titleLabel;
    public final ContentBinding bodyHolder;
    public final FloatingActionButton fabMain;
    public final ViewPager2 pager;
    public final FloatingActionButton fabSecondary;

    /**
     * Arguments bind by position: tabsHolder and bodyHolder share a type, and so do fabMain and
     * fabSecondary, so swapping either pair compiles but exchanges those fields.
     */
    public ViewPagerFabBinding(ConstraintLayout root, ContentBinding tabsHolder, CompositionCacheHelper statusPanel, TextView titleLabel, ContentBinding bodyHolder, FloatingActionButton fabMain, ViewPager2 pager, FloatingActionButton fabSecondary) {
        this.root = root;
        this.tabsHolder = tabsHolder;
        this.statusPanel = statusPanel;
        this.titleLabel = titleLabel;
        this.bodyHolder = bodyHolder;
        this.fabMain = fabMain;
        this.pager = pager;
        this.fabSecondary = fabSecondary;
    }
}
