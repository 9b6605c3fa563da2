package com.garreno.app.ui.main.home

import android.os.CountDownTimer
import androidx.viewpager2.widget.ViewPager2
import com.garreno.app.R

// Moves the highlight carousel to its next page every [seconds]; the page callback starts it again.
class HighlightTimer(seconds: Long, private val fragment: HomeFragment) : CountDownTimer(seconds * 1000, seconds * 1000) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        val pager = fragment.view?.findViewById<ViewPager2>(R.id.viewPager) ?: return
        val count = pager.adapter?.itemCount ?: 0
        if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
    }
}
