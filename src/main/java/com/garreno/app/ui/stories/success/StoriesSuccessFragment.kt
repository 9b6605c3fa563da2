/*
 * Shows a success screen that slides in and out along the horizontal axis, pulses its icon on
 * every resume, and navigates by a single action when its button is tapped. onCreateView stores
 * the binding in the shared _binding field, and onViewCreated and onResume cast it back to the
 * view-binding type, so both depend on onCreateView having run first.
 */
package com.garreno.app.ui.stories.success

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.google.android.material.transition.MaterialSharedAxis
import com.garreno.app.databinding.FragmentStoriesSuccessBinding

class StoriesSuccessFragment : BaseFragment() {

  val handler = Handler(Looper.getMainLooper())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Enter uses the forward direction and return the backward one, each lasting 600 ms, so the
    // screen slides in and back out along X.
    enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
      duration = 600
    }
    returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
      duration = 600
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val storiesBinding = FragmentStoriesSuccessBinding.inflate(inflater, container, false)
    _binding = storiesBinding
    return storiesBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (_binding as FragmentStoriesSuccessBinding).actionButton.setOnClickListener {
      getNavController().navigate(viewDestination())
    }
  }

  override fun onResume() {
    super.onResume()
    val icon = (_binding as FragmentStoriesSuccessBinding).icon
    // Each resume grows the icon to 1.3 times its size over 500 ms, and the end action snaps it
    // back to 1, so every return to the screen replays the pulse from normal size.
    icon.animate()
      .setDuration(500)
      .scaleX(1.3f)
      .scaleY(1.3f)
      .withEndAction {
        icon.scaleX = 1f
        icon.scaleY = 1f
      }
      .start()
  }

  /** Back to the main screen the camera was opened from, the camera and preview taken off the back stack. */
  fun viewDestination(): NavDirections = ActionOnlyNavDirections(R.id.action_storiesSuccessFragment_to_mainFragment)

  override fun onStop() {
    super.onStop()
    // Passing null matches every token, so all pending callbacks and messages on the main-thread
    // handler are dropped.
    handler.removeCallbacksAndMessages(null)
  }
}
