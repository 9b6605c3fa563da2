package lessondetail

import android.os.CountDownTimer
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

/** Hides the next-lesson banner once its time is up. */
class NextLessonTimer(private val fragment: LessonDetailFragment) : CountDownTimer(5000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        fragment.hideMediaLayout()
    }
}
