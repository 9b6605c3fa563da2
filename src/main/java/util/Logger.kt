package util

import android.util.Log
import androidx.fragment.app.Fragment

/** Debug log of a screen's lifecycle step. */
fun logger(fragment: Fragment) {
    Log.d("Logger", fragment.javaClass.simpleName + " " + fragment.lifecycle.currentState)
}
