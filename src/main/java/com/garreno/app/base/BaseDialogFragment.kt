/*
 * Base class for the app's dialogs. It gives subclasses a NavController and a DownloadManager2
 * taken from Koin, both resolved lazily on first access and cached afterwards, along with a short
 * toast helper.
 */
package com.garreno.app.base

import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import org.koin.core.component.KoinComponent
import session.DownloadManager2

/** Base of the app's dialogs on the navigation graph (RatingDialogFragment). */
open class BaseDialogFragment : DialogFragment(), KoinComponent {

    /**
     * findNavController only works once the dialog is attached within a navigation host, so the
     * first read must happen after that.
     */
    val navController: Lazy<NavController> = lazy { findNavController() }

    val configProvider: Lazy<DownloadManager2> = lazy { getKoin().get<DownloadManager2>() }

    fun toast(message: String) {
        // requireContext throws if the dialog is not attached, so a toast cannot be shown after
        // detach.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
