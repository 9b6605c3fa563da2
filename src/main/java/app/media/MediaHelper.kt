/*
 * Groups small media and camera helpers behind one class whose kind picks the behaviour of the
 * shared interface methods. forNumber maps an int to a ProtoBuf metadata enum chosen by kind, and
 * parse reads a timestamp from the first line of a stream. The command hooks answer with an
 * immediate CommandResult, and the remaining listener hooks do nothing. toProcessingRequest turns
 * a captured image and its request data into a ProcessedImage, reading EXIF first for JPEG and
 * remapping size and crop itself when no RotationQuirk is registered. The companion holds
 * stateless utilities: a check on playback items, notification building, subtitle MIME detection,
 * saving a file into MediaStore through copyFileToUri, and stack frame formatting.
 */
package app.media

import android.app.Notification
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.MediaStore
import android.util.Size

import androidx.camera.core.ImageCaptureException
import androidx.media3.common.b_2

import app.download.db.DownloadDaoHost
import app.glide.UrlStreamLoader

import capture.CaptureInput
import capturemeta.CaptureImageInfo
import checks.Checks
import com.garreno.app.R
import compat.ContextCompatUtil
import datasource.DataSourceStream
import exif.ExifReader
import frames.FrameEntry
import imaging.ExifData
import imaging.ImageOperation
import imaging.TransformMath
import loaders.Loader
import loaders.LoaderFactory
import loaders.MultiLoaderFactory
import loaders.RemoteUrl
import loading.LoadableParser
import media.PlaybackItem
import notifications.BigTextStyle
import notifications.NotificationBuilder
import options.KeyUpdater
import processing.ProcessedImage
import proto.EnumValue
import proto.EnumValueMap
import quirks.QuirkRegistry
import quirks.RotationQuirk
import session.ChoiceViewHolder
import session.CommandResult
import session.CustomCommand
import app.ui.ExoPlayerInstance
import util.MediaUtil

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * Only kind is kept, and it is read by forNumber and by the secondary constructor.
 */
class MediaHelper(val kind: Int):
    EnumValueMap, ImageOperation, LoaderFactory, KeyUpdater, LoadableParser,
    ChoiceViewHolder
{


    // kind 22 looks up WIFI_SERVICE and every other kind looks up POWER_SERVICE, both from the
    // application context.
    constructor(context: Context, kind: Int) : this(kind) {
        when (kind) {
            22 -> context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            else -> context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
        }
    }

    // These hooks are empty, so events, digest updates, closing, flushing and clearing have no
    // effect on this object.
    override fun onEvent(message: String?) {}
    override fun onBegin() {}
    override fun update(bytes: ByteArray, value: Any?, digest: MessageDigest) {}
    override fun close() {}
    override fun onEnd() {}
    // kind 2 maps to MemberKind, kind 3 to Modality, and every other kind to Visibility; the
    // nullable return type lets an unmatched number come back as null.
    override fun forNumber(i: Int): EnumValue? {
        return when (kind) {
            2 -> ProtoBuf.MemberKind.valueOf(i)
            3 -> ProtoBuf.Modality.valueOf(i)
            else -> ProtoBuf.Visibility.valueOf(i)
        }
    }
    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: DataSourceStream): Any {

        // Reads only the first line and ignores the rest; an empty stream gives a null line, which
        // is passed on as is.
        val reader = BufferedReader(InputStreamReader(stream))
        return MediaUtil.parseTimestamp(reader.readLine())
    }
    override fun onFlush() {}
    override fun onCommand(
        player: ExoPlayerInstance,
        command: CustomCommand,
        args: Bundle
    ): ListenableFuture<*> {
        // Answers every custom command with an already completed future holding CommandResult(-6),
        // without touching the player or the args.
        return Futures.immediateFuture(CommandResult(-6))
    }
    override fun onClear() {}
    override fun onSetItems(
        player: ExoPlayerInstance,
        items: MutableList<*>
    ): ListenableFuture<*> {
        // Answers every item change the same way, with an already completed future holding
        // CommandResult(-6), leaving the player untouched.
        return Futures.immediateFuture(CommandResult(-6))
    }


    @Throws(ImageCaptureException::class)
    fun toProcessingRequest(context: Any): Any {

        // The argument must be a CaptureInput or the cast fails; EXIF is read first for JPEG, and
        // then one of two branches builds the ProcessedImage.
        val request = context as CaptureInput

        var exif: ExifData? = null
        val imageProxy = request.image
        val processorRequest: ProcessedImage

        // 256 is the JPEG image format
        if (imageProxy.getFormat() == 256) {
            try {
                // Rewinds before copying so the whole plane is read from position 0, and rewinds
                // again afterwards so the next reader of this buffer also starts at 0.
                val byteBuffer: ByteBuffer = imageProxy.getPlanes()[0].getBuffer()
                (byteBuffer as Buffer).rewind()
                val initialBuffer = ByteArray(byteBuffer.capacity())
                byteBuffer.get(initialBuffer)
                val stream = ByteArrayInputStream(initialBuffer)
                exif = ExifData(ExifReader(stream))
                (imageProxy.getPlanes()[0].getBuffer() as Buffer).rewind()
            } catch (e: IOException) {
                // An EXIF parse failure surfaces as ImageCaptureException with the IOException as
                // its cause.
                throw ImageCaptureException("Failed to extract EXIF data.", e)
            }
        }

        // With no RotationQuirk and a JPEG image, the size and crop are remapped here; otherwise
        // the request values pass through unchanged.
        val processingPipeline = QuirkRegistry.all.find(RotationQuirk::class.java) as RotationQuirk?
        val requestInfo = request.requestInfo
        if (processingPipeline == null && imageProxy.getFormat() == 256) {
            Checks.checkNotNull(exif, "JPEG image must have exif.")

            val visibleSize = Size(imageProxy.getWidth(), imageProxy.getHeight())
            // The rotation still needed after EXIF: requested 90 with EXIF 0 gives 90, and
            // requested 0 with EXIF 90 gives -90.
            val rotationDegrees = requestInfo.rotationDegrees - exif!!.getRotation()

            // Normalises the angle into 0 to 359 before the sideways test, so -90 becomes (-90 %
            // 360 + 360) % 360 = 270. If isSideways reports the angle as sideways, width and
            // height swap, so 640x480 becomes 480x640.
            val newBuffer = if (TransformMath.isSideways((rotationDegrees % 360 + 360) % 360)) {
                Size(visibleSize.height, visibleSize.width)
            } else {
                visibleSize
            }

            // Builds a matrix that maps the unrotated visible rectangle onto the one with the new
            // size, using the raw degrees rather than the normalised angle.
            val matrix = TransformMath.rectToRect(
                rotationDegrees,
                RectF(0f, 0f, visibleSize.width.toFloat(), visibleSize.height.toFloat()),
                RectF(0f, 0f, newBuffer.width.toFloat(), newBuffer.height.toFloat()),
                false
            )
            val rect = RectF(requestInfo.cropRect)
            matrix.mapRect(rect)
            // Mapping through a rotation can leave left greater than right or top greater than
            // bottom, so sort restores ordered edges before rounding to an integer Rect.
            rect.sort()

            val cropRect = Rect().apply { rect.round(this) }

            // In this branch ProcessedImage receives the EXIF rotation, and a copy of the
            // sensor-to-buffer transform with the remapping matrix appended after it.
            val timestamp = exif.getRotation()
            val isInputRotationDegrees = Matrix(requestInfo.sensorToBufferTransform)
            isInputRotationDegrees.postConcat(matrix)

            val cameraSensorToTargetRotation = (imageProxy.getImageInfo() as CaptureImageInfo).captureResult
            imageProxy.getFormat()
            processorRequest = ProcessedImage(
                imageProxy,
                exif,
                imageProxy.getFormat(),
                newBuffer,
                cropRect,
                timestamp,
                isInputRotationDegrees,
                cameraSensorToTargetRotation
            )
        } else {
            // Without remapping, the request's crop rect, rotation and transform are passed
            // through, with the proxy's own width and height as the size.
            val isInputRotationDegrees = requestInfo.cropRect
            val cameraSensorToTargetRotation = (imageProxy.getImageInfo() as CaptureImageInfo).captureResult
            val timestamp = Size(imageProxy.getWidth(), imageProxy.getHeight())
            // This branch is also reached for JPEG when a RotationQuirk exists, so the EXIF check
            // still runs.
            if (imageProxy.getFormat() == 256) {
                Checks.checkNotNull(exif, "JPEG image must have Exif.")
            }
            processorRequest = ProcessedImage(
                imageProxy,
                exif,
                imageProxy.getFormat(),
                timestamp,
                isInputRotationDegrees,
                requestInfo.rotationDegrees,
                requestInfo.sensorToBufferTransform,
                cameraSensorToTargetRotation
            )
        }

        return processorRequest
    }

    fun getFrameIndex(output: Any?): Int {
        // Both accessors expect a FrameEntry and fail the cast for anything else.
        return (output as FrameEntry).index
    }

    fun isFlagSet(f: Any?): Boolean {
        return (f as FrameEntry).flagged
    }

    companion object {
        @JvmStatic
        fun combineFutures(futures: List<PlaybackItem>): ListenableFuture<*> {
            // Fails with UnsupportedOperationException as soon as one item has no localConfig. An
            // empty list, or one where every item has a localConfig, succeeds with the same list
            // as the value.
            for (future in futures) {
                if (future.localConfig == null) {
                    return Futures.immediateFailedFuture<Any>(UnsupportedOperationException())
                }
            }
            return Futures.immediateFuture(futures)
        }

        @JvmStatic
        fun createNotification(
            helper: MediaHelper?,
            context: Context,
            title: String?,
            text: String?
        ): Notification {
            // Builds on the channel_notifications channel.
            val builder = NotificationBuilder(context, "channel_notifications")

            // A null title falls back to the app name; a null or empty text leaves out both the
            // content text and the big text style.
            if (title == null) {
                builder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.app_name))
            } else {
                builder.contentTitle = NotificationBuilder.limitLength(title)
            }

            if (!text.isNullOrEmpty()) {
                builder.setContentText(text)
                val bigTextStyle = BigTextStyle(0)
                // The expanded text goes through limitLength, while the collapsed content text is
                // set as given.
                bigTextStyle.bigText = NotificationBuilder.limitLength(text)
                builder.setStyle(bigTextStyle)
            }

            // Icon, flag, priority, color and defaults are fixed values, identical for every
            // notification built here.
            builder.notification.icon = R.drawable.notification_logo_transparent
            builder.setFlag(16, true)
            builder.priority = 1
            builder.color = ContextCompatUtil.getColor(context, R.color.primaryColor)
            builder.setDefaults(-1)

            val notification = builder.build()

            return notification
        }

        @JvmStatic
        fun isSubtitleMimeType(format: b_2): Boolean {
            // Compares the value read into mimeType, exactly and case-sensitively, against eight
            // subtitle MIME types; a null value or any other type returns false.
            val mimeType = format.m
            return mimeType == "text/x-ssa"
                    || mimeType == "text/vtt"
                    || mimeType == "application/x-mp4-vtt"
                    || mimeType == "application/x-subrip"
                    || mimeType == "application/x-quicktime-tx3g"
                    || mimeType == "application/pgs"
                    || mimeType == "application/dvbsubs"
                    || mimeType == "application/ttml+xml"
        }

        @JvmStatic
        @Throws(ImageCaptureException::class)
        fun saveToMediaStore(file: File, options: DownloadDaoHost): Uri {
            val resolver = options.contentResolver as ContentResolver
            val initialValues = options.contentValues as ContentValues?
            var uri: Uri? = null
            // Copies any initial values into a fresh ContentValues, so the caller's set is not
            // modified when the pending flag is added.
            val cv = if(initialValues != null) ContentValues(initialValues) else ContentValues()
            // On Android 10 and later the row is inserted with IS_PENDING set to 1 while the bytes
            // are written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cv.put(MediaStore.Images.Media.IS_PENDING, 1)
            }

            try {
                try {
                    uri = resolver.insert(options.saveCollection as Uri, cv)
                    // A null URI from insert becomes an ImageCaptureException, which is not an
                    // IOException, so it passes the catches below unchanged.
                    if (uri == null) {
                        throw ImageCaptureException("Failed to insert a MediaStore URI.", null)
                    }
                    copyFileToUri(file, uri, resolver)
                    return uri
                } catch (e: IOException) {
                    // IO and security failures are wrapped with the URI in the message, which
                    // reads null if insert itself threw.
                    throw ImageCaptureException("Failed to write to MediaStore URI: $uri", e)
                } catch (e: SecurityException) {
                    throw ImageCaptureException("Failed to write to MediaStore URI: $uri", e)
                }
            } finally {
                // Clears the pending flag once the insert went through, also on failure
                if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val pendingValues = ContentValues()
                    pendingValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uri, pendingValues, null, null)
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyFileToUri(file: File, uri: Uri, resolver: ContentResolver) {
            // A null output stream becomes a FileNotFoundException, which saveToMediaStore then
            // wraps as a write failure.
            val outputStream: OutputStream =
                    resolver.openOutputStream(uri) ?: throw FileNotFoundException("$uri cannot be resolved.")
                // use closes both streams even when reading or writing throws.
                outputStream.use { os ->
                    FileInputStream(file).use { fis ->
                        val bytes = ByteArray(1024)
                        var length: Int
                        // Copies in 1024-byte chunks until read returns -1 at end of file, so a
                        // 2500-byte file takes writes of 1024, 1024 and 452 bytes.
                        while (fis.read(bytes).also { length = it } > 0) {
                            os.write(bytes, 0, length)
                        }
                    }
                }
        }

        @JvmStatic
        fun formatStackTraceElement(ste: StackTraceElement): String {
            val sb = StringBuilder()
            sb.append(ste.className)
            sb.append(".")
            sb.append(ste.methodName)
            if (ste.isNativeMethod) {
                sb.append("(Native Method)")
            } else if (ste.fileName != null && ste.fileName!!.isNotEmpty()) {
                sb.append("(")
                sb.append(ste.fileName)
                if (ste.lineNumber >= 0) {
                    sb.append(":")
                    sb.append(ste.lineNumber)
                }
                sb.append(")")
            } else {
                sb.append("(Unknown Source)")
            }
            return sb.toString()
        }
    }

}
