package com.garreno.app.ui.main.product_detail

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Supplies the [Fragment]'s arguments and fails with an [IllegalStateException]
 * when the fragment has none.
 */
public class ProductDetailFragmentNavArgs1(private val fragment: Fragment) : Function0<Bundle>{

    override fun invoke(): Bundle {
        val args = fragment . arguments
        if (args == null) {
            throw IllegalStateException(
                "Fragment $fragment has null arguments")
        }
        return args
    }
}
