/*
 * Receives page-change events and reacts according to kind, casting target to a different type for
 * each kind. Kind 0 updates a QuizFragment's title, header icon, action button and progress when a
 * page is selected. Kind 1 starts or cancels a HomeFragment's highlight timer on scroll-state
 * changes and sets its pager background on selection. Kind 2 calls b(false) on its target. Kind 3
 * forwards every event to each callback in an ArrayList. A target of the wrong type throws
 * ClassCastException on the first event that casts it.
 */
package app.ui.pager;

import app.format.DurationFormatter;
import app.media2.MediaUtilsKt;

import android.os.CountDownTimer;

import com.garreno.app.ui.lesson.quiz.QuizFragment;
import com.garreno.app.ui.main.home.HomeFragment;
import com.garreno.persistence.model.Highlight;
import com.garreno.persistence.model.Home;
import com.garreno.persistence.model.Lesson;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import v4.h_2;

public final class PageChangeDispatcher extends h_2 {

    /** 0: quiz pager, 1: home highlights, 2: lifecycle update, 3: forwards to a list of callbacks. */
    public final int kind;

    /**
     * Its type depends on kind; the no-argument constructor fills it with an empty ArrayList of
     * h_2 callbacks for kind 3.
     */
    public final Object target;

    public PageChangeDispatcher(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 1:
                HomeFragment homeFragment = (HomeFragment) this.target;
                // The timer runs only while the scroll state is 0, and any other state cancels it;
                // a null timer is ignored in both branches.
                if (state == 0) {
                    CountDownTimer countDownTimer = homeFragment.highlightTimer;
                    if (countDownTimer != null) {
                        countDownTimer.start();
                        return;
                    }
                    return;
                }
                CountDownTimer countDownTimer2 = homeFragment.highlightTimer;
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                    return;
                }
                return;
            case 2:
                ((u4.b_2) this.target).b(false);
                return;
            case 3:
                try {
                    // A structural change to the list during this loop normally raises
                    // ConcurrentModificationException, which is rethrown as IllegalStateException.
                    for (h_2 callback : (ArrayList<h_2>) this.target) {
                        callback.onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only kind 3 forwards scroll offsets; every other kind ignores them.
        switch (this.kind) {
            case 3:
                try {
                    for (h_2 callback : (ArrayList<h_2>) this.target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                QuizFragment quizFragment = (QuizFragment) target;
                // Reselecting the current position does nothing, so the UI and progress are not
                // rebuilt.
                if (quizFragment.currentPosition != position) {
                    // The first page shows the generic question title and resets progress to 0.
                    if (position == 0) {
                        quizFragment.getBinding().toolbarLayout.toolbar.setTitle(quizFragment.getString(com.garreno.app.R.string.general_question));
                        quizFragment.getBinding().headerIcon.setImageResource(com.garreno.app.R.drawable.drag_host_header_button_toolbar);
                        quizFragment.progress = 0;
                        quizFragment.updateProgress(0);
                    } else {
                        QuizPagerAdapter adapter = quizFragment.adapter;
                        // The last index is item count minus one. With a null adapter the count is
                        // 0 and the index is -1, which no non-negative position matches.
                        if (position == (adapter != null ? adapter.getItemCount() : 0) - 1) {
                            quizFragment.getBinding().headerIcon.setImageResource(com.garreno.app.R.drawable.drag_host_header_button_cancel_buton);
                            quizFragment.getBinding().toolbarLayout.toolbar.setTitle("");
                            quizFragment.getBinding().actionButton.setText(quizFragment.getString(com.garreno.app.R.string.general_complete));
                            quizFragment.setLastPage(true);
                            quizFragment.progress = 100;
                            quizFragment.updateProgress(100);
                        } else {
                            quizFragment.getBinding().headerIcon.setImageResource(com.garreno.app.R.drawable.drag_host_header_button_toolbar);
                            Lesson lesson = quizFragment.lesson;
                            Integer questions_count;
                            // Falls back to 0 when the lesson or its question count is null.
                            int questionCount = (lesson == null || (questions_count = lesson.getQuestions_count()) == null) ? 0 : questions_count.intValue();
                            quizFragment.getBinding().toolbarLayout.toolbar.setTitle(quizFragment.getString(com.garreno.app.R.string.general_question_of, Integer.valueOf(position), Integer.valueOf(questionCount)));
                            quizFragment.getBinding().actionButton.setText(quizFragment.getString(com.garreno.app.R.string.continue_count));
                            quizFragment.setLastPage(false);
                            // The cast makes this a float division: position 3 of 7 questions
                            // gives 3/7*100 ≈ 42.86 before the two helpers. With questionCount 0
                            // it yields Infinity instead of throwing.
                            int roundedProgress = MediaUtilsKt.roundDownToTen(DurationFormatter.roundToInt((float) position / questionCount * 100.0f));
                            // updateProgress runs only when the rounded value differs from the
                            // stored progress.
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
            case 1:
                HomeFragment homeFragment = (HomeFragment) target;
                ArrayList<Highlight> highlights = null;
                Home value = homeFragment.getViewModel().home;
                // A position past the end of the highlights list, or a missing home or highlights
                // list, skips the background change.
                int size = (value == null || (highlights = value.getHighlights()) == null) ? 0 : highlights.size();
                if (size > position) {
                    String image_mobile = null;
                    Home value2 = homeFragment.getViewModel().home;
                    ArrayList<Highlight> pagerHighlights;
                    Highlight highlight;
                    // Reads home again from the view model; a null highlight or image leaves the
                    // background unchanged.
                    if (value2 != null && (pagerHighlights = value2.getHighlights()) != null && (highlight = pagerHighlights.get(position)) != null) {
                        image_mobile = highlight.getImage_mobile();
                    }
                    if (image_mobile != null) {
                        homeFragment.setPagerBackground(image_mobile);
                    }
                }
                return;
            case 2:
                ((u4.b_2) target).b(false);
                return;
            default:
                // Any kind other than 0, 1 or 2 is treated as a callback list here, which covers
                // kind 3.
                try {
                    for (h_2 callback : (ArrayList<h_2>) target) {
                        callback.onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    /**
     * Creates a kind-3 fan-out dispatcher whose list starts empty with capacity 3.
     */
    public PageChangeDispatcher() {
        super();
        this.kind = 3;
        this.target = new ArrayList<h_2>(3);
    }
}
