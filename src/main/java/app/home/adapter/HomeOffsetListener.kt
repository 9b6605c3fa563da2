/*
 * Drives the home header's scroll effects from app bar offset changes. Each callback turns the
 * offset into a collapse fraction, then uses it to start or cancel the fragment's highlight timer.
 * The same fraction adds or removes the pager's page indicator, shrinks the sections list's top
 * margin and fades the header labels, image and buttons. Views are looked up by id on every call,
 * and missing ones are skipped.
 */
package app.home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garreno.app.R
import com.garreno.app.ui.main.home.HomeFragment
import com.google.android.material.appbar.AppBarLayout
import app.media2.dpToPx
import app.ui.widgets.PageIndicatorDecoration
import androidx.core.content.res.ResourcesCompat
import kotlin.math.abs

class HomeOffsetListener(private val fragment: HomeFragment) : AppBarLayout.OnOffsetChangedListener {
    
    /**
     * Cached total scroll range, where -1 and 0 mean not yet known. It is re-read from the layout
     * until it comes back positive.
     */
    private var scrollRange = -1

    override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        if (!fragment.isAdded) return

        if (scrollRange <= 0) {
            scrollRange = layout?.totalScrollRange ?: 0
        }
        // A zero range would divide by zero, so nothing is adjusted until the layout reports a
        // size.
        if (scrollRange <= 0) return
        // The fraction is 0 when fully expanded and 1 when fully collapsed. A range of 400 with
        // offset -60 gives 0.15.
        val scrollPart = abs(verticalOffset).toFloat() / scrollRange

        // At 0.15 the timer starts; at 0.2 or more it is cancelled.
        if (scrollPart < 0.2) {
            fragment.startHighlightTimer()
        } else {
            fragment.cancelHighlightTimer()
        }

        // Shows the page indicator decoration only while the header is mostly expanded
        val viewPager = fragment.contentView?.findViewById<ViewPager2>(R.id.viewPager)
        // The indicator counts as present only if it is the first decoration of the pager's inner
        // RecyclerView, matching the index 0 used to add and remove it.
        val indicatorVisible = ((viewPager?.getChildAt(0) as RecyclerView?)?.getItemDecorationCount() ?: 0) > 0 && 
                (viewPager?.getChildAt(0) as RecyclerView?)?.getItemDecorationAt(0) is PageIndicatorDecoration
        // The present-check keeps at most one indicator, added or removed once each time the
        // fraction crosses 0.5.
        if (scrollPart < 0.5) {
            if (!indicatorVisible) {
                (viewPager?.getChildAt(0) as RecyclerView?)?.addItemDecoration(PageIndicatorDecoration(), 0)
            }
        } else {
            if (indicatorVisible) {
                (viewPager?.getChildAt(0) as RecyclerView?)?.removeItemDecorationAt(0)
            }
        }

        // Adjust the recycler view margins to be smooth with the scroll
        val recyclerView = fragment.contentView?.findViewById<RecyclerView>(R.id.sections)
        val oldMargin = if (recyclerView != null) {
            (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        } else {
            16.dpToPx()
        }
        // The margin shrinks linearly from 16dp to 0. At a fraction of 0.25 and 2 px per dp, 32 px
        // becomes 24 px.
        val newMargin = ((1 - scrollPart) * 16.dpToPx()).toInt()
        // Changes of 1 px or less are skipped, so the list is not laid out again on every tiny
        // scroll step.
        if (abs(oldMargin - newMargin) > 1 && recyclerView != null) {
            // The cast expects AppBarLayout layout params on the list, and the other three margins
            // are kept.
            recyclerView.layoutParams = (recyclerView.layoutParams as AppBarLayout.LayoutParams).apply {
                this.setMargins(
                    (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                    newMargin,
                    (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                    (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                )
            }
        }

        // Alpha stays 1 until scrollPart times the step dimen passes 1.5, then falls linearly. A
        // larger step value makes the label fade earlier.
        fragment.contentView?.findViewById<TextView>(R.id.label_starts)?.alpha = minOf(1.0, 2.5 - scrollPart * ResourcesCompat.getFloat(fragment.requireContext().resources, R.dimen.step_size_big)).toFloat()
        // This image fades in instead, and the product reaches 1 at about one sixth collapsed.
        fragment.contentView?.findViewById<ImageView>(R.id.image_access)?.alpha = scrollPart * 6F
        fragment.contentView?.findViewById<TextView>(R.id.label_distress)?.alpha = minOf(1.0, 2.5 - scrollPart * ResourcesCompat.getFloat(fragment.requireContext().resources, R.dimen.step_size_normal)).toFloat()
        // Buttons start from 2.8, so they stay opaque until scrollPart times the step passes 1.8.
        fragment.contentView?.findViewById<AppCompatButton>(R.id.button_favorites)?.alpha = minOf(1.0, 2.8 - scrollPart * ResourcesCompat.getFloat(fragment.requireContext().resources, R.dimen.step_size_small)).toFloat()
        fragment.contentView?.findViewById<AppCompatButton>(R.id.button_select)?.alpha = minOf(1.0, 2.8 - scrollPart * ResourcesCompat.getFloat(fragment.requireContext().resources, R.dimen.step_size_small)).toFloat()
    }
}
