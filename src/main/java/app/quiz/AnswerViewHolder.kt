/*
 * Holds an answer row's view binding and the QuestionFragment it was created for, which may be
 * null.
 */
package app.quiz

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.QuizAnswerItemBinding
import com.garreno.app.ui.lesson.quiz.question.QuestionFragment

class AnswerViewHolder(val binding: QuizAnswerItemBinding, val fragment: QuestionFragment?) :
    RecyclerView.ViewHolder(binding.root)
