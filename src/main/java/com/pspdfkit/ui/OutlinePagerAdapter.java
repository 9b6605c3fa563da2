/*
 * Pager adapter for the outline view that decides which of its outline, annotation, bookmark and
 * optional tabs are shown. All tabs are built once in the constructor. refreshTabs rebuilds the
 * visible list from the outline view's should-show checks, notifies the pager only when that list
 * changed and keeps the user on the same tab by its button id. The adapter also listens to its own
 * pager so that it can tell each visible tab whether it is selected.
 */
package com.pspdfkit.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.AnnotationTab;
import com.pspdfkit.internal.BookmarkTab;
import com.pspdfkit.internal.FragmentOptions;
import com.pspdfkit.internal.OptionalTab;
import com.pspdfkit.internal.OutlinePagerTab;
import com.pspdfkit.internal.OutlineTab;

import java.util.ArrayList;

public final class OutlinePagerAdapter extends BasePagerAdapter implements ViewPager.OnPageChangeListener {
    @NonNull
    public final ArrayList<OutlinePagerTab> tabItems = new ArrayList<>(4);
    @NonNull
    public final ArrayList<OutlinePagerTab> pageTabs = new ArrayList<>(4);
    @NonNull
    public final OutlineTab outlineTab;
    @NonNull
    public final BookmarkTab bookmarkTab;
    @NonNull
    public final AnnotationTab annotationTab;
    @Nullable
    public final OptionalTab optionalTab;
    @NonNull
    public final PdfOutlineView outlineView;
    @Nullable
    public PdfDocument document;

    public OutlinePagerAdapter(@NonNull PdfOutlineView outlineView, @NonNull FragmentOptions fragmentOptions) {
        this.outlineView = outlineView;
        outlineView.viewPager.addOnPageChangeListener(this);
        Context context = outlineView.getContext();
        outlineTab = new OutlineTab(context, new OutlineTabCallback(this, 0));
        bookmarkTab = new BookmarkTab(context, new OutlineTabCallback(this, 1), fragmentOptions);
        annotationTab = new AnnotationTab(context);
        // The optional tab is created only when the outline view enables it at construction;
        // otherwise it stays null for this adapter's life.
        optionalTab = outlineView.optionalTabEnabled ? new OptionalTab(context) : null;

        pageTabs.add(outlineTab);
        pageTabs.add(annotationTab);
        pageTabs.add(bookmarkTab);
        if (optionalTab != null) {
            pageTabs.add(optionalTab);
        }
        // Fills tabItems for the first time. The optional tab is added only if
        // outlineView.adapterHolder already holds an OutlinePagerAdapter with an optional tab, so
        // this first pass may leave it out.
        refreshTabs();
    }

    @Override
    public final int getCount() {
        return tabItems.size();
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        if (object instanceof OutlinePagerTab) {
            boolean contains = tabItems.contains(object);

            // -2 marks an item that is no longer shown.
            return contains ? tabItems.indexOf(object) : -2;
        }
        return -2;
    }

    @Nullable
    @Override
    public final String getPageTitle(int position) {
        return tabItems.get(position).getTitle();
    }

    public final void refreshTabs() {
        ArrayList<OutlinePagerTab> newTabItems = new ArrayList<>(tabItems.size());
        if (outlineView.shouldShowOutlineTab()) {
            newTabItems.add(outlineTab);
        }
        if (outlineView.shouldShowAnnotationTab()) {
            newTabItems.add(annotationTab);
        }
        if (outlineView.shouldShowBookmarkTab()) {
            newTabItems.add(bookmarkTab);
        }
        OutlinePagerAdapter outlinePagerAdapter = (OutlinePagerAdapter) outlineView.adapterHolder.getAdapter();
        if (outlineView.showOptionalTab && outlinePagerAdapter != null && outlinePagerAdapter.optionalTab != null) {
            newTabItems.add(optionalTab);
        }
        // List equality is used here, so the same tabs in the same order cause no pager update.
        if (!tabItems.equals(newTabItems)) {
            Integer curTabButtonId = null;
            // Remembers the selected tab by its button id, because its index shifts when earlier
            // tabs appear or vanish. For example, with outline, annotation and bookmark shown and
            // bookmark selected at 2, hiding annotation moves bookmark to 1.
            if (outlineView.viewPager != null && outlineView.viewPager.getCurrentItem() < tabItems.size()) {
                curTabButtonId = tabItems.get(outlineView.viewPager.getCurrentItem()).getTabButtonId();
            }
            tabItems.clear();
            tabItems.addAll(newTabItems);

            if (curTabButtonId != null) {
                notifyDataSetChanged();

                for (int i = 0; i < tabItems.size(); i++) {
                    if (tabItems.get(i).getTabButtonId() == curTabButtonId) {
                        outlineView.viewPager.setCurrentItem(i);
                        // setCurrentItem may not report onPageSelected when the index is
                        // unchanged, so the selection flags are set directly once the pager sits
                        // at i.
                        if (i == outlineView.viewPager.getCurrentItem()) {
                            onPageSelected(i);
                        }
                        break;
                    }
                }
            } else {
                notifyDataSetChanged();
            }
        }
        // The tab bar is refreshed on every call, even when the tab list did not change.
        if (outlineView.hasTabBar) {
            outlineView.tabBar.updateTabs();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing to do.
    }

    @Override
    public final void onPageSelected(int position) {
        for (int i = 0; i < tabItems.size(); i++) {
            // The tab at position is marked selected and every other visible tab is cleared.
            tabItems.get(i).setPageSelected(position == i);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Nothing to do.
    }
}
