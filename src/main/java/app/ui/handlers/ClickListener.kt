/*
 * Routes a view click to one of many unrelated actions chosen by an integer kind fixed at
 * construction, so one listener class serves dialogs, view holders, fragments and inspector views.
 * Each branch casts target to the type it expects for that kind, so the pair of target and kind
 * must match or the cast throws ClassCastException. Most branches call a method on the target, and
 * several first check a nullable listener or controller and do nothing when it is null. Kind 12
 * does nothing, and any kind without its own branch falls to the final branch.
 */
package app.ui.handlers

import E9.C_2
import E9.U_2
import E9.y_2
import N3.f_2
import N3.j_2
import N3.u_2
import android.view.View
import androidx.mediarouter.app.d_2
import app.comment.ui.CommentBindingHolder
import app.tasks.TaskRunnable
import com.amplifyframework.devmenu.DevMenuFileIssueFragment
import com.amplifyframework.devmenu.DevMenuLogsFragment
import com.garreno.app.R
import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.html.HtmlLessonFragment
import com.garreno.app.ui.main.certificates.CertificatesFragment
import com.garreno.app.ui.main.certificates.viewmodel.CertificatesViewModel
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.stories.success.StoriesSuccessFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.transition.MaterialSharedAxis
import com.pspdfkit.internal.ui.dialog.signatures.ImageElectronicSignatureCanvasView
import com.pspdfkit.internal.ye
import com.pspdfkit.ui.AnnotationCreatorInputDialogFragment
import com.pspdfkit.ui.inspector.views.e_2
import com.pspdfkit.ui.inspector.views.g_2
import communitytags.CommunityTagViewHolder
import lessondetail.LessonDetailViewHolder

/**
 * Both properties are set once, and each click reads kind to pick a branch and target to act on.
 */
class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        when (kind) {
            0 -> (target as RatingDialogFragment).T()
            1 -> {
                val holder = target as CommunityTagViewHolder
                val listener = holder.listener
                // A holder without a listener ignores the click; otherwise the listener must be a
                // BaseCommunityFragment, and only an attached main fragment gets the selected tag
                // id and launches the tag feed.
                if (listener != null) {
                    holder.bindingAdapterPosition
                    val fragment = listener as BaseCommunityFragment
                    fragment.mainFragment?.let {
                        // The id is stored on the view model before the launch call; a null
                        // selectedTag stores null.
                        it.mainViewModel.selectedTagId = fragment.selectedTag?.id
                        it.tagFeedLauncher.a(it.tagFeedRequest)
                    }
                }
            }
            2 -> {
                val listener = (target as LessonDetailViewHolder).fragment
                if (listener != null) {
                    (listener as LessonDetailFragment).apply {
                        // Playback is paused before navigating away from the lesson.
                        pauseMediaPlayer()

                        // Exit and reenter use the same axis constant with forward set to true and
                        // then false, both lasting 600 ms, so leaving and returning animate in
                        // opposite directions.
                        val enterTransition = MaterialSharedAxis(1, true)
                        enterTransition.setDuration(600L)
                        exitTransition = enterTransition

                        val returnTransition = MaterialSharedAxis(1, false)
                        returnTransition.setDuration(600L)
                        reenterTransition = returnTransition

                        // Opens the sticky note screen with the lesson's annotation and id, plus a
                        // flag marking that it was opened from lesson detail.
                        navController.n(R.id.action_lessonDetailFragment_to_stickyNoteFragment, com.bumptech.glide.d_2.f(
                            "Note" to lesson.annotation,
                            "lesson_id" to lesson.id,
                            "from_lesson_detail" to true
                        ), null, null)
                    }
                }
            }
            3 -> {
                val inspectorView = target as com.pspdfkit.ui.inspector.views.b_2
                inspectorView.apply {
                    // A null controller skips the call; otherwise the controller receives f's
                    // view, b and true.
                    val controller = e
                    if (controller != null) {
                        (controller as com.pspdfkit.ui.inspector.b_2).g(f.view, b, true)
                    }
                }
            }
            4 -> {
                (target as e_2).apply {
                    val controller = c
                    if (controller != null) {
                        (controller as com.pspdfkit.ui.inspector.b_2).g(this.e, ye.a(context, R.string.pspdf__non_stroked, null), true)
                    }
                }
            }
            // Kinds 5 and 6 forward the click by calling performClick on an inner view, so that
            // view's own listener runs.
            5 -> (target as y_2).c.performClick()
            6 -> (target as C_2).e.performClick()
            // Passes true when d is currently not visible (0 is View.VISIBLE), so the call depends
            // on d's current visibility.
            7 -> (target as g_2).run { c(d.visibility != 0, false) }
            // Passes the inverse of c's checked state, so a checked c gives false.
            8 -> (target as U_2).run { c(!c.isChecked, true) }
            // Does nothing when no lesson listener is set.
            9 -> (target as HtmlLessonFragment).lessonListener?.onActionClick()
            11 -> (target as StoriesSuccessFragment).navController.q()
            12 -> {}
            13 -> (target as f_2).t.run {
                val pdfDocument = b0
                // Proceeds only when b0 exists and N0(29) returns true; otherwise nothing happens
                // and l is not dismissed.
                if (pdfDocument != null && pdfDocument.N0(29)) {

                    val uiThemeConfig = b0!!.M()
                    // Builds a new config from the current one with d(1) and i(1), applies it
                    // through j0, then writes the light color scheme label into entry 1 of g.r
                    // before dismissing l.
                    b0!!.j0(uiThemeConfig.a().d(1)
                        .i(1)
                        .b())

                    val label = resources.getString(R.string.color_scheme_light)
                    g.r[1] = label
                    l.dismiss()

                }
            }
            14 -> (target as j_2).apply {
                val adapterPositionCalculated = adapterPosition
                val controlView = B
                val anchor = controlView.x
                // The row position picks the action: 0 passes h and 1 passes j, each with the x
                // anchor, while any other position, including -1 for a holder with no position,
                // dismisses l.
                if (adapterPositionCalculated == 0) {
                    controlView.b(controlView.h, anchor)
                } else if (adapterPositionCalculated == 1) {
                    controlView.b(controlView.j, anchor)
                } else {
                    controlView.l.dismiss()
                }

            }
            15 -> (target as f_2).t.run {
                val pdfDocument = b0
                if (pdfDocument != null && pdfDocument.N0(29)) {

                    val uiThemeConfig = b0!!.M()
                    // Differs from kind 13 by using d(3) and g() and by leaving g.r unchanged.
                    b0!!.j0(uiThemeConfig.a().d(3)
                        .g()
                        .b())

                    l.dismiss()

                }
            }
            16 -> (target as u_2).apply {
                // f() runs first; clickedView must be non-null here, and an id other than
                // increase_text or decrease_text starts neither q nor r.
                f()
                if (clickedView!!.id == R.id.increase_text) {
                    q.start()
                } else if (clickedView.id == R.id.decrease_text) {
                    r.start()
                }
            }
            17 -> (target as CertificatesFragment).apply {
                // The fragment's viewModel must be a CertificatesViewModel or the cast throws.
                val certificatesViewModel = viewModel as CertificatesViewModel
                certificatesViewModel.isRefreshing.l(true)
            }
            20 -> (target as CommentBindingHolder).retryListener?.onRetry()
            22 -> (target as d_2).dismiss()
            // Kinds 23 to 28 call static handlers on the target's class, passing the clicked view
            // through unchanged.
            23 -> DevMenuFileIssueFragment.T(target as DevMenuFileIssueFragment, clickedView)
            24 -> DevMenuLogsFragment.S(target as DevMenuLogsFragment, clickedView)
            25 -> MaterialDatePicker.T(target as MaterialDatePicker, clickedView)
            26 -> ImageElectronicSignatureCanvasView.h(target as ImageElectronicSignatureCanvasView, clickedView)
            27 -> com.pspdfkit.internal.ui.dialog.signatures.e_2.a(
                target as com.pspdfkit.internal.ui.dialog.signatures.e_2, clickedView)
            28 -> com.pspdfkit.internal.views.inspector.views.a_2.d(
                target as com.pspdfkit.internal.views.inspector.views.a_2, clickedView)
            else -> (target as AnnotationCreatorInputDialogFragment).apply {
                u.setText("")
                u.setOnClickListener(null)
                t.set(false)
            }
        }
    }
}
