/*
 * Shows the user's notes in a list, or forwards straight to the note editor when opened from a
 * lesson. onCreate reads the arguments "Note", "from_lesson_detail" and "lesson_id". onResume
 * either navigates to the editor (new or existing note) or flips the view model's expanded state.
 * The view model's notebookState drives the list: loading shows a spinner, success fills the
 * adapter and sets the title, and error shows a red snackbar. Tapping a note opens the editor for
 * it.
 */
package com.garreno.app.ui.notebook

import androidx.navigation.NavOptions
import adapter.NotebookAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garreno.app.R
import app.state.Resource.Status
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentNotebookBinding
import com.garreno.persistence.model.Note
import com.google.android.material.snackbar.Snackbar
import directions.EditNoteDirection
import directions.NewNoteDirection
import extensions.getParcelableCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotebookFragment : BaseFragment() {

    private val viewModel: NotebookViewModel by viewModel()
    /**
     * Built once per fragment instance rather than per view, so it is reused if the view is
     * recreated; every row tap is routed to onClickNote.
     */
    private val notebookAdapter = NotebookAdapter { onClickNote(it) }
    private var fromLessonDetail = false
    /**
     * -1 marks "no lesson" and is passed on unchanged to the editor directions.
     */
    private var lessonId = -1
    private var note: Note? = null

    val binding: FragmentNotebookBinding
        get() = viewBinding as FragmentNotebookBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setVerticalSharedAxisTransitions()
        note = arguments?.getParcelableCompat("Note")
        fromLessonDetail = arguments?.getBoolean("from_lesson_detail", false) ?: false
        // Bundle.getInt falls back to 0 when the key is absent, so -1 remains only when there are
        // no arguments at all.
        lessonId = arguments?.getInt("lesson_id") ?: -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentNotebookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The editor replaces this screen on the back stack (popUpTo it, inclusive), so leaving the
        // editor goes back to the lesson.
        if (fromLessonDetail) {
            // Opened from a lesson: go straight to the note editor
            exitTransition = null
            // -1 leaves each enter, exit and pop animation unset, so the jump to the editor is not
            // animated.
            val extras = NavOptions.Builder().setLaunchSingleTop(false).setRestoreState(false).setPopUpTo(R.id.notebookFragment, true, false)
                .setEnterAnim(-1).setExitAnim(-1).setPopEnterAnim(-1).setPopExitAnim(-1).build()
            // Copied to a local so the null check smart-casts; the property itself is a var and
            // cannot be smart-cast.
            val note = note
            if (note == null) {
                navigateSafely(
                    getNavController(),
                    NewNoteDirection(null, fromLessonDetail, lessonId),
                    options = extras
                )
            } else {
                navigateSafely(
                    getNavController(),
                    EditNoteDirection(note, fromLessonDetail, lessonId),
                    options = extras
                )
            }
        } else {
            // Inverts the current value each time the screen resumes, and a null value becomes
            // true.
            viewModel._expandedState.value = viewModel._expandedState.value?.let { !it } ?: true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appBar.toolbar, title = "")
        setObservers()
    }

    private fun setObservers() {
        viewModel.notebookState.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val response = it.data
                    if (!response.isNullOrEmpty()) {
                        binding.loadingLayout.visibility = View.GONE
                        notebookAdapter.submitList(response)
                        (requireActivity() as AppCompatActivity).supportActionBar?.title =
                            getString(R.string.title_notebook)
                        // The adapter is attached only on the first non-empty result; later
                        // results just resubmit the list.
                        if (binding.recyclerView.adapter == null) {
                            binding.recyclerView.adapter = notebookAdapter
                        }
                    } else {
                        getNavController().popBackStack()
                    }
                }
                // The list already shown is left as it is; only the spinner is hidden and the
                // snackbar is shown.
                Status.ERROR -> {
                    binding.loadingLayout.visibility = View.GONE
                    val loadingLayout = binding.loadingLayout
                    val snackbar = Snackbar.make(
                        loadingLayout,
                        getString(R.string.something_went_wrong),
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(loadingLayout.context, R.color.red))
                    snackbar.setActionTextColor(ContextCompat.getColor(loadingLayout.context, R.color.white))
                    snackbar.show()
                }
                Status.LOADING -> {
                    // The spinner appears only while nothing is listed yet, so reloading over
                    // existing notes does not cover them.
                    binding.loadingLayout.visibility =
                        if (notebookAdapter.itemCount == 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun onClickNote(note: Note) {
        setExitSharedAxisTransitions()
        navigateSafely(
            getNavController(),
            EditNoteDirection(note, false, note.lesson_id ?: -1)
        )
    }
}
