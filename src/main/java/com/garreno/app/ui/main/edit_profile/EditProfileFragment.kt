/*
 * Edit-profile screen that loads the stored user into a name field, a profile image and a Compose
 * phone input, then uploads a new image and reports update results through snackbars. An image
 * comes from one of three result launchers (photo picker, camera, document picker), started by the
 * option id that a bottom sheet returns through a fragment result listener. Each launcher ends in
 * uploadProfileImage, and the uploadResult observer turns the response into uploadedFileName. The
 * imageFile field and the view model's tempFile are shared across these steps, and clearTempFiles
 * deletes both on back press and after a successful profile update.
 */
package com.garreno.app.ui.main.edit_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.ActionOnlyNavDirections
import com.garreno.app.R
import app.state.Resource.Status
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.BottomSheetDialogRequest
import com.garreno.persistence.model.RequestFileUpload
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import picker.allCountries
import com.garreno.app.databinding.EditProfileFragmentBinding
import app.editprofile.listeners.EditProfileToBottomSheetAction
import app.editprofile.listeners.ProfileClickListener
import app.editprofile.listeners.ProfileResultCallback
import app.media2.addAfterTextChangedListener
import app.media2.copyUriToFile
import app.media2.loadImage
import app.media2.loadImageFile
import app.media2.loadImageResource
import com.garreno.app.ui.auth.register.BUNDLE_KEY_ITEM_TYPE as RESULT_BOTTOM_DIALOG
import logging.DebugLog as DebugLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class EditProfileFragment : BaseFragment() {

    /**
     * Local file holding the chosen image, copied from a picker URI or taken from the camera temp
     * file. It is nulled by clearTempFiles and when an upload returns no file name.
     */
    var imageFile: File? = null
    /**
     * Server-side name from a successful upload; reset to null when the upload response has an
     * empty or missing file name.
     */
    var uploadedFileName: String? = null
    var pendingFileName: String? = null
    var pendingImageUrl: String? = null
    var isEnabled = true

    // Registry para retorno do seletor de arquivo
    val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // The picked content URI is copied into a File because uploadProfileImage only
                // works from imageFile.
                imageFile = uri.copyUriToFile(requireContext())
                binding.progressBar.isVisible = true
                viewModel.updateTempFile(null)
                uploadProfileImage()
            } else {
                // A null URI means the picker closed without a choice; this hides the spinner that
                // was shown before launching.
                binding.progressBar.isVisible = false
            }
        }

    /**
     * TakePicture only reports a boolean, so the photo is read back from viewModel.tempFile, the
     * file behind getTempUri(). On failure, or when tempFile is null, nothing changes.
     */
    val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            val temp = viewModel.tempFile
            if (temp != null) {
                binding.progressBar.isVisible = true
                imageFile = temp
                uploadProfileImage()
            }
        }
    }

    val getFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            // VALIDAÇÃO DE TIPO DE ARQUIVO
            val mimeType = requireContext().contentResolver.getType(uri)
            // Examples: "image/png" passes; "application/pdf" fails; a null type gives null ==
            // true, which is false, and null is not the octet-stream string either, so it fails
            // too.
            val isImage =
                mimeType?.startsWith("image/") == true || mimeType == "application/octet-stream"

            if (isImage) {
                imageFile = uri.copyUriToFile(requireContext())
                binding.progressBar.isVisible = true
                viewModel.updateTempFile(null)
                uploadProfileImage()
            } else {
                Snackbar.make(binding.root, getString(R.string.error_invalid_image), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    val viewModel: EditProfileViewModel by viewModel()

    // Asks for the camera and media permissions before the image options (ProfileClickListener kind 1)
    val pickFileLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ProfileResultCallback(this, 2)::onResult)

    /**
     * This getter calls getCastState() on every access; it holds no cached value.
     */
    @get:JvmName("castStateValue")
    private val castState
        get() = getCastState()

    /**
     * Casts the viewBinding assigned in onCreateView, so it must not be read before that call.
     */
    val binding: EditProfileFragmentBinding
        get() = viewBinding as EditProfileFragmentBinding

    /**
     * Lazy because getString needs an attached context. The ids 1 and 2 are the values the result
     * listener in onCreate matches: 1 starts the camera and 2 starts the photo picker.
     */
    internal val cameraOptions by lazy {
        arrayOf(
            BottomSheetDialogOption(
                1,
                getString(R.string.photo_camera),
                R.drawable.ic_photo_camera
            ),
            BottomSheetDialogOption(
                2,
                getString(R.string.photo_cloud),
                R.drawable.ic_cloud
            )
        )
    }

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)

        // Tratando resultado do BottomSheet com Navigation Component
        setFragmentResultListener("request_key_bottom_dialog") { _, bundle ->
            val picker = bundle.getInt(RESULT_BOTTOM_DIALOG)
            when (picker) {
                2 -> {
                    binding.progressBar.isVisible = true
                    pickMedia.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                }

                // No spinner here; the takePicture callback shows it only after a successful
                // capture.
                1 -> takePicture.launch(viewModel.getTempUri())
                9 -> {
                    getFile.launch(
                        arrayOf(
                            "image/*"
                        )
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        viewBinding = EditProfileFragmentBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is set up again on every resume, as well as in onViewCreated.
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.edit_profile))
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)

        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.edit_profile))

        // The callback is bound to viewLifecycleOwner, so it goes away with the view. Temp files
        // are deleted before popping, so an abandoned image does not stay on disk.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    clearTempFiles()
                    navController.popBackStack()
                }
            })

        // The lambda is the validity check for the name field: any non-empty text is valid.
        binding.nameEdt.addAfterTextChangedListener(binding.nameInputLayout) { name ->
            name.isNotEmpty()
        }

        binding.imageCard.setOnClickListener(ProfileClickListener(this, 0))

        binding.imageActionText.setOnClickListener {
            isEnabled = true
        }

        binding.changeImageButton.setOnClickListener {
            showImageOptions()
        }

        binding.passwordLayout.setOnClickListener {
        }

        binding.deleteAccountLayout.setOnClickListener(ProfileClickListener(this, 4))

        binding.saveButton.setOnClickListener(ProfileClickListener(this, 2))

        val user = castState.getUser()
        val composeView = binding.composeView
        // Drops any earlier composition before setContent installs the phone input.
        composeView.disposeComposition()

        // Country from the profile or the device, falling back to Brazil
        var country = user?.country
        val context = requireContext()
        if (country == null) {
            country = context.resources.configuration.locales[0].country
        }
        val match = allCountries.firstOrNull { it.countryCode.equals(country, ignoreCase = true) }
        if (match == null) {
            country = "br"
        }
        // Worked cases: user country "PT" with a phone code gives ("PT", that code). The code "ZZ"
        // has no match, so the result is ("br", "+55"), because match?.phoneCode is null. A match
        // with a blank phoneCode keeps its own country but "+55".
        var dialCode = "+55"
        val matchDialCode = match?.phoneCode
        if (!matchDialCode.isNullOrBlank()) {
            dialCode = matchDialCode
        }
        val countryAndDialCode = Pair(country, dialCode)
        composeView.setContent {
            PhoneNumberInput(countryAndDialCode, user, this@EditProfileFragment)
        }

        // Fields are filled only for a logged-in user. The image action label switches to remove
        // only when an image URL exists.
        if (castState.isLoggedIn()) {
            binding.nameEdt.setText(castState.getUser()?.name)
            if (castState.getUser()?.image.isNullOrEmpty().not()) {
                binding.userImg.loadImage(
                    castState.getUser()?.image.toString(),
                    placeholder = R.drawable.userdefault
                )
                binding.imageActionText.text = getString(R.string.remove)
            }
        }

        // The upload spinner is progressBar. SUCCESS with an empty file name is handled like a
        // failure and clears imageFile. ERROR resets the picture to the default but leaves
        // imageFile and uploadedFileName untouched.
        viewModel.uploadResult.observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    val data = res.data
                    // This is true only when data is non-null and file is non-empty. With null
                    // data, the left side is null, null == false is false, and the else branch
                    // runs.
                    if (data?.file?.isNullOrEmpty() == false) {
                        binding.progressBar.isVisible = false
                        imageFile?.let { loadImageFile(binding.userImg, it) }
                        uploadedFileName = data.file
                    } else {
                        uploadedFileName = null
                        imageFile = null
                        binding.progressBar.isVisible = false
                        val anchor = binding.userImg
                        val snackbar = Snackbar.make(anchor, getString(R.string.error_process_image), Snackbar.LENGTH_LONG)
                        snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, 2131100958))
                        snackbar.setTextColor(ContextCompat.getColor(anchor.context, 2131100961))
                        snackbar.show()
                    }
                }

                Status.LOADING -> binding.progressBar.isVisible = true
                Status.ERROR -> {
                    binding.progressBar.isVisible = false
                    binding.userImg.loadImageResource(R.drawable.userdefault)
                    val anchor = binding.userImg
                    val snackbar = Snackbar.make(anchor, getString(R.string.error_process_image), Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, 2131100958))
                    snackbar.setTextColor(ContextCompat.getColor(anchor.context, 2131100961))
                    snackbar.show()
                }
            }
        }

        // Profile saves use loadingLayout rather than progressBar as their busy indicator.
        viewModel.profileUpdateResult.observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    // On success the returned user replaces the stored one and temp files are
                    // deleted. An empty result under "request_key_edit_profile" is sent to any
                    // listener on that key before leaving the screen.
                    castState.setUser(res.data)
                    clearTempFiles()
                    if (DebugLogger.loggerCount() > 0) {
                        DebugLogger.log()
                    }
                    setFragmentResult("request_key_edit_profile", bundleOf())
                    navController.popBackStack()
                }

                Status.LOADING -> binding.loadingLayout.root.isVisible = true
                Status.ERROR -> {
                    binding.loadingLayout.root.isVisible = false
                    // A null or empty server message falls back to the generic image-processing
                    // error string.
                    val message =
                        if (res.error?.errorMsg.isNullOrEmpty()) getString(R.string.error_process_image) else res.error?.errorMsg.toString()
                    val anchor = binding.loadingLayout.root
                    val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, 2131100958))
                    snackbar.setTextColor(ContextCompat.getColor(anchor.context, 2131100961))
                    snackbar.show()
                }
            }
        }

        viewModel.userUpdateResult.observe(viewLifecycleOwner) { res ->
            when (res.status) {
                // This cast throws if the host activity is not MainActivity.
                Status.SUCCESS -> {
                    (requireActivity() as MainActivity).deleteAllDownloads()

                    val anchor = binding.root
                    val message = getString(R.string.update_success)
                    val bottomNavigation = getMainFragment()?.getBinding()?.bottomNavigationView
                    val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT)
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, 2131100959))
                    snackbar.setActionTextColor(ContextCompat.getColor(anchor.context, 2131100962))
                    snackbar.setTextColor(ContextCompat.getColor(anchor.context, 2131100962))
                    // Clears the background of the snackbar's action button.
                    val actionView: Button? = snackbar.view.findViewById(MaterialR.id.snackbar_action)
                    actionView?.background = null
                    // When the bottom navigation exists, the snackbar is anchored to it so it
                    // appears above the bar.
                    if (bottomNavigation != null) {
                        snackbar.setAnchorView(bottomNavigation)
                    }
                    snackbar.show()

                    if (false == true) {
                        getMainFragment()?.selectTab(1)
                    } else {
                        navigateSafely(navController, ActionOnlyNavDirections(2131361870))
                    }
                    // The stored user is cleared after navigation has been requested.
                    castState.clearUser()
                }

                Status.LOADING -> binding.loadingLayout.root.isVisible = true
                Status.ERROR -> {
                    binding.loadingLayout.root.isVisible = false
                    val message =
                        if (res.error?.errorMsg.isNullOrEmpty()) getString(R.string.error_process_image) else res.error?.errorMsg.toString()
                    val anchor = binding.loadingLayout.root
                    val bottomNavigation = getMainFragment()?.getBinding()?.bottomNavigationView
                    val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT)
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, 2131100958))
                    snackbar.setActionTextColor(ContextCompat.getColor(anchor.context, 2131100962))
                    snackbar.setTextColor(ContextCompat.getColor(anchor.context, 2131100962))
                    val actionView: Button? = snackbar.view.findViewById(MaterialR.id.snackbar_action)
                    actionView?.background = null
                    if (bottomNavigation != null) {
                        snackbar.setAnchorView(bottomNavigation)
                    }
                    snackbar.show()
                }
            }
        }
    }

    /**
     * Safe to call repeatedly or with nothing set: each step is null-safe, and File.delete just
     * returns false for a missing file. After a camera capture imageFile and tempFile are the same
     * file, so the second delete finds nothing.
     */
    fun clearTempFiles() {
        viewModel.tempFile?.delete()
        imageFile?.delete()
        viewModel.updateTempFile(null)
        imageFile = null
    }

    /**
     * Opens the bottom sheet with request id 2 and cameraOptions. The chosen option's id is
     * handled by the listener registered in onCreate.
     */
    fun showImageOptions() {
        navigateSafely(navController, EditProfileToBottomSheetAction(BottomSheetDialogRequest(
            2,
            getString(R.string.choose),
            getString(R.string.change_your_image),
            cameraOptions
        )))
    }

    /**
     * Uploads only if imageFile is set and exists on disk; otherwise it shows the invalid-image
     * snackbar and makes no request. The outcome arrives through the uploadResult observer.
     */
    fun uploadProfileImage() {
        if (imageFile != null && imageFile?.exists() == true) {
            val req = RequestFileUpload("profile", imageFile, folder = "profile")
            viewModel.uploadFile(req)
        } else {
            val anchor = binding.userImg
            val snackbar = Snackbar.make(anchor, getString(R.string.invalid_image), Snackbar.LENGTH_LONG)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, 2131100958))
            snackbar.setTextColor(ContextCompat.getColor(anchor.context, 2131100961))
            snackbar.show()
        }
    }
}
