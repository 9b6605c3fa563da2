package com.garreno.app.ui.lesson.get_lesson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Lesson
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A lesson known only by its id (a notification, a deep link, the media session) is loaded here with [loadLessonData]:
 * the local download overlaid with the server's fields, or the server's lesson. The loaded lesson goes to MainFragment
 * as "request_key_get_lesson", which opens it through its action.
 */
class GetLessonFragment : BaseFragment() {

    private val viewModel: GetLessonViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.tabs.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    getNavController().navigateUp()
                    setFragmentResult("request_key_get_lesson", bundleOf("lesson" to resource.data))
                }
                Resource.Status.ERROR -> {
                    Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                    getNavController().navigateUp()
                }
                Resource.Status.LOADING -> {}
            }
        }
        if (savedInstanceState == null) {
            val lesson = requireArguments().getParcelable<Lesson>("lesson")
            lifecycleScope.launch { loadLessonData(viewModel, requireContext(), lesson?.id ?: 0) }
        }
    }
}
