/*
 * Handles the result of a screen that the PDF reader launched. If the returned intent reports it
 * was unauthorized, the handler shows an alert that cannot be dismissed, and its OK button is
 * handled by FragmentDialogListener with kind 1. Every other result, including one with no intent,
 * reloads the reader's view model.
 */
package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.garreno.app.R
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialogs.FragmentDialogListener

/** Result of a screen the PDF reader opened: an expired demo ends the reading, else the file is shown again (ListenerAdapter.onResult). */
class ActivityResultHandler(private val any: PDFReaderFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(newValue: ActivityResult) {
        val response = newValue
        val fragment = any
        // A missing intent or a missing extra compares as not true, so both of these lead to the
        // reload branch.
        if (response.data?.getBooleanExtra("unauthorized", false) == true) {
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.unauthorized))
                .setMessage(fragment.getString(R.string.demo_expired_si))
                .setCancelable(false)
                .setPositiveButton(fragment.getString(R.string.ok), FragmentDialogListener(fragment, 1))
                .show()
        } else {
            fragment.viewModel.reload()
        }
    }
}
