package app.dialog

import app.media2.hideKeyboard
import com.garreno.app.base.BaseFragment

/** Closes the soft keyboard before the fragment opens another screen. */
fun BaseFragment.hideDialog() {
    requireActivity().hideKeyboard()
}
