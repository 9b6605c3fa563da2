/*
 * Fills the first quiz page from the Lesson in its arguments. It shows the lesson's name, and puts
 * the text that formatLessonDuration builds for the lesson in the questionsCount field.
 */
package com.garreno.app.ui.lesson.quiz.quiz_intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.media2.formatLessonDuration
import com.garreno.app.databinding.QuizIntroFragmentBinding
import com.garreno.persistence.model.Lesson

/** The first quiz page: the lesson's name and how many questions it has. */
class QuizIntroFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = QuizIntroFragmentBinding.inflate(inflater, container, false)
        // A missing lesson leaves both texts null, so both views show nothing.
        val lesson = requireArguments().getParcelable<Lesson>("lesson")
        binding.lessonName.text = lesson?.name
        // formatLessonDuration needs a context to build its text.
        binding.questionsCount.text = lesson?.formatLessonDuration(requireContext())
        return binding.root
    }
}
