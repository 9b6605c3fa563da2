/*
 * Supplies the fragment's arguments Bundle on demand and throws IllegalStateException if the
 * fragment has no arguments.
 */
package com.garreno.app.ui.main.community.live

import android.os.Bundle
import androidx.fragment.app.Fragment
import functions.ClickCallback

class LiveFragmentSpecialNavArgs1(private val fragment: Fragment) : ClickCallback<Bundle> {
    override fun invoke(): Bundle {
        val args = fragment.arguments
        return args ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
