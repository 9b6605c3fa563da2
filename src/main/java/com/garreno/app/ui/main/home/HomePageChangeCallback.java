/*
 * Reacts to page events of the home highlight carousel for a HomeFragment passed in as an untyped
 * target. While the user drags or the pager settles, it cancels the fragment's highlightTimer, and
 * it starts the timer again once scrolling is idle, so the automatic advance counts its full
 * interval from the last stop. Each newly selected page that has a highlight with a mobile image
 * sets that image as the pager's background.
 */
package com.garreno.app.ui.main.home;

import android.os.CountDownTimer;

import androidx.viewpager2.widget.ViewPager2;

import com.garreno.persistence.model.Highlight;
import com.garreno.persistence.model.Home;

import java.util.ArrayList;

/** Page callback of the home highlights (app/ui/pager/PageChangeDispatcher kind 1). */
public final class HomePageChangeCallback extends ViewPager2.OnPageChangeCallback {

    /**
     * Stored as Object and cast to HomeFragment in each callback, so any other type throws
     * ClassCastException.
     */
    public final Object target;

    public HomePageChangeCallback(Object target) {
        super();
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
                HomeFragment homeFragment = (HomeFragment) this.target;
                // 0 is ViewPager2.SCROLL_STATE_IDLE. Dragging and settling both reach the cancel
                // below.
                if (state == 0) {
                    CountDownTimer countDownTimer = homeFragment.highlightTimer;
                    if (countDownTimer != null) {
                        countDownTimer.start();
                        return;
                    }
                    return;
                }
                CountDownTimer countDownTimer2 = homeFragment.highlightTimer;
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                    return;
                }
                return;
    }

    @Override
    public final void onPageSelected(int position) {
        Object target = this.target;
                HomeFragment homeFragment = (HomeFragment) target;
                ArrayList<Highlight> highlights = null;
                Home value = homeFragment.getViewModel().home;
                // Counts 0 when home or its highlights are null. With 3 highlights, position 3 or
                // higher leaves the background as it is.
                int size = (value == null || (highlights = value.getHighlights()) == null) ? 0 : highlights.size();
                if (size > position) {
                    String image_mobile = null;
                    Home value2 = homeFragment.getViewModel().home;
                    ArrayList<Highlight> pagerHighlights;
                    Highlight highlight;
                    // A null entry or a missing mobile image also leaves the background unchanged.
                    if (value2 != null && (pagerHighlights = value2.getHighlights()) != null && (highlight = pagerHighlights.get(position)) != null) {
                        image_mobile = highlight.getImage_mobile();
                    }
                    if (image_mobile != null) {
                        homeFragment.setPagerBackground(image_mobile);
                    }
                }
                return;
    }
}
