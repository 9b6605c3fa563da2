/*
 * Updates the quiz screen each time the pager selects a page. It casts its target to QuizFragment
 * and does nothing when the selected position is already the current one. Otherwise it handles one
 * of three cases: position 0, the pager's last item, or a page in between. Each case sets the
 * toolbar title, the header icon and the progress; the last two cases also set the button text and
 * the lastPage flag. The position is then saved in currentPosition.
 */
package com.garreno.app.ui.lesson.quiz;

import androidx.viewpager2.widget.ViewPager2;

import app.media2.MediaUtilsKtKt;

import com.garreno.persistence.model.Lesson;

import kotlin.math.MathKt;

/** Page callback of the quiz pager (app/ui/pager/PageChangeDispatcher kind 0): title, header icon, button and progress per page. */
public final class QuizPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    /**
     * Held as Object and cast to QuizFragment on every call, so any other type throws
     * ClassCastException.
     */
    public final Object target;

    public QuizPageChangeCallback(Object target) {
        super();
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        Object target = this.target;
                QuizFragment quizFragment = (QuizFragment) target;
                // Selecting the same position again changes nothing.
                if (quizFragment.currentPosition != position) {
                    // Position 0 resets the progress to 0 and shows the plain question title.
                    if (position == 0) {
                        quizFragment.getBinding().toolbarLayout.toolbar.setTitle(quizFragment.getString(com.garreno.app.R.string.general_question));
                        quizFragment.getBinding().headerIcon.setImageResource(com.garreno.app.R.drawable.drag_host_header_button_toolbar);
                        quizFragment.progress = 0;
                        quizFragment.updateProgress(0);
                    } else {
                        QuizPagerAdapter adapter = quizFragment.adapter;
                        // A null adapter counts as zero items, so the last index is -1 and no
                        // position matches it.
                        if (position == (adapter != null ? adapter.getItemCount() : 0) - 1) {
                            quizFragment.getBinding().headerIcon.setImageResource(com.garreno.app.R.drawable.drag_host_header_button_cancel_buton);
                            quizFragment.getBinding().toolbarLayout.toolbar.setTitle("");
                            quizFragment.getBinding().actionButton.setText(quizFragment.getString(com.garreno.app.R.string.general_complete));
                            // Marks the last page so finishQuiz reports the lesson as seen.
                            quizFragment.setLastPage(true);
                            quizFragment.progress = 100;
                            quizFragment.updateProgress(100);
                        } else {
                            quizFragment.getBinding().headerIcon.setImageResource(com.garreno.app.R.drawable.drag_host_header_button_toolbar);
                            Lesson lesson = quizFragment.lesson;
                            Integer questions_count;
                            // A null lesson or a null questions_count counts as 0 questions.
                            int questionCount = (lesson == null || (questions_count = lesson.getQuestions_count()) == null) ? 0 : questions_count.intValue();
                            // The position itself is the first format argument and the count is
                            // the second; for example, position 2 of 5 questions passes 2 and 5.
                            quizFragment.getBinding().toolbarLayout.toolbar.setTitle(quizFragment.getString(com.garreno.app.R.string.general_question_of, Integer.valueOf(position), Integer.valueOf(questionCount)));
                            quizFragment.getBinding().actionButton.setText(quizFragment.getString(com.garreno.app.R.string.continue_count));
                            quizFragment.setLastPage(false);
                            // For example, position 2 with 6 questions gives 2/6*100 = 33.33,
                            // which rounds to 33 before roundDownToTen is applied.
                            int roundedProgress = MediaUtilsKtKt.roundDownToTen(MathKt.roundToInt((float) position / questionCount * 100.0f));
                            // The bar is updated only when the rounded value changes.
                            if (roundedProgress != quizFragment.progress) {
                                quizFragment.progress = roundedProgress;
                                quizFragment.updateProgress(roundedProgress);
                            }
                        }
                    }
                    quizFragment.currentPosition = position;
                    return;
                }
                return;
    }
}
