/*
 * Dialog that lets the user rate the lesson passed in navigation args. A star click puts a
 * RateLessonRequest into the view model's rateRequest, and the fragment observes rateResponse. On
 * success it posts a fragment result and navigates up. Title and description come from remote
 * config, with string-resource fallbacks.
 */
package com.garreno.app.ui.dialogs

import app.state.Resource
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.garreno.app.R
import com.garreno.app.base.BaseDialogFragment
import com.garreno.app.databinding.RatingDialogBinding
import app.media2.loadImage
import app.ui.handlers.RatingDialogFragmentArgs
import com.garreno.persistence.model.RateLessonRequest
import org.koin.androidx.viewmodel.ext.android.viewModel

class RatingDialogFragment : BaseDialogFragment() {

    val viewModel by viewModel<RatingDialogViewModel>()
    private val args by navArgs<RatingDialogFragmentArgs>()
    var binding: RatingDialogBinding? = null
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RatingDialogBinding.inflate(inflater, container, false)
        // Color 0 is fully transparent, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // requestFeature must run before the window's content is added, which is why it happens
        // here.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A forced rating blocks back presses and outside touches, leaving the close button or a
        // successful rating as the only exits.
        isCancelable = !args.isForceRating

        viewModel.rateResponse.observe(viewLifecycleOwner, ::onRateResponse)

        binding!!.apply {
            closeButton.setOnClickListener { dismissWithResult() }

            // isUpdate and ratingId come from the lesson's existing rating, so a lesson rated
            // before sends isUpdate = true with that rating's id.
            ratingBar.onStarClicked = {
                viewModel.rateRequest.value = RateLessonRequest(
                    isUpdate = args.lesson?.rating != null, mediaItemId = args.lesson?.id,
                    rating = it, ratingId = args.lesson?.rating?.id
                )
            }
            lessonImage.loadImage(url = args.lesson?.thumb.toString(), placeholder = R.mipmap.placeholder_square)

            // The config value is used only when configs, features and the field are all non-null.
            // Otherwise the string resource is shown.
            titleText.text =
                configProvider.value.configStore.getConfigs()?.features?.title_rating ?: resources.getString(R.string.rating_default_title)
            descriptionText.text =
                configProvider.value.configStore.getConfigs()?.features?.desc_rating
                    ?: resources.getString(R.string.rating_default_description)
            ratingBar.setRating(args.lesson?.rating?.rating ?: 0)
            ratingContainer.container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorBg))
        }
    }

    private fun onRateResponse(it: Resource<RateResponse>) {
        // Any other Resource state changes nothing.
        when (it) {
            is Resource.Success -> {
                dismissWithResult()
            }
            is Resource.Error -> {
                toast("ERROR")
            }
        }
    }

    private fun dismissWithResult() {
        // The result carries isForceRating so the listener for this key can tell forced ratings
        // from optional ones. Both exits use this path.
        setFragmentResult("request_key_lesson_rating", bundleOf("is_force_rating" to args.isForceRating))
        navController.value.navigateUp()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
}
