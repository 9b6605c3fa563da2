package helpers

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {

    /** Colours [snackbar] (its [snackbarView] background and its text) with colours resolved from [anchor], then shows it. */
    @JvmStatic
    fun applyColors(anchor: View, backgroundColor: Int, snackbarView: View, textColor: Int, snackbar: Snackbar) {
        snackbarView.setBackgroundColor(ContextCompat.getColor(anchor.context, backgroundColor))
        snackbar.setTextColor(ContextCompat.getColor(anchor.context, textColor))
        snackbar.show()
    }
}
