package com.garreno.app.ui.notebook.read_notebook

import com.garreno.app.base.BaseFragment

/**
 * The note-reading screen that di/FragmentsModuleBlock.kt names (with a no-argument constructor). Nothing in the
 * code navigates to it or calls a member of it; notes are read in NotebookFragment's list and in the editor.
 */
class ReadNotebookFragment : BaseFragment()
