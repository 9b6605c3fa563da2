/*
 * Returns the fragment it was given, which PostDetailFragmentV2ViewModelBlock uses as its view
 * model owner.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import androidx.fragment.app.Fragment

class PostDetailFragmentV2OwnerBlock(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
