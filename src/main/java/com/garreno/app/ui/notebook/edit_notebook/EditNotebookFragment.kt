/*
 * Edits a note's text and saves it for the lesson given in the navigation arguments. If an
 * existing note has a non-empty annotation, that text is prefilled and the keyboard is raised. The
 * save menu item puts a new Note into saveNoteRequest. The observer on saveNoteResult waits for
 * SUCCESS, then hands the result back under "note_result_key" and pops this screen. Back presses
 * and the toolbar's up arrow both go through one callback, which asks for confirmation once the
 * text has been edited.
 */
package com.garreno.app.ui.notebook.edit_notebook

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import com.garreno.app.R
import app.state.Resource.Status
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentEditNotebookBinding
import com.garreno.persistence.model.Note
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import extensions.accentDark
import extensions.showKeyboard
import androidx.core.widget.doAfterTextChanged
import navargs.EditNotebookFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditNotebookFragment : BaseFragment(), MenuProvider {
    private val navArgs by navArgs<EditNotebookFragmentArgs>()
    private val viewModel: EditNotebookViewModel by viewModel()
    /**
     * Set by any edit and never cleared, so it stays true even if the text is typed back to its
     * original value.
     */
    private var hasTextChanged = false

    val binding: FragmentEditNotebookBinding
        get() = viewBinding as FragmentEditNotebookBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When opened from a lesson, the notebook screen has already cleared its animations, so no
        // transition is set here either.
        if (!navArgs.fromLessonDetail) setForwardSharedAxisTransitions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentEditNotebookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(
            binding.appBar.toolbar,
            title = getString(R.string.add_note)
        )
        // Bound to the view lifecycle, so the save item is shown only while the view is at least
        // RESUMED and is removed with the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        setObservers()
        navArgs.note?.run {
            annotation?.let {
                if (it.isNotEmpty()) {
                    binding.noteEdt.apply {
                        setText(it)
                        // Puts the cursor after the last character of the existing text.
                        setSelection(it.length)
                        requestFocus()
                    }

                    val noteEdt = binding.noteEdt
                    val activity = requireActivity()
                    // The keyboard is requested 200 ms after the field has asked for focus, posted
                    // on the main looper.
                    Handler(Looper.getMainLooper()).postDelayed({
                        activity.showKeyboard(noteEdt)
                    }, 200)
                }
            }
        }
        setListeners()
    }

    private fun setObservers() {
        viewModel.saveNoteResult.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                // Only SUCCESS is acted on; loading and error results leave the screen open with
                // no feedback.
                setFragmentResult("note_result_key", bundleOf("note" to resource.data))
                getNavController().popBackStack()
            }
        }
    }

    private fun setListeners() {
        binding.noteEdt.doAfterTextChanged {
            hasTextChanged = true
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // confirmDiscardChanges returns true once its dialog is showing, and then
                    // leaving is left to the dialog's Discard button.
                    if (!confirmDiscardChanges()) {
                        getNavController().popBackStack()
                    }
                }
            }
        )

        binding.appBar.toolbar.apply {
            setNavigationOnClickListener {
                // Routes the up arrow through the dispatcher so it goes through the same
                // unsaved-changes check as the system back button.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun confirmDiscardChanges(): Boolean {
        return if (hasTextChanged) {
            accentDark()
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.unsaved_changes))
                .setMessage(getString(R.string.unsaved_changes_summary))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(getString(R.string.discard)) { dialog, _ ->
                    dialog.dismiss()
                    // Pops directly rather than through the dispatcher, so the back callback does
                    // not ask a second time.
                    getNavController().popBackStack()
                }
                .show()
            // Returned straight away while the dialog stays open; the user's choice arrives later
            // in the button callbacks.
            true
        } else {
            false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.notebook_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) = Unit
    override fun onMenuClosed(menu: Menu) = Unit

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId == R.id.saveTakeNote) {
            accentDark()
            // Built only from the lesson id and the current text; no other field is copied from
            // navArgs.note.
            val noteToBeSaved = Note(
                lesson_id = navArgs.lessonId,
                annotation = binding.noteEdt.text.toString()
            )
            viewModel.saveNoteRequest.value = noteToBeSaved
            true
        } else {
            // Returning false lets other menu handlers process items this screen does not own.
            false
        }
    }
}
