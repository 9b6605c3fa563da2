/*
 * Gathers unrelated helpers: companion functions that turn base64, hex, UTF-8 text or byte arrays
 * into ByteString values, pack width and height bounds into one Long, open HTTP and text sources,
 * erase type parameters, and delete text around the cursor. The instance side implements several
 * interfaces at once. Its Int kind picks the branch in spacing, arrangement, typeface and
 * toString, so one class can stand in for several fixed variants. Companion functions keep no
 * state apart from the shared mutable instance slot.
 */
package app.state

import text.SpannedText
import types.ErasedBound
import types.InvariantTypeProjection
import types.TypeMapping
import types.TypeUtils
import http.HttpConnection
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import android.view.inputmethod.InputConnection
import androidx.compose.foundation.layout.a_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.sqlite.db.framework.c_2
import app.animation.Keyframe
import app.labels.Labeled
import app.locale.LocaleHolder
import app.locale.LocaleList2
import app.locale.LocaleListHolder
import app.locale.LocaleResolver
import app.sqlite.config.DatabaseConfiguration
import app.sqlite.config.OpenHelper
import app.sqlite.config.OpenHelperFactory
import app.state.Resource.Status
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import helpers.ContextHelper
import descriptors.TypeDescriptor
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.g_2
import layoutspec.ComposeSpec
import layoutspec.ComposeSpecBase
import inputspans.SpanMarker
import okio.ByteString
import fonts.FontWeight
import platform.PlatformSupport
import buffers.Buffer2
import buffers.HexChecks
import buffers.SourceFile
import typeattributes.TypeAttributes
import bytes.ByteStringConstants
import bytes.HexDigits
import units.ArrangementParams
import units.SizeTable

/**
 * kind is fixed at construction and is the only field that instance methods branch on.
 */
open class AppUtils(val kind: Int) : Labeled, LocaleResolver, OpenHelperFactory,
    SessionManagerListener<Session>, PlatformSupport, ComposeSpec, ComposeSpecBase {
    companion object {

        /**
         * A single global slot that any caller may read or replace; nothing here sets it.
         */
        var instance: AppUtils? = null

        /**
         * The argument is ignored; the result is LOADING with no data, error or extras.
         */
        @Suppress("UNUSED_PARAMETER")
        fun createLoadingResource(dummy: Int) = Resource(Status.LOADING,null,null,null)

        fun ofBytes(
            array: ByteArray,
        ): ByteString {
            // Checks the whole array as the range, then copies it, so later writes to the array do
            // not change the returned ByteString.
            HexChecks.checkRange(array.size, 0, array.size)
            return ByteString(array.copyOfRange(0, array.size))
        }


        /**
         * Returns true unless the file name of this path ends in ".class".
         */
        fun isNotClassFile(sourceFile: SourceFile): Boolean {
            val sourceByteString = sourceFile.bytes
            // Looks for the last primary separator and uses the secondary separator only when the
            // primary one is absent.
            var lastSlash = ByteString.k(sourceByteString, ByteStringConstants.primarySeparator)
            if (lastSlash == -1) {
                lastSlash = ByteString.k(sourceByteString, ByteStringConstants.secondarySeparator)
            }
            // With a separator, the name is the bytes after it; failing that, drive-letter paths
            // take a separate branch; otherwise the whole path is the name.
            val name = when {
                lastSlash != -1 -> ByteString.o(sourceByteString, lastSlash + 1, 0, 2)
                sourceFile.driveLetter() != null && sourceByteString.d() == 2 -> ByteString.e
                else -> sourceByteString
            }
            // The match ignores case, so "A.CLASS" also counts as a class file.
            return !name.q().endsWith(suffix = ".class", ignoreCase = true)
        }

        /**
         * Bounds are strict, so 8190 needs 13 bits but 8191 needs 15. Any size from 262143 upward
         * throws. Negative sizes fall into the 13-bit case.
         */
        fun bitsForSize(size: Int): Int = when {
            size < 8191 -> 13
            size < 32767 -> 15
            size < 65535 -> 16
            size < 262143 -> 18
            else -> throw IllegalArgumentException("Can't represent a size of $size in Constraints")
        }

        /**
         * Picks the projection used for a type parameter erased under the given attributes.
         */
        fun eraseForTypeAttr(
            typeParameter: TypeDescriptor,
            typeAttr: TypeAttributes,
            typeParameterUpperBoundEraser: g_2,
            erasedUpperBound: ErasedBound
        ): TypeMapping{
            // Flexibility is forced to INFLEXIBLE unless the attributes ask to keep it, so only
            // callers that keep it can reach the lower-bound branch.
            val attributes = if (typeAttr.keepsFlexibility) typeAttr else typeAttr.withFlexibility(JavaTypeFlexibility.INFLEXIBLE)

            return when (attributes.flexibility) {
                JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND -> InvariantTypeProjection(
                    erasedUpperBound,
                    Variance.INVARIANT
                )

                JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND, JavaTypeFlexibility.INFLEXIBLE -> {
                    // A parameter that may not appear in out position gets an invariant projection
                    // built from the parameter itself, not from the erased bound.
                    if (!typeParameter.variance().allowsOutPosition) {
                        return InvariantTypeProjection(
                            kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.e(typeParameter).n(),
                            Variance.INVARIANT
                        )
                    }

                    val parameters = erasedUpperBound.typeConstructor().parameters
                    // A generic erased bound is wrapped as an out projection; a non-generic one
                    // falls through to the default projection.
                    if (parameters.isNotEmpty()) {
                        return InvariantTypeProjection(erasedUpperBound, Variance.OUT_VARIANCE)
                    }

                    TypeUtils.defaultProjection(typeParameter, attributes)
                }
            }
        }

        /**
         * Packs the minimum and maximum width and height into one Long.
         */
        fun packSize(
            minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int
        ): Long {
            // An unbounded max (Int.MAX_VALUE) is sized by its min instead, because the max is not
            // stored in that case.
            val heightParams = maxHeight.takeIf { it != Int.MAX_VALUE } ?: minHeight
            val heightBitSize = bitsForSize(heightParams)

            val widthParams = maxWidth.takeIf { it != Int.MAX_VALUE } ?: minWidth
            val widthBitSize = bitsForSize(widthParams)

            // Both dimensions must fit in 31 bits together. 13+18 fits, but 15+18 throws.
            require(heightBitSize + widthBitSize <= 31) {
                "Can't represent a width of $widthParams and height of $heightParams in Constraints"
            }

            // The two low bits record which width size was chosen; heightShifts, indexed by this
            // flag, gives the bit where minHeight starts.
            val widthSizeFlag = when (widthBitSize) {
                13 -> 3L
                15 -> 2L
                16 -> 0L
                18 -> 1L
                else -> error("Should only have the provided constants.")
            }

            // Each max is stored plus one, so 0 means unbounded. A max of 100 is stored as 101.
            val widthMax = maxWidth.takeIf { it != Int.MAX_VALUE }?.inc()?.toLong() ?: 0L
            val heightMax = maxHeight.takeIf { it != Int.MAX_VALUE }?.inc()?.toLong() ?: 0L

            val heightOffset = SizeTable.heightShifts[widthSizeFlag.toInt()]

            // Layout: flag in bits 0–1, minWidth from bit 2, minHeight from heightOffset, max
            // height from heightOffset+31, max width from bit 33. Example: packSize(10, 100, 20,
            // 200) has 13-bit width and height, so the flag is 3 and the stored maxima are 101 and
            // 201.
            return (
                    widthSizeFlag or
                            (minWidth.toLong() shl 2) or
                            (minHeight.toLong() shl heightOffset) or
                            (heightMax shl (heightOffset + 31)) or
                            (widthMax shl 33)
                    )

        }

        fun decodeBase64(
            base64: String
        ): ByteString? {
            var limit = base64.length
            // Strips trailing padding and whitespace, so limit counts only characters that may
            // carry data; an empty or all-padding string yields an empty result.
            while (limit > 0) {
                when (base64[limit - 1]) {
                    '=', '\n', '\r', ' ', '\t' -> limit--
                    else -> break
                }
            }

            // Uses Long arithmetic so that limit*6 cannot overflow Int. This is an upper bound,
            // because inner whitespace is skipped later.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0

            var word = 0
            for (pos in 0 until limit) {
                val c = base64[pos]

                val bits: Int
                // Accepts both the standard (+ /) and the URL-safe (- _) alphabet. Inner
                // whitespace is skipped, and any other character, including an inner '=', makes
                // the result null.
                when (c) {
                    in 'A'..'Z' -> bits = c - 'A'
                    in 'a'..'z' -> bits = c - 'a' + 26
                    in '0'..'9' -> bits = c - '0' + 52
                    '+', '-' -> bits = 62
                    '/', '_' -> bits = 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }
                // word is never cleared; older bits move above bit 23 and are never read back,
                // because only bits 0–23 become bytes.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    // Every fourth data character completes 24 bits, which are emitted as three
                    // bytes from high to low.
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            // Example: "TWE=" trims to three characters, so out has 2 bytes. The three-character
            // branch shifts by 6 and emits 77 and 97.
            val lastWordChars = inCount % 4
            when (lastWordChars) {
                1 -> {
                    // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
                    return null
                }
                2 -> {
                    // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
                    word = word shl 12
                    out[outCount++] = (word shr 16).toByte()
                }
                3 -> {
                    // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If we sized our out byte array perfectly, we're done.
            if (outCount == out.size) return ByteString(out)

            // Despite our sizing, out had extra bytes. Copy a prefix.
            val prefix = out.copyOf(outCount)
            return ByteString(prefix)

        }

        /**
         * Odd-length input throws before any decoding. Byte i takes its high four bits from
         * character 2i and its low four bits from character 2i+1.
         */
        fun decodeHex(hex: String): ByteString {
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val d1 = HexDigits.digitValue(hex[i * 2]) shl 4
                val d2 = HexDigits.digitValue(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        fun encodeUtf8(
            text: String
        ): ByteString {
            // The bytes are the UTF-8 encoding of text; the original string is also stored on the
            // ByteString.
            val byteString = ByteString(text.toByteArray(Charsets.UTF_8))
            byteString.d = text
            return byteString
        }

        fun openHttpSource(url: String): HttpConnection {
            val urlObj = URL(url)
            // The cast fails with ClassCastException for URLs whose connection is not HTTP, such
            // as file URLs.
            val urlConnection = urlObj.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"
            // Connects before returning, so network errors surface here as IOException rather than
            // later.
            urlConnection.connect()
            return HttpConnection(urlConnection, 2)
        }

        /**
         * Deletes text around the cursor only when it touches marker spans; returns true if it deleted.
         */
        fun deleteSurrogateSafe(
            connection: InputConnection?, editable: Editable?,
            before: Int,
            after: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Returns false without touching the text when either object is missing or either
            // count is negative.
            if (editable == null || connection == null || before < 0 || after < 0) {
                return false
            }
            var start = Selection.getSelectionStart(editable)
            var end = Selection.getSelectionEnd(editable)
            // Works only with a collapsed cursor; a selected range or a missing selection returns
            // false.
            if (start == -1 || end == -1 || start != end) {
                return false
            }
            // In code-point mode a surrogate pair counts as one, and an unpaired surrogate sets
            // the bound to -1, which aborts the call.
            if (inCodePoints) {
                // Count down for before
                run {
                    // Walks left from the cursor. Example: in "a😀" with the cursor at 3 and
                    // before=1, index 2 is a low surrogate and index 1 its high surrogate, so
                    // start becomes 1.
                    var remainingCodePointsToDelete = max(before, 0)
                    val length = editable.length
                    if (start < 0 || length < start) {
                        start = -1
                        return@run
                    }
                    var sequenceFound = false
                    while (remainingCodePointsToDelete > 0) {
                        start--
                        if (start < 0) {
                            // Running off the start of the text is allowed, and start clamps to 0,
                            // unless it stops halfway through a pair.
                            start = if (sequenceFound) -1 else 0
                            break
                        }
                        val c = editable[start]
                        if (sequenceFound) {
                            if (!Character.isHighSurrogate(c)) {
                                start = -1
                                break
                            }
                            remainingCodePointsToDelete--
                            sequenceFound = false
                        } else if (!Character.isSurrogate(c)) {
                            remainingCodePointsToDelete--
                        } else if (Character.isHighSurrogate(c)) {
                            start = -1
                            break
                        } else {
                            sequenceFound = true
                        }
                    }
                }
                // Count up for after
                run {
                    // Walks right from the cursor. A high surrogate must be followed by a low one;
                    // reaching the end mid-pair sets end to -1, while a plain end of text keeps
                    // end at length.
                    var remainingCodePointsToDelete = max(after, 0)
                    val length = editable.length
                    if (end < 0 || length < end) {
                        end = -1
                        return@run
                    }
                    var sequenceFound = false
                    while (remainingCodePointsToDelete > 0) {
                        if (end >= length) {
                            if (sequenceFound) {
                                end = -1
                            }
                            break
                        }
                        val c = editable[end]
                        if (sequenceFound) {
                            if (!Character.isLowSurrogate(c)) {
                                end = -1
                                break
                            }
                            remainingCodePointsToDelete--
                            end++
                            sequenceFound = false
                        } else if (!Character.isSurrogate(c)) {
                            remainingCodePointsToDelete--
                            end++
                        } else if (Character.isLowSurrogate(c)) {
                            end = -1
                            break
                        } else {
                            end++
                            sequenceFound = true
                        }
                    }
                }
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // In UTF-16 unit mode the range is simply clamped to [0, length].
                start = max(start - before, 0)
                end = min(end + after, editable.length)
            }

            // Deletion happens only when at least one SpanMarker overlaps the computed range;
            // otherwise the call returns false and the text is unchanged.
            val markerSpans = editable.getSpans(start, end, SpanMarker::class.java)
            if (markerSpans != null && markerSpans.size > 0) {
                // Grow the delete range to cover every marker span it touches.
                for (i in markerSpans.indices) {
                    val spanStart = editable.getSpanStart(markerSpans[i])
                    val spanEnd = editable.getSpanEnd(markerSpans[i])
                    // Grows the range to cover the full extent of every marker span found, so a
                    // span is never cut in half.
                    start = min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }
                start = max(start, 0)
                end = min(end, editable.length)
                // Wraps the delete in a batch edit so the connection reports it as one change.
                connection.beginBatchEdit()
                editable.delete(start, end)
                connection.endBatchEdit()
                return true
            }
            return false
        }

        fun openStringSource(
            text: String,
            forceReadOnly: Boolean
        ): SourceFile {
            val buffer = Buffer2()
            // The text is written into a fresh buffer and parsed from there; forceReadOnly is
            // passed straight to the parser.
            buffer.writeText(text)
            return ByteStringConstants.parse(buffer, forceReadOnly)
        }

        fun openFileSource(file: File): SourceFile {
            // Parses the file's path string, not the file contents, and never forces read-only.
            return openStringSource(file.toString(), false)
        }

        fun fixedSize(width: Int, height: Int): Long {
            // Negative sizes throw here; packSize itself does no such check.
            if (width < 0 || height < 0) {
                throw IllegalArgumentException("width($width) and height($height) must be >= 0")
            }
            // Minimum equals maximum in each dimension. Example: fixedSize(100, 50) gives 13 bits
            // for each, so the flag is 3.
            return packSize(width, width, height, height)
        }
    }

    override fun getPlatformInfo(): Keyframe {
        throw IllegalStateException("not implemented")
    }

    override fun getDefaultSpacing(): Float = when(kind){
        1-> 0f
        2-> 0f
        3-> 0f
        else -> 0f
    }

    override fun getWeight(): Float = 1f
    override fun getLabel(): String {
        // Maps the older codes iw, in and ji to he, id and yi. Chinese keeps the country, so zh
        // with country TW gives "zh-TW", and zh with no country gives "zh-".
        return Locale.getDefault().language.let {
            when (it) {
                "iw" -> "he"
                "in" -> "id"
                "ji" -> "yi"
                "zh" -> "$it-${Locale.getDefault().country}"
                else -> it
            }
        }
    }

    /**
     * Built fresh on every read, as a one-element list holding the current default locale.
     */
    override val settings: LocaleList2
        get() = LocaleList2(
            ContextHelper.singletonList(
                LocaleListHolder(
                    LocaleHolder(
                        locale = Locale.getDefault()
                    )
                )
            )
        )

    override fun forLanguageTag(languageTag: String): LocaleHolder {
        return LocaleHolder(locale = Locale.forLanguageTag(languageTag))
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun isSpacingEnabled(spacing: Float): Boolean {
        return false
    }

    fun isSpecialText(text: CharSequence): Boolean {
        // True only for SpannedText instances; other spanned or plain text is false.
        return text is SpannedText
    }

    override fun getZeroSpacing(): Float {
        return 0f
    }

    override fun arrangeHorizontal(
        params: ArrangementParams,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray
    ) {
        // Kind 2 reverses the default pairing. In LTR it calls c with totalSize and false; in RTL
        // it calls b with true. Other kinds send LTR to b and RTL to c.
        when(kind){
            2-> {
                if (layoutDirection == LayoutDirection.Ltr) {
                    a_2.c(totalSize, sizes, outPositions, false)
                } else {
                    a_2.b(sizes, outPositions, true)
                }
                return
            }
        }
        if (layoutDirection == LayoutDirection.Ltr) {
            a_2.b(sizes, outPositions, false)
        } else {
            a_2.c(totalSize, sizes, outPositions, true)
        }
    }

    override fun arrangeVertical(
        params: ArrangementParams,
        totalSize: Int,
        sizes: IntArray,
        outPositions: IntArray
    ) {
        // Only kind 1 takes the totalSize path; every other kind uses b with false.
        when(kind){
            1-> {
                a_2.c(totalSize, sizes, outPositions, false)
                return
            }
        }
        a_2.b(sizes, outPositions, false)
    }

    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>?{
        // getPackageInfo throws NameNotFoundException when the package is not installed; the
        // signatures array itself may be null.
        return manager.getPackageInfo(packageName,64).signatures
    }

    override fun supportsFloat(value: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun createOpenHelper(configuration: DatabaseConfiguration): OpenHelper {
        // Passes the five configuration fields to the helper in declaration order.
        return c_2(configuration.context, configuration.name,configuration.callback,configuration.multiInstance,configuration.allowDataLoss)
    }

    /**
     * Kind 16 keeps the exact numeric weight through Typeface.create. Other kinds round to the
     * four style constants, so any weight at or above BOLD becomes bold.
     */
    fun createTypeface(style: Int, weight: FontWeight): Typeface = when(kind) {
        16-> if (style == 0 && weight == FontWeight.NORMAL) {
            Typeface.DEFAULT
        } else {
            Typeface.create(
                Typeface.DEFAULT,
                weight.value,
                style == 1
            )
        }
        else-> if (style == 0 && weight == FontWeight.NORMAL) {
            Typeface.DEFAULT
        } else {
            // Example: style 1 with NORMAL weight gives ITALIC; style 0 with BOLD gives BOLD.
            val bold = weight.compareTo(FontWeight.BOLD) >= 0
            val italic = style == 1
            val value = when {
                bold && italic -> Typeface.BOLD_ITALIC
                bold -> Typeface.BOLD
                italic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
            Typeface.defaultFromStyle(value)
        }

    }

    /**
     * Kinds 1 to 4 get fixed names; any other kind uses the default Object text.
     */
    override fun toString(): String = when(kind){
        1-> "Arrangement#Bottom"
        2-> "Arrangement#End"
        3-> "Arrangement#Start"
        4-> "Arrangement#Top"
        else -> super.toString()
    }


}
