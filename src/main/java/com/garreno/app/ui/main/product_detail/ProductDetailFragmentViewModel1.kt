/*
 * Returns the fragment it was built with each time it is invoked.
 */
package com.garreno.app.ui.main.product_detail

import androidx.fragment.app.Fragment

public class ProductDetailFragmentViewModel1(private val fragment: Fragment) : Function0<Fragment>{

    override fun invoke(): Fragment {
        return fragment
    }
}
