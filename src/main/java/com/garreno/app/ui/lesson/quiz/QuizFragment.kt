/*
 * Runs a quiz in a ViewPager2 whose pages come from QuizViewModel. Setting quizRequest to the
 * lesson id fetches the pages, and each success builds a new QuizPagerAdapter. With swiping off,
 * pages move only through showNextPage. QuizPageChangeCallback reads and writes the public fields
 * (currentPosition, progress, lesson, adapter) to set the title, icon, button and progress for
 * each page, and it calls setLastPage. Question pages put themselves in currentPage, which
 * showAnswerResult uses. finishQuiz navigates up, first reporting the lesson as seen if the last
 * page was reached.
 */
package com.garreno.app.ui.lesson.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.state.Resource
import app.ui.pager.QuizClickListener
import app.ui.pager.QuizFragmentArgs
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentQuizBinding
import com.garreno.app.ui.lesson.quiz.question.QuestionFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.SeenRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

/** The quiz of a QUIZ lesson: its intro, question and result pages in a pager, with one action button. */
class QuizFragment : BaseFragment() {

    /**
     * Holds the lesson passed by navigation; it is copied into lesson in onViewCreated.
     */
    private val args: QuizFragmentArgs by navArgs()
    private val viewModel: QuizViewModel by viewModel()

    /**
     * Public so QuizPageChangeCallback can read the question count from it.
     */
    @JvmField var lesson: Lesson? = null
    /**
     * Null until the pages load; callers treat null as zero pages.
     */
    @JvmField var adapter: QuizPagerAdapter? = null
    /**
     * Starts at -1 so the first onPageSelected, even for position 0, is not skipped as a repeat.
     */
    @JvmField var currentPosition = -1
    /**
     * The last progress percent shown; the page callback updates the bar only when the new value
     * differs.
     */
    @JvmField var progress = 0
    /** The question page on screen (each QuestionFragment puts itself here when it resumes). */
    var currentPage: WeakReference<Fragment>? = null
    /**
     * True only while the last pager item is on screen.
     */
    private var lastPage = false

    /**
     * _binding is set in onCreateView, so this must not be called before the view exists.
     */
    fun getBinding() = _binding as FragmentQuizBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val quizBinding = FragmentQuizBinding.inflate(inflater, container, false)
        // Stored in BaseFragment's _binding so getBinding can return it.
        _binding = quizBinding
        return quizBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lesson = args.lesson
        // pages change only through the action button, after an answer is checked
        getBinding().pager.isUserInputEnabled = false
        getBinding().pager.registerOnPageChangeCallback(QuizPageChangeCallback(this))
        // One listener class serves both controls: kind 0 is the action button and kind 1 is the
        // header icon.
        getBinding().actionButton.setOnClickListener(QuizClickListener(this, 0))
        getBinding().headerIcon.setOnClickListener(QuizClickListener(this, 1))
        viewModel.quizPages.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Resource.Status.SUCCESS) {
                // Each successful load replaces the pager content with a new adapter instead of
                // merging into the old one.
                val pagerAdapter = QuizPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
                // Null data gives an empty list, so getItemCount returns 0.
                pagerAdapter.quizPages = resource.data ?: ArrayList()
                adapter = pagerAdapter
                getBinding().pager.adapter = pagerAdapter
            }
        }
        // Setting the id starts the fetch through the switchMap in QuizViewModel; a null id still
        // triggers it.
        viewModel.quizRequest.value = lesson?.id
    }

    fun updateProgress(progress: Int) {
        getBinding().progressBar.progress = progress
    }

    fun setLastPage(lastPage: Boolean) {
        this.lastPage = lastPage
    }

    fun setButtonEnabled(enabled: Boolean) {
        getBinding().actionButton.isEnabled = enabled
    }

    fun showNextPage() {
        // With 5 items, moving to item 4 enables the button, while moving to item 2 disables it.
        val next = getBinding().pager.currentItem + 1
        // a question page waits for an answer before its button works
        setButtonEnabled(next == (adapter?.itemCount ?: 0) - 1)
        // false skips the scroll animation.
        getBinding().pager.setCurrentItem(next, false)
    }

    fun showAnswerResult(correct: Boolean) {
        // currentPage must hold a live QuestionFragment here, or the cast throws.
        val page = currentPage?.get() as QuestionFragment
        page.getBinding().resultText.setText(if (correct) R.string.quiz_answer_right else R.string.quiz_answer_wrong)
        // The page's own observer on resultVisible makes resultText visible.
        page.resultVisible.value = true
    }

    /** Leaves the quiz; one finished on its result page counts the lesson as seen for a signed-in user. */
    fun finishQuiz() {
        val lessonId = lesson?.id
        // All three conditions must hold: the last page was reached, there is a lesson id, and the
        // user is signed in. Otherwise the screen closes at once.
        if (lastPage && lessonId != null && viewModel.sessionManager.isLoggedIn()) {
            // The observer is added before the request is set so the response is not missed; any
            // result that is not loading, success or error, closes the screen.
            viewModel.seenResponse.observe(viewLifecycleOwner) {
                if (it.status != Resource.Status.LOADING) getNavController().navigateUp()
            }
            // Setting seenRequest starts repository.seenLesson through the switchMap in
            // QuizViewModel.
            viewModel.seenRequest.value = SeenRequest(lessonId, null, 100f)
        } else {
            getNavController().navigateUp()
        }
    }
}
