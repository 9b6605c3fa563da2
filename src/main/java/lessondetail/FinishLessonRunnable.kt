/*
 * Kind 0 takes a LessonDetailViewHolder, a Lesson and a Context and shows the row's finish button
 * as done. It then rebinds the button and the status icon from copies marked seen and shows a
 * short confirmation Snackbar on the row's root. Last, it asks the holder's fragment, if there is
 * one, to mark the lesson seen. The arguments are untyped, so callers must pass them in exactly
 * this order and with these types.
 */
package lessondetail

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garreno.app.databinding.FinishButtonBinding
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.Lesson
import com.google.android.material.snackbar.Snackbar

/** Shows a lesson as finished in its item and reports it (kind 0 of TaskRunnable). */
class FinishLessonRunnable(
    val receiver: Any?,
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val lesson = firstArg as Lesson
                val context = secondArg as Context
                val lessonDetailViewHolder = receiver as LessonDetailViewHolder
                val binding = lessonDetailViewHolder.binding
                try {
                    val finishBinding = binding.finishLayout as FinishButtonBinding
                    // Shows the finish icon and text and hides the progress view: 0 is
                    // View.VISIBLE and 8 is View.GONE.
                    finishBinding.imgFinish.setVisibility(0)
                    finishBinding.txtFinish.setVisibility(0)
                    finishBinding.finishProgress.setVisibility(8)
                    // The seen state lives only in copies; the lesson object that was passed in
                    // keeps its own lesson_seen value.
                    val copy: Lesson = lesson.copy(lesson_seen = true)
                    lessonDetailViewHolder.bindFinishButton(copy)
                    val copy2: Lesson = lesson.copy(lesson_seen = true)
                    (binding.statusIcon as ImageView).setImageResource(lessonStatusIcon(copy2))
                    val constraintLayout: ConstraintLayout = binding.root as ConstraintLayout
                    val string = context.getString(2132017822)
                    // -1 is Snackbar.LENGTH_SHORT, and the bar is anchored to the row's root
                    // layout.
                    val snackbar = Snackbar.make(constraintLayout, string, -1)
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(constraintLayout.context, 2131100960))
                    snackbar.setActionTextColor(ContextCompat.getColor(constraintLayout.context, 2131100962))
                    snackbar.setTextColor(ContextCompat.getColor(constraintLayout.context, 2131100962))
                    val findViewById = snackbar.view.findViewById<Button?>(com.google.android.material.R.id.snackbar_action)
                    // The action button may be absent, hence the null check before its background
                    // is cleared.
                    if (findViewById != null) {
                        findViewById.setBackground(null)
                    }
                    snackbar.show()
                    // This comes after the row already shows the lesson as finished; without a
                    // fragment, only the row changes.
                    val fragment = lessonDetailViewHolder.fragment
                    if (fragment != null) {
                        (fragment as LessonDetailFragment).markLessonSeen()
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
