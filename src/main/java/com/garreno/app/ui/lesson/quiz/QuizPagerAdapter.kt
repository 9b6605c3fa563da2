/*
 * Builds one fragment per entry of quizPages, choosing the type by the entry's screen_type.
 * FragmentStateAdapter calls createFragment as pages are needed and keeps their state. quizPages
 * must be set before the adapter reaches the pager, as QuizFragment does, because reading a
 * lateinit property before it is set throws.
 */
package com.garreno.app.ui.lesson.quiz

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garreno.app.ui.lesson.quiz.question.QuestionFragment
import com.garreno.app.ui.lesson.quiz.quiz_intro.QuizIntroFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Question
import com.garreno.persistence.model.QuizPage

/**
 * One fragment per quiz page (app/ui/pager/QuizPagerAdapter.kt, which inlines ViewPager2's
 * FragmentStateAdapter; here on the served one). The item id is the position, e.g. page 3 has id 3.
 */
class QuizPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Assigned by QuizFragment right after the adapter is constructed.
     */
    lateinit var quizPages : ArrayList<QuizPage>

    override fun getItemCount(): Int {
        // An empty list gives 0, the same value size would give.
        return if (quizPages.isEmpty()) 0 else quizPages.size
    }

    override fun createFragment(position: Int): Fragment {
            var lesson: Lesson?
            val fragment: Fragment
            // Any screen_type other than INTRO, QUESTION or RESULT falls through to the last
            // branch, which also builds a question page.
            if (quizPages.get(position).screen_type.equals("INTRO")) {
                lesson = quizPages.get(position).lesson
                fragment = QuizIntroFragment()
                val bundle = Bundle()
                // A missing lesson is replaced with an empty Lesson so the fragment always finds
                // an argument under its key.
                if (lesson == null) {
                    lesson = Lesson()
                }
                bundle.putParcelable("lesson", lesson)
                fragment.setArguments(bundle)
            } else if (quizPages.get(position).screen_type.equals("QUESTION")) {
                var question = quizPages.get(position).question
                fragment = QuestionFragment()
                val bundle = Bundle()
                // A missing question is replaced with an empty Question so QuestionFragment always
                // has one to read.
                if (question == null) {
                    question = Question()
                }
                bundle.putParcelable("question", question)
                fragment.setArguments(bundle)
            } else if (quizPages.get(position).screen_type.equals("RESULT")) {
                lesson = quizPages.get(position).lesson
                fragment = QuizResultFragment()
                val bundle = Bundle()
                if (lesson == null) {
                    lesson = Lesson()
                }
                // The key must stay "question", because QuizResultFragment reads the lesson back
                // under that key.
                bundle.putParcelable("question", lesson)
                fragment.setArguments(bundle)
            } else {
                var question = quizPages.get(position).question
                fragment = QuestionFragment()
                val bundle = Bundle()
                // Same fallback as the QUESTION branch: an empty Question.
                if (question == null) {
                    question = Question()
                }
                bundle.putParcelable("question", question)
                fragment.setArguments(bundle)
            }
            return fragment
    }
}
