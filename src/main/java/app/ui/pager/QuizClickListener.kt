/*
 * Click handler for the quiz pager's action button, driven by the pager position and by the state
 * of the current QuestionFragment. On a question page, a press under action 0 advances only once
 * answeredCorrectly is true. Until then it grades the selected answer, sets the button text and
 * shows the result, so after a wrong answer the user can pick again and re-check. Any other action
 * ends the quiz at once.
 */
package app.ui.pager

import android.view.View
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.app.ui.lesson.quiz.question.QuestionFragment

class QuizClickListener(val fragment: QuizFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Action 0: at page 0 the next page is shown, at the last index the quiz finishes,
        // otherwise the current question is checked.
        when (action) {
            0 -> {
                if (fragment.getBinding().pager.currentItem == 0) {
                    fragment.showNextPage()
                } else if (fragment.getBinding().pager.currentItem == (fragment.adapter?.itemCount ?: 0) - 1) {
                    fragment.finishQuiz()
                } else {
                    if ((fragment.currentPage?.get() as QuestionFragment).answeredCorrectly) {
                        fragment.showNextPage()
                    } else {
                        // answer is null when no answer is selected, and null is graded as wrong
                        // below because null == true is false.
                        val answer = (fragment.currentPage?.get() as QuestionFragment).currentAnswer.value
                        if (answer?.right_answer == true) {
                            fragment.getBinding().actionButton.text = fragment.getString(2132018671)
                            fragment.showAnswerResult(true)
                        } else {
                            fragment.getBinding().actionButton.text = fragment.getString(2132017392)
                            fragment.showAnswerResult(false)
                        }
                        val questionFragment = fragment.currentPage?.get() as QuestionFragment
                        // Both flags are set after grading. answeredCorrectly decides whether the
                        // next press advances or grades again.
                        questionFragment.answerChecked = true
                        questionFragment.answeredCorrectly = answer?.right_answer == true
                        // redraw the selected answer; position 0 when the question has no answers
                        questionFragment.answersAdapter?.notifyItemChanged(
                            questionFragment.question?.answers?.indexOfFirst {
                                it.id == questionFragment.answersAdapter?.selectedAnswer?.id
                            } ?: 0
                        )
                    }
                }
            }
            else -> {
                fragment.finishQuiz()
            }
        }
    }
}
