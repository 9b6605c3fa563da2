/*
 * Builds the sheet's views in code from the BottomSheetDialogRequest argument. It adds a line each
 * for the title and the description when they are present and non-empty, then one tappable row per
 * option with its optional start icon. With no request or no options, the sheet shows only its
 * padded empty column.
 */
package com.garreno.app.ui.bottom_dialogs

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.garreno.app.ui.auth.register.BUNDLE_KEY_ITEM_TYPE
import com.garreno.app.ui.auth.register.BUNDLE_KEY_MODULE_ACTION
import com.garreno.persistence.model.BottomSheetDialogRequest

/**
 * Bottom sheet of options (nav argument "request"). A tap on an option sets the fragment result under the
 * request's requestKey, else "request_key_bottom_dialog": action 1 with the option's id, and the option itself
 * under "BottomSheetDialogOption"; then the sheet closes.
 */
class BottomSheetDialogFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    /**
     * Read fresh from the arguments on each access: API 33 and newer use the typed getParcelable,
     * and older versions use the deprecated untyped one. requireArguments throws if the sheet has
     * no arguments.
     */
    private val request: BottomSheetDialogRequest?
        get() = if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable("request", BottomSheetDialogRequest::class.java)
        } else {
            @Suppress("DEPRECATION") requireArguments().getParcelable("request")
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16dp in pixels, used for the outer padding, the gap below each text and the icon
        // spacing, and half of it pads each option row. For example, at density 3 this gives 48px
        // and 24px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
        val request = request
        listOfNotNull(request?.title, request?.description).filter { it.isNotEmpty() }.forEach {
            root.addView(TextView(context).apply { text = it; setPadding(0, 0, 0, pad) })
        }
        request?.options.orEmpty().forEach { option ->
            root.addView(TextView(context).apply {
                text = option.title
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = pad
                option.icon?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
                setPadding(0, pad / 2, 0, pad / 2)
                setOnClickListener {
                    // The request is captured when the view is built, so a tap reports under the
                    // key in effect then. An option without an id reports -1.
                    setFragmentResult(
                        request?.requestKey ?: "request_key_bottom_dialog",
                        bundleOf(
                            BUNDLE_KEY_MODULE_ACTION to 1,
                            BUNDLE_KEY_ITEM_TYPE to (option.id ?: -1),
                            "BottomSheetDialogOption" to option,
                        )
                    )
                    dismiss()
                }
            })
        }
        return root
    }
}
