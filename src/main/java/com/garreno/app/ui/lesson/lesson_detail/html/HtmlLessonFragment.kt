/*
 * Shows the HTML lesson layout, whose one wired control is a button that asks the parent fragment,
 * through MediaInterface, to reload the current topic. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.garreno.app.ui.lesson.lesson_detail.html

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garreno.app.ui.lesson.lesson_detail.MediaInterface
import com.garreno.app.databinding.HtmlLessonBinding

class HtmlLessonFragment : Fragment() {
    private var binding: HtmlLessonBinding? = null
    private lateinit var mediaInterface: MediaInterface

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? MediaInterface)?.let {
            mediaInterface = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = HtmlLessonBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.button.setOnClickListener {
            mediaInterface.reloadCurrentTopic()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be collected while the fragment instance itself
        // survives, e.g. on the back stack.
        binding = null
    }
}
