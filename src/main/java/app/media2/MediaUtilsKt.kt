/*
 * Top-level Kotlin helpers shared by the app's screens, with no state of their own. Media intake
 * runs in a chain: copyUriToFile works out a MIME type or extension, has createImageFile or
 * createVideoFile make a temp file in the cache directory, and fills it through copyStreamToFile.
 * compressImage reuses createImageFile for its JPEG output. The Glide loaders check isContextAlive
 * before building a request. The rest formats counts, durations and dates, toggles system bars and
 * the keyboard, and launches viewer, dialog and WhatsApp intents.
 */
package app.media2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.util.Patterns
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.DownloadsByProduct
import com.garreno.persistence.model.Lesson
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

fun BaseFragment.setActionBarTitle(title: String) {
    (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(title)
}

fun showConfirmDialog(
    context: Context?,
    title: String?,
    message: String?,
    positiveButtonText: String?,
    negativeButtonText: String? = null,
    positiveButtonListener: (() -> Unit)? = null,
    negativeButtonListener: (() -> Unit)? = null,
) {
    // A null context shows nothing and invokes neither listener.
    context ?: return
    val builder = MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonText) { _, _ ->
            positiveButtonListener?.invoke()
        }
    // The negative button is added only for non-empty text, so a null or "" label gives a dialog
    // with just the positive button.
    if (!negativeButtonText.isNullOrEmpty()) {
        builder.setNegativeButton(negativeButtonText) { _, _ ->
            negativeButtonListener?.invoke()
        }
    }
    // Being non-cancelable, back press and outside touches don't dismiss it; the user has to
    // choose a button.
    builder.setCancelable(false).create().show()
}

fun Activity.showSystemBars() {
    // API 30+ uses WindowInsetsController; older devices fall back to the deprecated
    // systemUiVisibility flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(true)
        window.insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
    } else {
        @Suppress("DEPRECATION")
        val decorView = window.decorView
        // AND with the inverted mask clears exactly the five flags that hideSystemBarsFragment
        // sets, leaving any other visibility bits as they were.
        decorView.systemUiVisibility =
            decorView.systemUiVisibility and
            (
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            ).inv()
    }
}

fun Fragment.showSystemBarsFragment() = requireActivity().showSystemBars()

fun formatDateString(dateString: String): String {
    // The input must match this pattern exactly; anything else makes parse throw, and the catch
    // returns "".
    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    return try {
        val date: Date? = inputFormat.parse(dateString)
        // Output is the default locale's SHORT date style, so the string's layout differs by
        // device language.
        val outputFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
        date?.let { outputFormat.format(it) }.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun TextInputEditText.addAfterTextChangedListener(
    inputLayout: TextInputLayout,
    afterTextChanged: (String) -> Unit,
) {
    addTextChangedListener(
        TextWatcherAdapter(
            inputLayout,
            afterTextChanged = afterTextChanged,
        ),
    )
}

/**
 * Pulses a view by scaling it up and back down
 */
fun View.pulseView(
    scale: Float = 1.2f,
) {
    // Cancelling first lets a repeated pulse restart from the current scale instead of queuing
    // behind a running one; each leg lasts 200 ms, 400 ms in all.
    cancelViewAnimations()
    animate()
        .setDuration(200L)
        .scaleX(scale)
        .scaleY(scale)
        .withEndAction {
            animate()
                .setDuration(200L)
                .scaleX(1f)
                .scaleY(1f)
                .start()
        }.start()
}

/**
 * Cancels all animations on a view
 */
fun View.cancelViewAnimations() {
    // Covers both systems: the ViewPropertyAnimator from animate() and any legacy Animation
    // attached to the view.
    animate().cancel()
    getAnimation()?.cancel()
    clearAnimation()
}

/**
 * Resets view transformation properties
 */
fun resetViewTransform(view: View) {
    with(view) {
        alpha = 1f
        scaleY = 1f
        scaleX = 1f
        translationY = 0f
        translationX = 0f
        rotation = 0f
        rotationY = 0f
        rotationX = 0f
        // Pivots go to the view's centre from its measured size; before the first measure pass
        // both are 0, so the pivot sits at the top-left corner.
        pivotY = measuredHeight / 2f
        pivotX = measuredWidth / 2f
        // View.animate() returns the same animator object for a view, so a leftover interpolator
        // or start delay would carry over into the next animation unless reset here.
        animate()
            .setInterpolator(null)
            .setStartDelay(0L)
    }
}

fun File.copyStreamToFile(inputStream: InputStream) {
    // Both streams are closed by use, even when read or write throws; the target file is
    // overwritten, not appended to.
    inputStream.use { input ->
        FileOutputStream(this).use { output ->
            val buffer = ByteArray(4 * 1024) // buffer size
            while (true) {
                val byteCount = input.read(buffer)
                // read returns -1 only at end of stream; a 0-byte read just loops again.
                if (byteCount < 0) break
                output.write(buffer, 0, byteCount)
            }
            output.flush()
        }
    }
}

fun createImageFile(context: Context?): File? {
    context ?: return null
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val imageFileName = "JPEG_${timeStamp}_"
    // createTempFile adds random characters after the prefix, so two calls in the same second
    // still get distinct names; the file already exists on return, so createNewFile only returns
    // false.
    return File.createTempFile(
        imageFileName,
        ".jpg",
        context.cacheDir,
    ).apply {
        createNewFile()
        deleteOnExit()
    }
}

fun createVideoFile(
    context: Context?,
    type: String,
): File? {
    context ?: return null
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    // Same scheme as createImageFile, but the suffix comes from the caller, e.g. type "mp4" gives
    // "VIDEO_<timestamp>_<random>.mp4".
    val imageFileName = "VIDEO_${timeStamp}_"
    return File.createTempFile(
        imageFileName,
        ".$type",
        context.cacheDir,
    ).apply {
        createNewFile()
        deleteOnExit()
    }
}

fun formatCount(
    count: Int,
    showZero: Boolean,
): String =
    when {
        // Zero gives "" unless showZero is set, in which case it falls through to the else branch
        // and prints "0".
        count == 0 && !showZero -> ""
        // Values from 1000 up are shown in thousands to one decimal, e.g. 1500 -> "1.5K" and 12345
        // -> "12.3K"; String.format uses the default locale, so the separator may be a comma.
        count >= 1000 -> "${String.format("%.1f", count / 1000f)}K"
        else -> count.toFloat().toInt().toString()
    }

fun FragmentActivity?.getScreenWidth(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // On API 30+ the width is the window bounds minus the left and right system-bar insets,
        // measured whether or not the bars are shown; a null activity gives 0.
        val metrics = this?.windowManager?.currentWindowMetrics ?: return 0
        val insets = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        metrics.bounds.width() - insets.left - insets.right
    } else {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        this?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // A null activity skips getMetrics, so the freshly made DisplayMetrics still reports 0.
        metrics.widthPixels
    }

fun DownloadsByProduct.formatTotalDuration(context: Context) =
    when {
        // The duration counts as seconds and becomes whole minutes; e.g. 150 -> 2.5 -> 3, since
        // roundToInt rounds halves up.
        total_duration == null || total_duration!!.toLong() <= 0 -> ""
        else -> {
            ((total_duration ?: 0).toDouble() / 60).roundToInt().toString() +
                " " + context.getString(R.string.minutes)
        }
    }

fun Lesson.formatLessonDuration(context: Context) =
    when {
        // QUIZ is matched case-insensitively and is checked before duration, so a quiz shows its
        // plural question count and its duration is ignored; a null count shows as 0 questions.
        type.equals("QUIZ", ignoreCase = true) -> {
            context.resources.getQuantityString(
                R.plurals.lesson_questions,
                questions_count ?: 0,
                questions_count ?: 0,
            )
        }

        duration == null -> ""

        // Zero or negative durations show nothing; otherwise e.g. 90 -> 1.5 -> "2 <minutes>".
        duration!!.toLong() <= 0 -> ""

        else -> {
            ((duration ?: 0).toDouble() / 60).roundToInt().toString() +
                " " + context.getString(R.string.minutes)
        }
    }

fun Uri.getFileExtension(context: Context): String? =
    if (scheme == "content") {
        val mimeType = context.contentResolver.getType(this)
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    } else {
        MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path.toString())).toString())
    }

fun Uri.copyUriToFile(context: Context): File? {
    try {
        // A resolver MIME type such as "image/png" decides the branch below; the extension parsing
        // only runs when the resolver knows no type.
        var type: String? = context.contentResolver.getType(this)
        var extension = getFileExtension(context)
        if (type == null) {
            val extensionIndex = toString().lastIndexOf(".")
            if (extensionIndex == -1) return null
            val extension1 = toString().substring(extensionIndex + 1)
            type =
                when {
                    extension1 in listOf("jpeg", "png", "jpg") -> "image"
                    extension1.startsWith("mp4") -> "video"
                    else -> null
                }
            if (extension == null) {
                extension = extension1
            }
        }
        val file =
            when {
                // Video keeps its own extension, with "mp4" as fallback, while every image type
                // goes into a .jpg temp file whatever its real format.
                type?.startsWith("video") == true -> createVideoFile(context, extension ?: "mp4")
                type?.startsWith("image") == true -> createImageFile(context)
                else -> null
            }
        file ?: return null
        // If the resolver can't open a stream, the empty temp file is still returned.
        context.contentResolver.openInputStream(this)?.apply {
            file.copyStreamToFile(this)
        }
        return file
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun Lesson.getLessonTypeLabel(context: Context): String =
    when (type) {
        "VIDEO" -> context.getString(R.string.video)
        "SOUND" -> context.getString(R.string.audio_)
        "EXTERNAL_URL" -> context.getString(R.string.link)
        "HTML" -> context.getString(R.string.text)
        "FILE" -> context.getString(R.string.pdf)
        "QUIZ" -> context.getString(R.string.quiz)
        else -> context.getString(R.string.video)
    }

fun FragmentActivity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The content view's window token is used to hide the keyboard
    val view = findViewById<View>(android.R.id.content)
    // Flags 0 hides the keyboard however it was opened.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideSystemBarsFragment() {
    val activity = requireActivity()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        activity.window.setDecorFitsSystemWindows(false)
        activity.window.insetsController?.apply {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            // Bars stay hidden; a swipe shows them briefly, as an overlay, before they hide again.
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        @Suppress("DEPRECATION")
        val decorView = activity.window.decorView
        // OR adds the five flags on top of the existing ones; showSystemBars clears the same set.
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or (
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
    }
}

/**
 * Check if context is alive (activity not finishing/destroyed)
 */
fun Context?.isContextAlive(): Boolean =
    when {
        this == null -> false
        // Only Activity instances are checked; a ContextWrapper around an activity falls to the
        // else branch and counts as alive.
        this is Activity -> !isDestroyed && !isFinishing
        this is Application -> true
        else -> true // For other contexts, assume alive
    }

/**
 * The Patterns.WEB_URL match must cover the whole string, so surrounding spaces fail it.
 */
fun String.isValidUrl(): Boolean = !TextUtils.isEmpty(this) && Patterns.WEB_URL.matcher(this).matches()

fun ImageView.loadImage(
    url: String,
    scaleType: ImageView.ScaleType? = ImageView.ScaleType.CENTER_CROP,
    placeholder: Int? = null,
    circleCrop: Boolean = false,
    applyCornerRadius: Boolean = false,
) {
    // A finished or destroyed activity leaves the view untouched rather than passing it to
    // Glide.with.
    if (context.isContextAlive()) {
        val request =
            Glide.with(context)
                .load(url.trim())
        // Only FIT_CENTER changes the crop; null and every other scale type fall back to
        // CenterCrop.
        when (scaleType) {
            ImageView.ScaleType.CENTER_CROP -> request.transform(CenterCrop())
            ImageView.ScaleType.FIT_CENTER -> request.transform(FitCenter())
            else -> request.transform(CenterCrop())
        }
        placeholder?.let { request.placeholder(it) }
        if (applyCornerRadius) {
            // The flag only adds a 24 ms cross-fade; no rounding transformation is set in this
            // function.
            request.transition(
                DrawableTransitionOptions().apply {
                    crossFade(24)
                },
            )
        }
        // Applied after the scale-type transform; the combined MultiTransformation center-crops
        // and then clips to a circle.
        if (circleCrop) {
            request.transform(
                MultiTransformation(
                    CenterCrop(),
                    CircleCrop(),
                ),
            )
        }
        request.into(this)
    }
}

fun ImageView.loadImageResource(
    drawableId: Int?,
    scaleType: ImageView.ScaleType? = ImageView.ScaleType.CENTER_CROP,
    circleCrop: Boolean = false,
) {
    if (context.isContextAlive()) {
        val request =
            Glide.with(context)
                .load(drawableId)
        // Same scale-type mapping as loadImage, but with no placeholder or transition options.
        when (scaleType) {
            ImageView.ScaleType.CENTER_CROP -> request.transform(CenterCrop())
            ImageView.ScaleType.FIT_CENTER -> request.transform(FitCenter())
            else -> request.transform(CenterCrop())
        }
        if (circleCrop) {
            request.transform(
                MultiTransformation(
                    CenterCrop(),
                    CircleCrop(),
                ),
            )
        }

        request.into(this)
    }
}

fun loadImageFile(
    att: ImageView,
    imageFile: File,
) {
    if (att.context.isContextAlive()) {
        val request =
            Glide.with(att.context)
                .load(imageFile)
        // The image is always circle-cropped; the first CenterCrop is followed by the
        // CenterCrop-plus-CircleCrop combination.
        request.transform(CenterCrop())
        request.transform(
            MultiTransformation(
                CenterCrop(),
                CircleCrop(),
            ),
        )
        request.into(att)
    }
}

fun Int.roundDownToTen(): Int {
    // Values above 95 snap to 100, then everything is floored to a multiple of ten, e.g. 94 -> 90,
    // 96 -> 100, -5 -> -10.
    val value = if (this > 95) 100 else this
    return (floor(value.toDouble() / 10) * 10).toInt()
}

fun openFile(
    context: Context,
    file: File,
): Boolean {
    try {
        if (!file.exists()) return false
        val extension = file.extension
        // An extension the map doesn't know yields a null MIME type, leaving the chooser to the
        // resolved URI alone.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

        Intent().apply {
            action = Intent.ACTION_VIEW
            val uri =
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file,
                )
            // The read grant lets the receiving app open the content URI; the assignment replaces
            // any flags already set on the intent.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(uri, mime)
            // A missing viewer app throws ActivityNotFoundException, which the catch turns into
            // false.
            context.startActivity(this)
        }
        return true
    } catch (_: Exception) {
        return false
    }
}

fun shareViaWhatsApp(
    phoneNumber: String,
    activity: FragmentActivity,
    messageText: String?,
) {
    // Only the message is URL-encoded; phoneNumber goes into the query string as given.
    val text = messageText?.let { Uri.encode(it) } ?: ""
    // 1. check if wa installed
    val packageManager = activity.packageManager
    try {
        // API 33+ requires the PackageInfoFlags overload; on Android 11+ the lookup also depends
        // on package visibility, and a package that isn't visible throws NameNotFoundException
        // just like one that isn't installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(
                "com.whatsapp",
                PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong()),
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(
                "com.whatsapp",
                PackageManager.GET_ACTIVITIES,
            )
        }
    } catch (e: PackageManager.NameNotFoundException) {
        // 2. not installed -> open play store
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            Toast
                .makeText(
                    activity,
                    activity.getString(R.string.whatsapp_not_installed_desc),
                    Toast.LENGTH_SHORT,
                ).show()
        }
        return
    }

    val url = "https://api.whatsapp.com/send?phone=$phoneNumber&text=$text"
    val sendIntent = Intent(Intent.ACTION_MAIN)
    sendIntent.action = Intent.ACTION_VIEW
    // Setting the package keeps the send link from opening in a browser; if WhatsApp can't handle
    // it, the same toast appears.
    sendIntent.setPackage("com.whatsapp")
    sendIntent.data = Uri.parse(url)
    try {
        activity.startActivity(sendIntent)
    } catch (e: Exception) {
        Toast
            .makeText(
                activity,
                activity.getString(R.string.whatsapp_not_installed_desc),
                Toast.LENGTH_SHORT,
            ).show()
    }
}

/**
 * Converts DP units to Pixels per device
 * */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

/**
 * Image Helper
 * */

// 1- Compress Image
fun File.compressImage(
    context: Context?,
    newWidth: Int,
): File? {
    // The bounds-only decode reads the width and height without allocating pixels, so the scale
    // ratio is known before the full decode.
    val opts = BitmapFactory.Options()
    opts.inJustDecodeBounds = true
    BitmapFactory.decodeFile(absolutePath, opts)
    val height = opts.outHeight
    val width = opts.outWidth.toFloat()
    // Both sides scale by newWidth / width, e.g. 4000x3000 with newWidth 1000 -> ratio 0.25 ->
    // 1000x750.
    val ratio = newWidth / width
    val outputFile = createImageFile(context)
    if (this.exists()) {
        var bitmap: Bitmap
        val srcBmp: Bitmap =
            try {
                val options = BitmapFactory.Options()
                val ori = BitmapFactory.decodeFile(absolutePath, options)
                // extractThumbnail scales and center-crops to the exact target size and, with
                // OPTIONS_RECYCLE_INPUT, recycles the full decode.
                ThumbnailUtils.extractThumbnail(
                    ori,
                    (width * ratio).toInt(),
                    (height * ratio).toInt(),
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT,
                )
            } catch (e: OutOfMemoryError) {
                System.gc()
                val options = BitmapFactory.Options()
                // On OutOfMemoryError the retry decodes at half size to cut memory by about four,
                // then scales to the same target dimensions.
                options.inSampleSize = 2
                val ori = BitmapFactory.decodeFile(absolutePath, options)
                ThumbnailUtils.extractThumbnail(
                    ori,
                    (width * ratio).toInt(),
                    (height * ratio).toInt(),
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT,
                )
            }
        val matrix = Matrix()
        var orientation = 0
        var oldExif: ExifInterface? = null
        try {
            // Orientation is read from the source so it can be written onto the output, since
            // Bitmap.compress writes pixel data without the source EXIF tags.
            oldExif = ExifInterface(absolutePath)
            orientation =
                oldExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The matrix is the identity, so this copies srcBmp unchanged in size and content.
        bitmap =
            Bitmap.createBitmap(
                srcBmp,
                0,
                0,
                srcBmp.width,
                srcBmp.height,
                matrix,
                true,
            )
        try {
            val out = FileOutputStream(outputFile!!)
            // JPEG at quality 85; a failure here is caught and only recycles the bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
            out.flush()
            out.close()
            bitmap.recycle()
        } catch (e1: Exception) {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        // Copies the orientation tag onto the new file, so viewers rotate it the same way they
        // rotated the original.
        if (oldExif != null) {
            val newExif = outputFile?.let { ExifInterface(it) }
            newExif?.setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
            newExif?.saveAttributes()
        }
    }
    // image compressed
    return outputFile
}
