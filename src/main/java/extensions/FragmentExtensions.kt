package extensions

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.media2.hideKeyboard

/** Closes the keyboard (before the note editor shows a dialog or saves). */
fun Fragment.accentDark() = requireActivity().hideKeyboard()

/** Opens the keyboard on [view]. */
fun FragmentActivity.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** The Parcelable stored under [key], or null. */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? = BundleCompat.getParcelable(this, key, T::class.java)
