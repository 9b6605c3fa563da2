/*
 * Fills the final quiz page with the lesson's name, taken from the fragment arguments.
 */
package com.garreno.app.ui.lesson.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garreno.app.databinding.QuizResultFragmentBinding
import com.garreno.persistence.model.Lesson

/** The last quiz page. QuizPagerAdapter hands it the lesson under the key "question". */
class QuizResultFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = QuizResultFragmentBinding.inflate(inflater, container, false)
        // A missing Lesson leaves the name null, so the text view shows nothing; requireArguments
        // throws if no arguments were set.
        binding.lessonName.text = requireArguments().getParcelable<Lesson>("question")?.name
        return binding.root
    }
}
