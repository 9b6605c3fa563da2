/*
 * Draws a QuestionFragment's answers. The rows, the picked answer and the colors are all read from
 * the fragment on each bind, because the adapter keeps no state of its own.
 */
package app.quiz

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.garreno.app.R
import com.garreno.app.databinding.QuizAnswerItemBinding
import com.garreno.app.ui.lesson.quiz.question.QuestionFragment
import com.garreno.persistence.model.Answer

/** The answers of a question; the picked one is marked, and once checked shown right or wrong. */
class AnswersAdapter(val fragment: QuestionFragment) : RecyclerView.Adapter<AnswerViewHolder>() {

    val selectedAnswer: Answer?
        get() = fragment.currentAnswer.value

    /**
     * The count is zero when the question or its answers are null, so no row is bound in that
     * case.
     */
    override fun getItemCount(): Int = fragment.question?.answers?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AnswerViewHolder(QuizAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment)

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val answer = fragment.question!!.answers!![position]
        val selected = answer.id == selectedAnswer?.id
        holder.binding.answerText.text = answer.text
        holder.binding.answerText.isSelected = selected
        holder.binding.answerText.setBackgroundResource(
            when {
                // A picked answer that has been checked is green when right_answer is true and red
                // when it is false or null. A picked but unchecked answer is grey, and 0 clears
                // the background of every other row.
                selected && fragment.answerChecked -> if (answer.right_answer == true) R.color.green_light else R.color.red_light
                selected -> R.color.grey
                else -> 0
            }
        )
        holder.binding.answerText.setOnClickListener(ClickDispatcher(1, holder, answer))
    }
}
