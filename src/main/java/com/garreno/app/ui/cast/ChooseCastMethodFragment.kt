/*
 * Shows ChooseCastMethodScreen in a ComposeView and routes its choice, with the smart-TV option
 * navigating to the TV screen with the lesson and post taken from the arguments. The Cast state
 * listener is added in onResume and removed in onPause, so state changes are handled only while
 * the fragment is resumed. State 3 sets castConnecting and shows a toast. State 4 tries to load
 * the lesson or post with the current user's token, toasts the outcome and leaves the screen.
 */
package com.garreno.app.ui.cast

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import app.cast.util.loadMedia
import app.cast.util.setCurrentMedia
import app.navigation.directions.ActionMainFragmentToCastTVFragment
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.utils.cast.CastPlayStatus
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.User
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStateListener
import session.CurrentUser

/**
 * Lets the user pick where to play: a Chromecast (the media-route button) or a smart TV paired by code.
 * While it shows, it follows the Cast state: once a Chromecast connects, the lesson or post is loaded on it.
 */
class ChooseCastMethodFragment : BaseFragment(), CastStateListener {

    /**
     * True exactly when the latest Cast state received was 3.
     */
    val castConnecting = MutableLiveData<Boolean>()

    /**
     * Read from the arguments on first access and then kept. A missing argument yields null, which
     * both loadMedia and the TV screen's arguments then receive.
     */
    val lesson: Lazy<Lesson?> = lazy { arguments?.getParcelable<Lesson>("lesson") }

    val post: Lazy<Post?> = lazy { arguments?.getParcelable<Post>("post") }

    fun userViewModel(): CurrentUser = getCastState()

    fun navController(): NavController = getNavController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the fragment's view
            // lifecycle, so the screen does not outlive its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // smartTvLocalPlaybackControls is true only when a Cast context exists.
                ChooseCastMethodScreen(
                    onMethodSelected = { onMethodSelected(it) },
                    lifecycleOwner = viewLifecycleOwner,
                    smartTvLocalPlaybackControls = castContext != null,
                    onClose = { navController().popBackStack() },
                )
            }
        }

    private fun onMethodSelected(method: CastMethod) {
        when (method) {
            // The arguments come from the direction class of the main-fragment action, used here
            // with this fragment's own action id.
            CastMethod.SMART_TV -> navController().navigate(
                R.id.action_chooseCastMethodFragment_to_castTVFragment,
                ActionMainFragmentToCastTVFragment(lesson.value, post.value).arguments
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Added on each resume and removed on each pause, so the listener is held only while the
        // fragment is resumed and is never registered twice.
        castContext?.addCastStateListener(this)
    }

    override fun onPause() {
        castContext?.removeCastStateListener(this)
        super.onPause()
    }

    override fun onCastStateChanged(newState: Int) {
        val chooseCastMethodFragment = this
        // Set before the branches, so any state other than 3, including 4, sets it back to false.
        chooseCastMethodFragment.castConnecting.value = newState == 3
        // States other than 3 and 4 only update castConnecting.
        when (newState) {
            3 -> Toast.makeText(
                chooseCastMethodFragment.requireContext(),
                chooseCastMethodFragment.getString(2132017403),
                Toast.LENGTH_SHORT
            ).show()
            4 -> {
                val cast: CastContext? = chooseCastMethodFragment.castContext
                // loadMedia gets the lesson and the post, either of which may be null, and the
                // current user's API token, or null when there is no user.
                val loadMediaStatus: CastPlayStatus? =
                    if (cast != null) {
                        val context: Context = chooseCastMethodFragment.requireContext()
                        val lesson = chooseCastMethodFragment.lesson.value as Lesson?
                        val post = chooseCastMethodFragment.post.value as Post?
                        val user: User? = chooseCastMethodFragment.userViewModel().currentUser()
                        cast.loadMedia(context, lesson, post, user?.api_token)
                    } else {
                        null
                    }
                // A null status, which includes the case of no cast context, takes the default toast branch.
                when (loadMediaStatus) {
                    CastPlayStatus.SUCCESS -> Toast.makeText(
                        chooseCastMethodFragment.requireContext(),
                        chooseCastMethodFragment.getString(2132017402),
                        Toast.LENGTH_SHORT
                    ).show()
                    CastPlayStatus.FAILED -> Toast.makeText(
                        chooseCastMethodFragment.requireContext(),
                        chooseCastMethodFragment.getString(2132017409),
                        Toast.LENGTH_SHORT
                    ).show()
                    // No lesson or post to play clears the current media and shows no toast. FAILED and
                    // the default show the same string.
                    CastPlayStatus.NO_MEDIA -> chooseCastMethodFragment.userViewModel().setCurrentMedia(null)
                    else -> Toast.makeText(
                        chooseCastMethodFragment.requireContext(),
                        chooseCastMethodFragment.getString(2132017409),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Every outcome of state 4, including a missing cast context, ends by popping this
                // screen.
                chooseCastMethodFragment.navController().popBackStack()
            }
        }
    }
}
