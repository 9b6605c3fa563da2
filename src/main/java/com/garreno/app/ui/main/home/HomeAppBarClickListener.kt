/*
 * Sends any click to HomeFragment.handleCast with null and a new HomeUpdateCastIconAction.
 */
package com.garreno.app.ui.main.home

import android.view.View

class HomeAppBarClickListener(private val fragment: HomeFragment) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        fragment.handleCast(null, HomeUpdateCastIconAction(fragment))
    }

}
