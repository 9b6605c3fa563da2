/*
 * Shows a single button that asks the parent fragment, when it implements MediaInterface, to show
 * files. A Lesson and a DownloadItem are read from the arguments bundle, each keyed by its class's
 * fully qualified name. The view binding exists only between onCreateView and onDestroyView.
 */
package com.garreno.app

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garreno.app.ui.lesson.lesson_detail.MediaInterface
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.garreno.app.databinding.FragmentFileBinding

class FileFragment : Fragment() {
	private var binding: FragmentFileBinding? = null

	private var mediaInterface: MediaInterface? = null

	private var item: Lesson? = null
	private var downloadItem: DownloadItem? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// Only the parent fragment is checked, not the host activity. If the parent does not
		// implement MediaInterface, the field stays null and button clicks do nothing.
		if (parentFragment is MediaInterface) {
			mediaInterface = parentFragment as MediaInterface
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.let {
			// From API 33 the typed getParcelable overload is used. Older versions use the untyped
			// call with a safe cast, so a value of another type becomes null instead of throwing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				item = it.getParcelable(Lesson::class.java.name, Lesson::class.java)
				downloadItem = it.getParcelable(DownloadItem::class.java.name, DownloadItem::class.java)
			}
			else {
				item = it.getParcelable<Parcelable>(Lesson::class.java.name) as? Lesson
				downloadItem = it.getParcelable<Parcelable>(DownloadItem::class.java.name) as? DownloadItem
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val binding = FragmentFileBinding.inflate(inflater, container, false)
		this.binding = binding
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// binding was assigned in onCreateView, which runs before this callback, so it is non-null
		// here.
		binding!!.button.setOnClickListener {
			mediaInterface?.onShowFiles()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the binding stops the fragment from keeping the destroyed view hierarchy while
		// the fragment instance itself lives on.
		binding = null
	}

}
