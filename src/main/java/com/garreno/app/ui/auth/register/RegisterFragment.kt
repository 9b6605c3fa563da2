/*
 * Runs a registration screen that lets the user attach a profile image, submit the form and then
 * navigate onward. Tapping the image or its label first requires the terms checkbox, then opens a
 * bottom sheet for camera or gallery (after a permission request if needed); the chosen image
 * becomes a file that is handed to the view model and uploaded. The register button sends the form
 * and checkbox state to the view model with a navigation callback, and observers turn the view
 * model's error set, loading flags and upload response back into field errors, snackbars and
 * progress views. A shared ready flag, reset after one second, throttles repeated taps.
 */
package com.garreno.app.ui.auth.register

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.media2.copyUriToFile
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.RegisterFragmentBinding
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.BottomSheetDialogRequest
import com.garreno.persistence.model.RequestFileUpload
import com.garreno.app.ui.auth.AuthFragment
import com.google.android.material.snackbar.Snackbar
import app.media2.addAfterTextChangedListener
import app.media2.loadImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.ShowBottomDialogAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import textwatchers.FieldTextWatcher
import java.io.File

class RegisterFragment : BaseFragment() {
    /**
     * The JVM getter is renamed so it does not clash with the explicit getBinding() below; the
     * cast throws if _binding is still null, so this is only usable between onCreateView and the
     * view's destruction.
     */
    @get:JvmName("bindingValue")
    val binding: RegisterFragmentBinding
        get() = _binding as RegisterFragmentBinding

    fun getBinding(): RegisterFragmentBinding = binding
    /**
     * Holds the image chosen or captured for upload; handleCapturedImage expects it to already
     * name the file the camera wrote into.
     */
    var imageFile: File? = null
    val viewModel: RegisterViewModel by viewModel()

    var pendingValue: String? = null
    var pendingText: String? = null
    var pendingLabel: String? = null
    /**
     * Throttle flag shared by the image and register click listeners; each click sets it false and
     * a coroutine restores it one second later.
     */
    var ready = true
    var canSubmit = false

    /**
     * Lazy because getString needs an attached context; it is first read when the image source
     * dialog is built. Id 1 is the camera option and id 2 the gallery option.
     */
    internal val cameraOptions by lazy {
        arrayOf(
            BottomSheetDialogOption(
                1,
                getString(R.string.take_camera),
                R.drawable.ic_camera
            ),
            BottomSheetDialogOption(
                2, getString(R.string.choose_gallery),
                R.drawable.ic_gallery_action
            )
        )
    }



   /**
    * Gates image picking on the terms checkbox: unchecked shows an error snackbar and scrolls to
    * the box, otherwise the dialog opens directly when permissions are held or after the
    * permission request grants camera access.
    */
   fun submitForm() {
       if(!binding.termsCheckbox.isChecked){
           val snackbar = Snackbar.make(binding.registerBtn, getString(R.string.terms_not_accepted), Snackbar.LENGTH_LONG)
           snackbar.view.setBackgroundColor(ContextCompat.getColor(binding.registerBtn.context, R.color.error))
           snackbar.setTextColor(ContextCompat.getColor(binding.registerBtn.context, R.color.white))
           snackbar.show()
           // Posting defers the scroll to the next pass of the message loop, so the checkbox's top
           // position is read after any pending layout.
           binding.scrollView.post { binding.scrollView.scrollTo(0, binding.termsCheckbox.top) }
           return
       }
        if (hasPermissions(permissions)) {
            showImageSourceDialog()
        } else {
            permissionLauncher.launch(permissions)
        }

    }

    fun showImageSourceDialog() {
        val request = BottomSheetDialogRequest(
            2,
            getString(R.string.choose_image_source),
            getString(R.string.choose_image_source_message),
            cameraOptions
        )
        navigateSafely(navController, ShowBottomDialogAction(request))
    }

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the result API requires. TakePicture returns only a success flag, so the image must be
     * read from imageFile.
     */
    internal val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        if (isSuccess) {
            handleCapturedImage()
        }

    }

    /**
     * A null uri means the picker was dismissed without a choice, in which case nothing changes.
     */
    internal val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            copyUriToFile(uri)
        }
    }

    //camera and gallery needs
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions ->
        if (permissions[Manifest.permission.CAMERA] == true) {
            // Only the camera grant is checked; if it is denied, no dialog opens and nothing else
            // happens.
            showImageSourceDialog()
        }
    }

    /**
     * Ignores the result when imageFile is null or the file is missing, so a reported success
     * without a written file uploads nothing.
     */
    private fun handleCapturedImage() {
        imageFile?.let { file ->
            if (file.exists()) {
                viewModel.setFile(file)
                uploadProfileImage()
            }
        }
    }

    /**
     * Copies in a lifecycleScope coroutine, so the work is cancelled if the fragment is destroyed.
     * The call on the Uri with a Context resolves to the imported extension, not to this member.
     * If the copy yields null, nothing is uploaded.
     */
    private  fun copyUriToFile(uri: Uri) {
        lifecycleScope.launch {
            imageFile = uri.copyUriToFile(requireContext())
            imageFile?.let {
                viewModel.setFile(it)
                uploadProfileImage()
            }

        }
    }



    /**
     * Deletes both the view model's file and the local one before dropping the references, so
     * neither copy is left on disk.
     */
    fun clearSelectedFiles() {
        viewModel.profileImageFile?.delete()
        imageFile?.delete()
        viewModel.setFile(null)
        imageFile = null

    }

    /**
     * Registered in onCreate so the listener exists before the bottom sheet can deliver the chosen
     * image source.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listen for the image source picked in the bottom sheet dialog
        setFragmentResultListener("request_key_bottom_dialog", RegisterImageSourceCallback(this))
    }

    /**
     * Uploads only when imageFile is set and exists; for example, a file deleted after selection
     * makes exists() false and shows the "image not selected" snackbar instead.
     */
    fun uploadProfileImage(){
        if( imageFile!=null && imageFile?.exists() !=false){
            val imageRequest = RequestFileUpload(
                "profile",
                imageFile!!,
                params_key = "profile"
            )
            viewModel.uploadProfileImage(imageRequest)
        }
        else{
            val snackbar = Snackbar.make(binding.userImg,getString(R.string.image_not_selected), Snackbar.LENGTH_LONG)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(binding.userImg.context, R.color.error))
            snackbar.setTextColor(ContextCompat.getColor(binding.userImg.context, R.color.white))
            snackbar.show()

        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        // The container is passed only for layout parameters; the fragment manager attaches the
        // view itself.
        _binding = RegisterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appBar.toolbar, getString(R.string.register_title))

        // A logged-in user only edits name and image, so email, password, coupon and compose
        // content are hidden and the name is prefilled.
        if (getCastState().isLoggedIn()) {

            binding.emailInput.visibility = View.GONE
            binding.composeView.visibility = View.GONE
            binding.passwordInput.visibility = View.GONE

            binding.nameEdt.setText(getCastState().currentUser()?.name)
            binding.couponLayout.visibility = View.GONE
            // The stored image URL is loaded only when non-empty; otherwise the layout's default
            // image and label stay.
            if (getCastState().currentUser()?.image?.isNotEmpty() == true) {
                binding.userImg.loadImage(
                    getCastState().currentUser()?.image.toString(),
                    placeholder = R.drawable.ic_user_placeholder,
                    circleCrop = true
                )

                binding.changeImageTxt.setText(getString(R.string.change_image))
            }
        } else {
           // Any null in the config chain falls back to false, hiding the coupon field.
           binding.couponLayout.visibility=if (( getPreferences().store.configs()?.features?.activation_coupon?.enabled?:false)) View.VISIBLE else View.GONE
            // The coupon hint row is hidden when the hint is null or empty.
            binding.couponSubtitle.visibility=if (getPreferences().store.configs()?.features?.activation_coupon?.hint.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.couponSubtitle.setText(getPreferences().store.configs()?.features?.activation_coupon?.hint)
        }

        // The terms and privacy values are formatted into the string resource and parsed as HTML;
        // FROM_HTML_MODE_LEGACY needs API 24, so older devices use the one-argument overload.
        val link = getString(R.string.register_accept, getCastState().configs()?.terms, getCastState().configs()?.privacy)
        val formatted = if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(link, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(link)

        binding.termsTxt.text = formatted
        // LinkMovementMethod makes the parsed links tappable.
        binding.termsTxt.movementMethod = android.text.method.LinkMovementMethod.getInstance()



        // Tied to viewLifecycleOwner so the callback is removed with the view; back only pops when
        // fragmentIsSafe allows it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (  fragmentIsSafe()) {
                    pop()
                }
            }
        })

        binding.changeImageTxt.setOnClickListener {
            if (ready) {
                ready=false
                submitForm()
                lifecycleScope.launch {
                    delay(1000)
                    ready=true
                }

            }

        }
        binding.userImg.setOnClickListener {
            if (ready) {
            ready=false
            submitForm()
                lifecycleScope.launch {
                    delay(1000)
                    ready=true
                }

            }
        }
        binding.registerBtn.setOnClickListener {
            if (ready) {
               ready=false
                // The callback picks the next screen from the metadata: cart opens the cart
                // activity, product pops back, checkout opens checkout, and anything else asks the
                // grandparent AuthFragment to continue, doing nothing if the grandparent is not
                // one.
                viewModel.submitForm(registerForm(), binding.termsCheckbox.isChecked) {
                    when (getMetaData()) {
                        getString(R.string.from_cart) -> {
                            pushWithAnimationSlideLeft(R.id.cartActivity)
                        }

                        getString(R.string.from_product) -> {
                            popWithAnimationSlideLeft()
                        }
                        getString(R.string.from_checkout) -> {
                            pushWithAnimationSlideLeft(R.id.checkoutFragmentNew)
                        }
                        else -> {
                            (parentFragment?.parentFragment as? AuthFragment)?.navigateToNext()
                        }
                    }
                }
                // The one-second reset runs independently of the submission, so a slow request can
                // be submitted again after a second.
                lifecycleScope.launch {
                    delay(1000)
                    ready=true
                }
            }

        }
        binding.couponEdt.addTextChangedListener(FieldTextWatcher(binding.couponEdt,0))
        binding.couponEdt. addAfterTextChangedListener (binding.couponInput) { }
        binding.nameEdt.addAfterTextChangedListener(binding.nameInput) { }
        binding.emailEdt.addAfterTextChangedListener(binding.emailInput) { }
        binding.passwordEdt.addAfterTextChangedListener(binding.passwordInput) { }

        // Each error is a pair whose second value is a string resource id. An empty-email error
        // takes precedence over an invalid-email error, and each field's error is cleared when its
        // entry is absent.
        viewModel.validationErrors.observe(viewLifecycleOwner) {
            if(it.contains(viewModel.emptyEmailError)){
                binding.emailInput.error=getString((viewModel.emptyEmailError.second as Int))
            }
            else if (it.contains(viewModel.invalidEmailError)){
                binding.emailInput.error=getString((viewModel.invalidEmailError.second as Int))

            }
            else{
                binding.emailInput.error=null

            }
            if (it.contains(viewModel.passwordError)) {
                binding.passwordInput.error = getString((viewModel.passwordError.second as Int))
            }
            else{
                binding.passwordInput.error = null
            }
            if (it.contains(viewModel.nameError)){
                binding.nameInput.error=getString((viewModel.nameError.second as Int))
            }
            else{
                binding.nameInput.error=null
            }
            if (it.contains(viewModel.couponError)){
                binding.couponInput.error=getString((viewModel.couponError.second as Int))
            }
            else{
                binding.couponInput.error=null
            }
            if (it.contains(viewModel.registerError)){
                val snackbar = Snackbar.make(binding.registerBtn, getString((viewModel.registerError.second as Int)), Snackbar.LENGTH_LONG)
                snackbar.view.setBackgroundColor(ContextCompat.getColor(binding.registerBtn.context, R.color.error))
                snackbar.setTextColor(ContextCompat.getColor(binding.registerBtn.context, R.color.white))
                snackbar.show()
            }
            // The image error shows only when it is the sole error; for example, a set with
            // imageError and nameError shows just the name field error.
            if (it.contains(viewModel.imageError) and (it.size ==1)){
                val snackbar = Snackbar.make(binding.registerBtn, getString((viewModel.imageError.second as Int)), Snackbar.LENGTH_LONG)
                snackbar.view.setBackgroundColor(ContextCompat.getColor(binding.registerBtn.context, R.color.error))
                snackbar.setTextColor(ContextCompat.getColor(binding.registerBtn.context, R.color.white))
                snackbar.show()
            }

        }
        // Overall form progress and image upload progress use separate indicators, so both can
        // show at once.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressLayout.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }
        viewModel.imageUploading.observe(viewLifecycleOwner) { uploading ->
            binding.progressBar.visibility = if (uploading == true) View.VISIBLE else View.GONE
        }
        viewModel.uploadResponse.observe(viewLifecycleOwner, RegisterUploadStatusHandler(this)::invoke)

        // Compose content inside the registration form
        binding.composeView.apply {
            // The composition is disposed when the view leaves the window, releasing compose
            // content with the fragment's view.
            setViewCompositionStrategy(
                androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnDetachedFromWindow
            )
            setContent {
             onViewCreatedComposable(this@RegisterFragment)
            }
        }

    }


}
