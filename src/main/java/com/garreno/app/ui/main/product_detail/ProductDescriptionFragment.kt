/*
 * Shows a product's name, optional short description and HTML description, all read from
 * navigation arguments, under a toolbar titled with the product-info string. onCreateView stores
 * the inflated layout in the base class's viewBinding, which the binding getter casts back.
 */
package com.garreno.app.ui.main.product_detail

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentProductDescriptionBinding
import app.productdetail.nav.ProductDescriptionFragmentArgs
import util.logger

class ProductDescriptionFragment : BaseFragment() {

    val args by navArgs<ProductDescriptionFragmentArgs>()

    /**
     * The cast only holds after onCreateView has assigned viewBinding, so any access before then
     * fails.
     */
    val binding: FragmentProductDescriptionBinding get() = viewBinding as FragmentProductDescriptionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentProductDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        logger(this)
    }

    override fun onStop() {
        super.onStop()
        // Sets the activity's status bar to white whenever this screen stops.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbarBinding.toolbar, getString(R.string.product_info))
        binding.apply {
            // A null description becomes empty text. API 24 and up use the fromHtml overload with
            // a mode flag, older versions the one-argument form.
            description.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(args.product.description ?: "", Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(
                    args.product.description ?: ""
                )

            name.text = args.product.name
            shortDesc.text = args.product.short_desc
            // A null or empty short_desc is hidden with GONE, so it takes no space in the layout.
            shortDesc.visibility = if (args.product.short_desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        }


    }
}
