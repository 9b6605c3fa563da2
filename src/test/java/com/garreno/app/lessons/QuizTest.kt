/*
 * Takes a QUIZ lesson (203) from its intro, through its two questions and result, back to its
 * start screen. It then checks that the lesson was reported as seen. The current QuizFragment is
 * taken from the nav host's primary fragment, and its binding supplies the toolbar title and
 * progress bar that the checks read. Progress rises by question: 0 on the intro, 50 on question 1
 * of 2, 100 on question 2 of 2.
 */
package com.garreno.app.lessons

import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.persistence.model.SeenRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The quiz of a QUIZ lesson, opened from its product: start, answer, check, next and result. */
class QuizTest : CatalogTest() {

    /**
     * The cast fails the test if the current destination is not the quiz.
     */
    private fun quiz() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as QuizFragment
    private fun title() = quiz().getBinding().toolbarLayout.toolbar.title.toString()
    private fun progress() = quiz().getBinding().progressBar.progress

    @Test
    fun aQuizLessonIsGoneThroughFromItsIntroToItsResultAndCountsAsSeen() {
        signIn()
        // the quiz waits for the handbook lesson
        await(products.seenLesson(SeenRequest(201, null, 100f)))
        launch()
        tap(cards("Courses")[0])
        tap("Check yourself")
        tap("Final quiz")
        tap("Start quiz")
        assertEquals("Quiz", title())
        assertShows("Final quiz", "2 questions", "Start")
        assertEquals(0, progress())

        tap("Start")
        assertEquals("Question 1 of 2", title())
        assertEquals(50, progress())
        assertShows("Which light is softer?", "Overcast sky", "Noon sun")
        // The check button stays disabled until an answer is picked.
        assertFalse(quiz().getBinding().actionButton.isEnabled)
        tap("Noon sun")
        tap("Check answer")
        assertShows("Wrong answer, try again", "Check answer")
        tap("Overcast sky")
        // Picking another answer clears the wrong-answer message before the next check.
        assertFalse("Wrong answer, try again" in texts())
        tap("Check answer")
        assertShows("Right answer!", "Next question")

        tap("Next question")
        assertEquals("Question 2 of 2", title())
        assertEquals(100, progress())
        tap("More blur behind")
        tap("Check answer")
        tap("Next question")
        assertShows("Quiz complete", "Final quiz", "Complete")
        // The result screen leaves the toolbar title empty.
        assertEquals("", title())

        tap("Complete")
        assertShows("Start quiz")
        // Tapping Complete marks lesson 203 seen on the backend.
        assertTrue(await(products.getLessonDetail("203")).data!!.lesson_seen == true)
    }
}
