/*
 * Builds a question page from the Question in its arguments and lists the answers with an
 * AnswersAdapter that is given this fragment. The parent QuizFragment finds this page through
 * currentPage, which is set on every resume. It shows the verdict by writing resultText and
 * setting resultVisible, and this fragment's observer turns that into the text's visibility.
 */
package com.garreno.app.ui.lesson.quiz.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.quiz.AnswersAdapter
import com.garreno.app.databinding.QuestionFragmentBinding
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.persistence.model.Answer
import com.garreno.persistence.model.Question
import java.lang.ref.WeakReference

/** A quiz question page: the question, its answers to pick from and, once checked, whether the answer was right. */
class QuestionFragment : Fragment() {

    var question: Question? = null
    var answersAdapter: AnswersAdapter? = null
    val currentAnswer = MutableLiveData<Answer?>()
    /**
     * Kept as LiveData on the fragment, so a value set before the view is rebuilt is delivered
     * again when the observer is re-added.
     */
    val resultVisible = MutableLiveData<Boolean>()
    var answerChecked = false
    var answeredCorrectly = false
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: QuestionFragmentBinding? = null

    /**
     * Throws if called outside that window.
     */
    fun getBinding() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = QuestionFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read in onViewCreated, so a rebuilt view reads the same argument again.
        question = requireArguments().getParcelable("question")
        getBinding().questionText.text = question?.text
        answersAdapter = AnswersAdapter(this)
        getBinding().answersList.adapter = answersAdapter
        resultVisible.observe(viewLifecycleOwner) {
            // Only true shows the text; false or null hide it.
            getBinding().resultText.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as QuizFragment).currentPage = WeakReference(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive.
        _binding = null
    }
}
