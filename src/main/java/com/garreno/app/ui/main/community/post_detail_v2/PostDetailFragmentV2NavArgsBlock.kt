/*
 * Supplies the fragment's arguments bundle on each call, and throws IllegalStateException naming
 * the fragment when it has none.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import android.os.Bundle

import androidx.fragment.app.Fragment

class PostDetailFragmentV2NavArgsBlock(
    private val fragment: Fragment
) : Function0<Bundle> {

    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException(
            "Fragment $fragment has null arguments"
        )
    }
}
