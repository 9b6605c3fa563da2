package styling

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/** Colours a snackbar made on [root] and shows it. */
object SnackbarStyler {
    fun style(root: View, background: Int, view: View, text: Int, snackbar: Snackbar) {
        view.setBackgroundColor(ContextCompat.getColor(root.context, background))
        snackbar.setTextColor(ContextCompat.getColor(root.context, text))
        snackbar.show()
    }
}
