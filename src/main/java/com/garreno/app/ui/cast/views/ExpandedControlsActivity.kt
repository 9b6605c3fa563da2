/*
 * Cast expanded media controller screen that calls showSystemBars after base setup and adds a Cast
 * route button to its options menu.
 */
package com.garreno.app.ui.cast.views

import android.os.Bundle
import android.view.Menu
import com.garreno.app.R
import app.media2.showSystemBars
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

class ExpandedControlsActivity : ExpandedControllerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSystemBars()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.media_route_menu, menu)
        // Inflation must come first, because setUpMediaRouteButton attaches the Cast button to an
        // existing menu item.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }
}
