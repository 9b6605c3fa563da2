/*
 * Bundles many unrelated roles into one class, where the numeric kind fixed by each constructor
 * decides which methods are meaningful and what first and second hold. Most type-system overrides
 * pass their arguments straight to static helpers on a_2, while the remaining methods keep real
 * state: composition fetching with temp-file caching, event-message serialization over a reused
 * buffer, reference-counted write locks, a two-tier bitmap cache, one-shot frame tagging, pager
 * inset merging, reactive callbacks and closed-caption track setup. Each method casts first and
 * second to the types its matching constructor stored, so a method called on a helper built for
 * another kind fails with ClassCastException. The companion object adds validated factories and a
 * recursive layout-node dispatch.
 */
package app.lottie.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Handler
import android.util.ArrayMap
import android.util.Pair
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.camera.core.impl.N_2
import androidx.camera.core.impl.O_2
import androidx.camera.core.impl.o0_2
import androidx.compose.ui.node.`LayoutNode$LayoutState`
import androidx.compose.ui.node.i_2
import androidx.core.view.H0_2
import androidx.core.view.a0_2
import androidx.core.view.x_2
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.viewpager.widget.ViewPager
import asserts.Preconditions
import bindings.BoundMapper
import bookmarks.Bookmark
import buffers.BufferQueue
import builders.ChoiceData
import callbacks.ResultCallback
import callbacks.ResultRunnable
import cameras.CameraDetails
import capture.CaptureImageInfo
import checks.Checks
import coil.memory.`MemoryCache$Key`
import com.airbnb.lottie.network.FileExtension
import com.google.android.material.button.MaterialButton
import com.pspdfkit.internal.jni.NativeBookmark
import com.pspdfkit.internal.jni.NativeBookmarkManager
import completable.ErrorCompleteSource
import composition.CompositionFactory
import composition.CompositionResult
import descriptors.TypeParameter
import disposables.Disposer
import errors.ErrorTypes
import extractor.ExtractorSink
import extractor.MediaExtractor
import extractor.TrackSink
import fonts.TypefaceResult
import forwarding.ListenerForwarder
import functions.ShareResultCallback
import imaging.ImageFrame
import imaging.TaggedImageFrame
import inference.CapturedConstructor
import inference.OldCapturedType
import io.reactivex.D_2
import io.reactivex.exceptions.CompositeException
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.p_2
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import kotlin.reflect.jvm.internal.impl.types.checker.a_2
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.model.ArgumentList
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import listeners.ResultListener
import locks.WriteLock
import locks.WriteLockPool
import logging.CacheLog
import memory.BoundedCache
import memory.CachedValue
import memory.InternalValue
import memory.StrongCache
import memory.WeakCache
import model.TypeArg
import model.TypeBound
import model.TypeCtor
import model.TypeList
import model.TypeMarker
import model.TypeRef
import modules.ModuleBlock
import nodes.DelegatingNode
import nodes.NodeUtils
import nodes.PositionAwareNode
import nulls.NullChecks
import operators.MappedPublisher
import org.json.JSONArray
import pools.SizedPool
import preconditions.Requirements
import quality.QualityFallback
import quality.VideoQuality
import requests.PendingRequest
import rx.FileExtensions
import selection.SelectionRequest
import streams.StreamPublisher
import stubs.BuilderStubType
import support.BookmarkSource
import support.ImageInfoHolder
import tasks.StatusRunnable
import textwatch.EditTextWatcher
import textwatch.WatcherEditableFactory
import timing.TimedValue
import tracks.TrackIds
import typecheck.EqualityAxioms
import typecheck.SupertypePolicy
import typecheck.TypeRefiner
import typecheck.TypeSystemOperations
import types.DynamicTypeView
import types.FlexibleBounds
import types.NotNullType
import types.SimpleKotlinType
import types.TypeArgumentProjection
import types.TypeChecks
import types.TypeConstructorNode
import types.UnwrappedKotlinType
import variance.VarianceMapper
import vectors.NodeVector

/**
 * Shared holder whose role is chosen by [kind]; [first] and [second] keep the state of that role.
 */
class CompositionCacheHelper : O_2, TypeSystemOperations, x_2, StrongCache, ShareResultCallback<Any?, Any?>, io.reactivex.c_2, ResultListener, p_2<Any?>, ResultCallback<Any?> {
	/**
	 * Role selector set once by the constructor; apply, onComplete, onError, onSubscribe,
	 * onSuccess and toString branch on it, with 18, 19, 27, 8 and 28 as the values they test.
	 */
	val kind: Int
	/**
	 * Per-kind state, for example the lock map for 7, the output stream for 25, the weak cache for
	 * 17 or the wrapped O_2 that the forwarding overrides delegate to.
	 */
	var first: Any? = null
	/**
	 * Second per-kind slot; mutable because getUnmodifiableMap fills it lazily and wrapImage
	 * clears it after one use.
	 */
	var second: Any? = null

	constructor(kind: Int, first: Any?, second: Any?) {
		this.kind = kind
		this.first = first
		this.second = second
	}

	override fun projection(constructor: CapturedConstructor): TypeArgumentProjection {
		return a_2.P(constructor)
	}

	fun serializeEventMessage(eventMessage: EventMessage): ByteArray {
		// Both streams come from the kind 25 constructor, where the DataOutputStream wraps this
		// same ByteArrayOutputStream; reset drops the previous message so its bytes do not prefix
		// this one.
		val byteArrayOutputStream = first as ByteArrayOutputStream
		byteArrayOutputStream.reset()
		val dataOutputStream = second as DataOutputStream
		return try {
			// Layout written: b, a zero byte, c (empty when null), a zero byte, then d and e as
			// 8-byte big-endian longs and finally the raw bytes of f; writeBytes keeps only the
			// low byte of each char.
			dataOutputStream.writeBytes(eventMessage.b)
			dataOutputStream.writeByte(0)
			val str: String? = eventMessage.c
			dataOutputStream.writeBytes(str ?: "")
			dataOutputStream.writeByte(0)
			dataOutputStream.writeLong(eventMessage.d)
			dataOutputStream.writeLong(eventMessage.e)
			dataOutputStream.write(eventMessage.f)
			dataOutputStream.flush()
			// A fresh array copy is returned, so reusing the buffer on the next call does not
			// alter earlier results.
			byteArrayOutputStream.toByteArray()
		} catch (e: IOException) {
			// The stream only writes to memory, so an IOException is rethrown unchecked instead of
			// being declared.
			throw RuntimeException(e)
		}
	}

	override fun isStubType(type: TypeCtor): Boolean {
		return type is BuilderStubType
	}

	@Throws(IOException::class)
	fun fetchComposition(context: Context, url: String, inputStream: InputStream, contentType: String?, fetchType: String?): CompositionResult {
		// A missing content type is treated as JSON, so only the URL suffix can then select ZIP or
		// GZIP.
		val mimeType = contentType ?: "application/json"
		val networkCache = first as DownloadsByProductViewModel?
		val fileExtension: FileExtension
		val result: CompositionResult
		// Only the part before the first '?' is checked for the suffix; a URL ending in
		// ".lottie?v=2" splits to a path ending in ".lottie" and is read as a ZIP.
		if (mimeType.contains("application/zip") || mimeType.contains("application/x-zip") ||
				mimeType.contains("application/x-zip-compressed") || url.split(Regex("\\?"))[0].endsWith(".lottie")) {
			CacheLog.trace()
			fileExtension = FileExtension.ZIP
			// The cache path is taken only when both fetchType and networkCache are non-null: the
			// body is first written to a temp file and parsed from there with url as the cache
			// key, otherwise the stream is parsed directly with a null key.
			result = if (fetchType != null && networkCache != null) {
				val temporaryFile = networkCache.writeTempCacheFile(url, inputStream, fileExtension)
				CompositionFactory.fromZipStreamSync(context, ZipInputStream(FileInputStream(temporaryFile)), url)
			} else {
				CompositionFactory.fromZipStreamSync(context, ZipInputStream(inputStream), null)
			}
		} else if (mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip") ||
				url.split(Regex("\\?"))[0].endsWith(".tgs")) {
			CacheLog.trace()
			fileExtension = FileExtension.GZIP
			result = if (fetchType != null && networkCache != null) {
				val temporaryFile = networkCache.writeTempCacheFile(url, inputStream, fileExtension)
				CompositionFactory.fromJsonInputStreamSync(GZIPInputStream(FileInputStream(temporaryFile)), url)
			} else {
				CompositionFactory.fromJsonInputStreamSync(GZIPInputStream(inputStream), null)
			}
		} else {
			CacheLog.trace()
			fileExtension = FileExtension.JSON
			result = if (fetchType != null && networkCache != null) {
				val temporaryFile = networkCache.writeTempCacheFile(url, inputStream, fileExtension)
				CompositionFactory.fromJsonInputStreamSync(FileInputStream(temporaryFile.absolutePath), url)
			} else {
				CompositionFactory.fromJsonInputStreamSync(inputStream, null)
			}
		}
		// Promotion to a permanent file happens only after a successful parse, so a failed parse
		// leaves the ".temp" file in place and never appears as a finished cache entry.
		if (fetchType != null && result.value != null && networkCache != null) {
			// The true flag asks filenameForUrl for the temporary name, which matches the file
			// writeTempCacheFile produced; stripping ".temp" gives the final name.
			val fileName = DownloadsByProductViewModel.filenameForUrl(url, fileExtension, true)
			val temporaryFile = File(networkCache.parentDir(), fileName)
			val finalFile = File(temporaryFile.absolutePath.replace(".temp", ""))
			val renamed = temporaryFile.renameTo(finalFile)
			finalFile.toString()
			CacheLog.trace()
			// A failed rename is only logged; the parsed result is still returned, so the caller
			// never sees the failure.
			if (!renamed) {
				CacheLog.warning("Unable to rename cache file " + temporaryFile.absolutePath + " to " + finalFile.absolutePath + ".")
			}
		}
		return result
	}

	override fun isNotNullTypeParameter(type: TypeCtor): Boolean {
		return a_2.C(typeConstructor(type)) && !a_2.D(type)
	}

	override fun projectedType(projection: TypeArgumentProjection): UnwrappedKotlinType {
		return a_2.n(projection)
	}

	fun createExtractor(vararg args: Any?): MediaExtractor? {
		// The AtomicBoolean records that loading already failed with ClassNotFoundException; it
		// also serves as the lock so only one thread attempts the load at a time.
		val loadFailed = second as AtomicBoolean
		val constructor: Constructor<*>? = synchronized(loadFailed) {
			if (!(second as AtomicBoolean).get()) {
				// The constructor is fetched again on every call; only a ClassNotFoundException is
				// remembered, after which every later call returns null without trying again.
				try {
					(first as com.google.firebase.remoteconfig.c_2).b()
				} catch (e: ClassNotFoundException) {
					(second as AtomicBoolean).set(true)
					null
				} catch (e: Exception) {
					// Any other loading error is wrapped and thrown but not recorded, so the next
					// call tries again.
					throw RuntimeException("Error instantiating extension", e)
				}
			} else {
				null
			}
		}
		if (constructor == null) {
			return null
		}
		// Instantiation runs outside the lock with the caller's varargs, so concurrent callers can
		// create extractors in parallel.
		return try {
			constructor.newInstance(*args) as MediaExtractor
		} catch (e: Exception) {
			throw IllegalStateException("Unexpected error creating extractor", e)
		}
	}

	override fun intersectTypes(types: ArrayList<*>): UnwrappedKotlinType {
		val size = types.size
		// An empty list is a caller error; a one-element list is returned unchanged by the else
		// branch below.
		if (size == 0) {
			throw IllegalStateException("Expected some types")
		}
		val result: UnwrappedKotlinType
		if (size != 1) {
			val lowerBounds = ArrayList<SimpleKotlinType>(types.size)
			var hasErrorType = false
			var hasFlexibleTypes = false
			// Collects one lower bound per type: a simple type is its own lower bound, and a
			// flexible type contributes its lowerBound and marks the list as mixed.
			for (type in types) {
				val unwrapped = type as UnwrappedKotlinType
				hasErrorType = hasErrorType || TypeChecks.isError(unwrapped)
				val lowerBound: SimpleKotlinType
				if (unwrapped is SimpleKotlinType) {
					lowerBound = unwrapped
				} else {
					if (unwrapped !is FlexibleBounds) {
						throw NoWhenBranchMatchedException()
					}
					lowerBound = unwrapped.lowerBound
					hasFlexibleTypes = true
				}
				lowerBounds.add(lowerBound)
			}
			// One error member makes the whole intersection an error type whose text is the list's
			// toString.
			if (hasErrorType) {
				result = ErrorTypes.createErrorType(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, types.toString())
			} else {
				val intersector = kotlin.reflect.jvm.internal.impl.types.checker.d_2.a
				if (!hasFlexibleTypes) {
					result = intersector.b(lowerBounds)
				} else {
					val upperBounds = ArrayList<SimpleKotlinType>(types.size)
					for (type in types) {
						upperBounds.add(TypeChecks.upperIfFlexible(type as UnwrappedKotlinType))
					}
					result = kotlin.reflect.jvm.internal.impl.types.d_2.a(intersector.b(lowerBounds), intersector.b(upperBounds))
				}
			}
		} else {
			result = types.single() as UnwrappedKotlinType
		}
		return result
	}

	@Synchronized
	fun getUnmodifiableMap(): Map<*, *> {
		// The copy is taken once, on the first call, and cached; later changes to the map in first
		// are not reflected in the returned view.
		if (second == null) {
			second = Collections.unmodifiableMap(HashMap<Any?, Any?>(first as Map<*, *>))
		}
		return second as Map<*, *>
	}

	override fun getArgumentOrNull(type: TypeRef, index: Int): TypeArgumentProjection? {
		// Out-of-range indexes, negative or at least the argument count, give null instead of
		// reaching a_2.l.
		if (index >= 0 && index < a_2.b(type)) {
			return a_2.l(type, index)
		}
		return null
	}

	fun postResult(typefaceResult: TypefaceResult) {
		val status = typefaceResult.result
		val handler = second as Handler
		val callback = first as DownloadsByProductViewModel
		// Status 0 posts the typeface to the callback; any other status posts only the status
		// code, and in both cases the callback runs on the handler's thread.
		if (status == 0) {
			handler.post(ResultRunnable(10, callback, typefaceResult.typeface))
		} else {
			handler.post(StatusRunnable(callback, status, 1))
		}
	}

	override fun isCapturedType(type: TypeRef): Boolean {
		val simpleType = a_2.g(type)
		return (if (simpleType != null) a_2.d(this, simpleType) else null) != null
	}

	fun releaseLock(key: String) {
		// Bookkeeping runs under this object's monitor; the actual unlock happens after the block
		// so the monitor is not held while the lock is released.
		val writeLock = synchronized(this) {
			val locks = first as HashMap<String, WriteLock>
			val value = locks[key]
			Checks.checkNotNull(value, "Argument must not be null")
			val lock = value as WriteLock
			val interestedThreads = lock.interestedThreads
			// A key that is present but has a count below 1 means the caller did not hold the
			// lock; a key that is missing fails the not-null check above first.
			if (interestedThreads < 1) {
				throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + key + ", interestedThreads: " + lock.interestedThreads)
			}
			lock.interestedThreads = interestedThreads - 1
			// Counting example: 2 interested threads drop to 1 and the lock stays mapped; at 1
			// they drop to 0, the entry is removed and the lock goes back to the pool for reuse.
			if (lock.interestedThreads == 0) {
				val removed = locks.remove(key) as WriteLock
				if (removed != lock) {
					throw IllegalStateException("Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + key)
				}
				(second as WriteLockPool).offer(removed)
			}
			lock
		}
		writeLock.lock.unlock()
	}

	override fun getArgument(type: TypeCtor, index: Int): TypeArgumentProjection {
		return a_2.l(type, index)
	}

	override fun isClassTypeConstructor(constructor: TypeMarker): Boolean {
		return a_2.z(constructor)
	}

	override fun getProjectionVariance(projection: TypeArgumentProjection): TypeVariance {
		return a_2.p(projection)
	}

	override fun K(): Int {
		// Forwards to the O_2 held in first; e0, getHeight, getWidth, l, n and close forward the
		// same way.
		return (first as O_2).K()
	}

	override fun asCapturedType(type: TypeRef): TypeArg? {
		return a_2.d(this, type)
	}

	override fun isDenotable(constructor: TypeMarker): Boolean {
		return a_2.t(constructor)
	}

	override fun N(listener: N_2, executor: Executor) {
		// The listener is wrapped with this helper before forwarding, so the wrapped source sees
		// the forwarder rather than the caller's listener.
		val forwarder = ListenerForwarder(4, this, listener)
		(first as O_2).N(forwarder, executor)
	}

	override fun isDefinitelyNotNullType(type: TypeCtor): Boolean {
		val simpleType = a_2.g(type)
		return (if (simpleType != null) a_2.e(simpleType) else null) != null
	}

	override fun isPrimitiveType(type: TypeRef): Boolean {
		return a_2.x(type)
	}

	override fun possibleIntegerTypes(type: TypeRef): Collection<*> {
		return a_2.O(this, type)
	}

	override fun isClassType(type: TypeRef): Boolean {
		return a_2.z(a_2.S(type))
	}

	override fun createFlexibleType(lowerBound: TypeRef, upperBound: TypeRef): UnwrappedKotlinType {
		return a_2.k(this, lowerBound, upperBound)
	}

	override fun capturedTypeConstructor(type: TypeArg): kotlin.reflect.jvm.internal.impl.types.checker.c_2 {
		return a_2.T(type)
	}

	override fun simpleTypeConstructor(type: TypeRef): TypeConstructorNode {
		return a_2.S(type)
	}

	override fun unwrap(type: TypeCtor): UnwrappedKotlinType {
		return a_2.L(type)
	}

	override fun originalIfDefinitelyNotNullable(type: TypeRef): TypeRef {
		// Falls back to the input whenever it is not definitely-not-null or has no original, so
		// the result is never null.
		var result = type
		val definitelyNotNull = a_2.e(type)
		if (definitelyNotNull != null) {
			val original = a_2.M(definitelyNotNull)
			if (original != null) {
				result = original
			}
		}
		return result
	}

	override fun isMarkedNullable(type: TypeRef): Boolean {
		return a_2.B(type)
	}

	override fun asFlexibleType(type: TypeCtor): FlexibleBounds? {
		return a_2.f(type)
	}

	override fun asSimpleType(type: TypeCtor): SimpleKotlinType? {
		return a_2.g(type)
	}

	override fun trimMemory(level: Int) {
		val cache = second as BoundedCache
		// Level 40 or above evicts everything, levels 10 to 19 halve the cache (800 units trim to
		// 400), and any other level, such as 5 or 25, leaves it unchanged.
		if (level >= 40) {
			cache.evictAll()
		} else if (10 <= level && level < 20) {
			cache.trimToSize(cache.size() / 2)
		}
	}

	override fun getParameter(constructor: TypeMarker, index: Int): TypeParameter {
		return a_2.m(constructor, index)
	}

	override fun apply(value: Any?): Any? {
		when (kind) {
			18 -> {
				// Kind 18 pairs the value with the time read from the D_2 in second, in the unit
				// stored in first.
				val unit = first as TimeUnit
				return TimedValue(value, (second as D_2).now(unit), unit)
			}

			else -> {
				// Other kinds map the value to a publisher through the function in second; a null
				// publisher is rejected before it is wrapped.
				val mapped = (second as ShareResultCallback<Any?, Any?>).apply(value)
				NullChecks.requireNonNull(mapped, "The mapper returned a null Publisher")
				return MappedPublisher(mapped as StreamPublisher<*>, BoundMapper(first, 20, value, false), 0)
			}
		}
	}

	override fun get(key: `MemoryCache$Key`): CachedValue? {
		// Only the bounded cache is consulted here; entries that set placed in the weak cache are
		// not returned by this method.
		val value = (second as BoundedCache).get(key) as InternalValue?
		return if (value != null) CachedValue(value.bitmap, value.extras) else null
	}

	override fun captureFromArguments(type: TypeRef, status: CaptureStatus): SimpleKotlinType? {
		return a_2.i(type, status)
	}

	override fun captureStatus(type: TypeArg): CaptureStatus {
		return a_2.j(type)
	}

	override fun substitutionSupertypePolicy(type: TypeRef): SupertypePolicy {
		return a_2.Q(this, type)
	}

	override fun close() {
		(first as O_2).close()
	}

	override fun lowerType(type: TypeArg): UnwrappedKotlinType? {
		return a_2.K(type)
	}

	override fun argumentAt(list: TypeList, index: Int): TypeArgumentProjection {
		val projection: TypeArgumentProjection
		if (list is TypeRef) {
			projection = a_2.l(list, index)
		} else {
			// Only TypeRef and ArgumentList are supported; any other list kind throws and names
			// its class in the message.
			if (list !is ArgumentList) {
				throw IllegalStateException("unknown type argument list type: " + list + ", " + list::class)
			}
			projection = list[index] as TypeArgumentProjection
		}
		return projection
	}

	override fun set(key: `MemoryCache$Key`, bitmap: Bitmap, extras: Map<*, *>) {
		val size = com.bumptech.glide.c_2.G(bitmap)
		val cache = second as BoundedCache
		// A bitmap larger than the whole bounded cache is never stored there: with maxSize 1000
		// and size 1500 the key is removed from the bounded cache and the bitmap goes to the weak
		// cache with its size.
		if (size <= cache.maxSize()) {
			cache.put(key, InternalValue(bitmap, extras, size))
		} else {
			cache.remove(key)
			(first as WeakCache).set(key, bitmap, extras, size)
		}
	}

	override fun e0(): Surface? {
		return (first as O_2).e0()
	}

	override fun identicalArguments(first: TypeRef, second: TypeRef): Boolean {
		return a_2.s(first, second)
	}

	override fun checkSimpleType(type: TypeRef) {
		a_2.I(type)
	}

	override fun parametersCount(constructor: TypeMarker): Int {
		return a_2.N(constructor)
	}

	override fun makeNotNull(type: TypeCtor): TypeCtor {
		return a_2.W(this, type)
	}

	override fun getHeight(): Int {
		return (first as O_2).getHeight()
	}

	override fun getWidth(): Int {
		return (first as O_2).getWidth()
	}

	override fun upperBound(type: TypeBound): SimpleKotlinType {
		return a_2.U(type)
	}

	override fun isOldCapturedType(type: TypeArg): Boolean {
		return type is OldCapturedType
	}

	override fun lowerBound(type: TypeBound): SimpleKotlinType {
		return a_2.J(type)
	}

	override fun hasRecursiveBounds(parameter: TypeParameter, constructor: TypeMarker?): Boolean {
		return a_2.r(parameter, constructor)
	}

	override fun areEqualTypeConstructors(c1: TypeMarker, c2: TypeMarker): Boolean {
		require(c1 is TypeConstructorNode)
		require(c2 is TypeConstructorNode)
		// Constructors match if a_2.a accepts them, the equality axioms in second accept them, or
		// the matching map in first links them in either direction.
		if (!a_2.a(c1, c2)) {
			if (!(second as EqualityAxioms).areEqual(c1, c2)) {
				val matchingAxioms = first as Map<Any?, Any?>?
				if (matchingAxioms != null) {
					val left = matchingAxioms[c1] as TypeConstructorNode?
					val right = matchingAxioms[c2] as TypeConstructorNode?
					if (left != null && left == c2 || right != null && right == c1) {
						return true
					}
				}
				return false
			}
		}
		return true
	}

	override fun isIntersection(constructor: TypeMarker): Boolean {
		return a_2.A(constructor)
	}

	override fun k(): ImageFrame? {
		// The frame from the wrapped source is tagged through wrapImage, which can succeed only
		// once per pending request.
		return wrapImage((first as O_2).k())
	}

	override fun isProjectionNotNull(type: TypeArg): Boolean {
		return a_2.F(type)
	}

	override fun l(): Int {
		return (first as O_2).l()
	}

	override fun hasFlexibleNullability(type: UnwrappedKotlinType): Boolean {
		// True when exactly one of the two bounds is marked nullable, as with a (T..T?) pair.
		return a_2.B(lowerBoundIfFlexible(type)) != a_2.B(upperBoundIfFlexible(type))
	}

	override fun getVariance(parameter: TypeParameter): TypeVariance {
		return VarianceMapper.toTypeVariance(parameter.variance)
	}

	override fun upperBoundIfFlexible(type: TypeCtor): SimpleKotlinType {
		val flexibleType = a_2.f(type)
		if (flexibleType != null) {
			val upper = a_2.U(flexibleType)
			if (upper != null) {
				return upper
			}
		}
		// A type that is neither flexible nor simple fails here with a NullPointerException.
		return a_2.g(type)!!
	}

	override fun n() {
		(first as O_2).n()
	}

	override fun isCommonFinalClassConstructor(constructor: TypeMarker): Boolean {
		return a_2.v(constructor)
	}

	override fun isTypeParameterTypeConstructor(constructor: TypeMarker): Boolean {
		return a_2.C(constructor)
	}

	override fun inspectFlexibleType(type: TypeCtor) {
		a_2.f(type)
	}

	override fun onApplyWindowInsets(view: View, insets: H0_2): H0_2 {
		val applied = a0_2.j(view, insets)
		// When applied.a.m() is true the insets are returned unchanged and the children are not
		// visited.
		if (applied.a.m()) {
			return applied
		}
		// The Rect from the kind 14 constructor is reused on every call; it starts from the
		// applied insets and is lowered side by side to the smallest value any child reports.
		val left = applied.b()
		val rect = first as Rect
		rect.left = left
		rect.top = applied.d()
		rect.right = applied.c()
		rect.bottom = applied.a()
		val parent: ViewGroup = second as ViewPager
		val childCount = parent.childCount
		// Each child receives the full applied insets, not the running minimum; a left inset of 20
		// with children reporting 20 and 0 ends at 0.
		for (i in 0 until childCount) {
			val childInsets = a0_2.b(parent.getChildAt(i), applied)
			rect.left = Math.min(childInsets.b(), rect.left)
			rect.top = Math.min(childInsets.d(), rect.top)
			rect.right = Math.min(childInsets.c(), rect.right)
			rect.bottom = Math.min(childInsets.a(), rect.bottom)
		}
		return applied.f(rect.left, rect.top, rect.right, rect.bottom)
	}

	override fun onComplete() {
		when (kind) {
			19 -> (first as io.reactivex.c_2).onComplete()
			else -> (second as p_2<Any?>).onComplete()
		}
	}

	override fun onError(e: Throwable) {
		when (kind) {
			// Kind 19 lets the predicate in second turn an error into completion; true completes
			// the observer, false passes the error on.
			19 -> {
				val observer = first as io.reactivex.c_2
				val completes: Boolean
				try {
					completes = (second as ErrorCompleteSource).predicate.test(e)
				} catch (e2: Throwable) {
					// Fatal errors thrown by the predicate are rethrown; others are reported
					// together with the original error as a CompositeException.
					FileExtensions.throwIfFatal(e2)
					observer.onError(CompositeException(e, e2))
					return
				}
				if (completes) {
					observer.onComplete()
				} else {
					observer.onError(e)
				}
			}

			else -> (second as p_2<Any?>).onError(e)
		}
	}

	override fun onFailure(throwable: Throwable) {
		// This callback is not expected to run; any failure is turned into an
		// IllegalStateException.
		throw IllegalStateException("Future should never fail. Did it get completed by GC?", throwable)
	}

	override fun onSubscribe(disposable: Disposer) {
		when (kind) {
			19 -> (first as io.reactivex.c_2).onSubscribe(disposable)
			else -> DisposableHelper.replace(first as AtomicReference<Disposer>, disposable)
		}
	}

	override fun onSuccess(value: Any?) {
		when (kind) {
			27 -> (second as p_2<Any?>).onSuccess(value)
			else -> {
				(first as Surface).release()
				(second as SurfaceTexture).release()
			}
		}
	}

	override fun original(type: NotNullType): SimpleKotlinType {
		return a_2.M(type)
	}

	override fun isIntegerLiteralTypeConstructor(constructor: TypeMarker): Boolean {
		return a_2.u(constructor)
	}

	override fun asArgumentList(type: TypeRef): TypeList {
		return a_2.c(type)
	}

	override fun onTypeConstructorChecked(type: TypeRef, constructor: TypeMarker) {
		// Nothing to check here.
	}

	override fun supertypes(constructor: TypeMarker): Collection<*> {
		return a_2.R(constructor)
	}

	override fun asDynamicType(type: TypeCtor): DynamicTypeView? {
		return a_2.h(type)
	}

	override fun withNullability(type: TypeRef, nullable: Boolean): SimpleKotlinType {
		return a_2.V(type, nullable)
	}

	override fun isIntegerLiteralType(type: TypeRef): Boolean {
		return a_2.u(a_2.S(type))
	}

	override fun argumentsCount(type: TypeCtor): Int {
		return a_2.b(type)
	}

	override fun t0(): ImageFrame? {
		return wrapImage((first as O_2).t0())
	}

	override fun toString(): String {
		return when (kind) {
			// Kinds 8 and 28 print their two slots; every other kind uses the default Object text.
			8 -> "QualitySelector{preferredQualities=" + first + ", fallbackStrategy=" + second + "}"
			28 -> "OSOutcomeSourceBody{notificationIds=" + first + ", inAppMessagesIds=" + second + "}"
			else -> super.toString()
		}
	}

	override fun argumentListSize(list: TypeList): Int {
		val count: Int
		if (list is TypeRef) {
			count = a_2.b(list)
		} else {
			if (list !is ArgumentList) {
				throw IllegalStateException("unknown type argument list type: " + list + ", " + list::class)
			}
			count = list.size
		}
		return count
	}

	override fun checkTypeArguments(type: TypeRef) {
		a_2.H(type)
	}

	override fun isStarProjection(projection: TypeArgumentProjection): Boolean {
		return a_2.G(projection)
	}

	override fun isAnyConstructor(constructor: TypeMarker): Boolean {
		return a_2.w(constructor)
	}

	override fun typeConstructor(type: TypeCtor): TypeConstructorNode {
		val simpleType = a_2.g(type)
		// A flexible type is reduced to its lower bound before its constructor is read.
		return a_2.S(simpleType ?: lowerBoundIfFlexible(type))
	}

	fun wrapImage(frame: ImageFrame?): TaggedImageFrame? {
		if (frame == null) {
			return null
		}
		// The pending request is consumed by the first non-null frame: second is cleared below, so
		// the next non-null frame fails this check, while null frames return early and leave the
		// request in place.
		Requirements.checkState(second != null, "Pending request should not be null")
		val request = second as PendingRequest
		// The tag map holds one entry, the request's key paired with only the first of its tag
		// values.
		val pair = Pair(request.tagKey, request.tagValues[0])
		val map = ArrayMap<String, Any?>()
		map[pair.first] = pair.second
		val tagBundle = o0_2(map)
		second = null
		// The size comes from the frame's own width and height, and the capture info keeps only
		// the tag bundle and the frame's timestamp.
		return TaggedImageFrame(frame, Size(frame.width, frame.height), ImageInfoHolder(CaptureImageInfo(null, tagBundle, frame.imageInfo.timestamp)))
	}

	override fun lowerBoundIfFlexible(type: TypeCtor): SimpleKotlinType {
		val flexibleType = a_2.f(type)
		if (flexibleType != null) {
			val lower = a_2.J(flexibleType)
			if (lower != null) {
				return lower
			}
		}
		return a_2.g(type)!!
	}

	fun createTracks(output: ExtractorSink, idGenerator: TrackIds) {
		// One slot per format, sized by the kind 4 constructor; each slot is filled with the track
		// created for the format at the same index.
		val outputs = second as Array<TrackSink?>
		for (i in outputs.indices) {
			// A new id is generated for every format, even when the format brings its own id, so
			// track ids stay unique within the output.
			idGenerator.generateNewId()
			idGenerator.maybeThrowUninitialized()
			val trackOutput = output.track(idGenerator.trackId, 3)
			val format = (first as List<*>)[i] as androidx.media3.common.b_2
			val mimeType = format.m
			// Only CEA-608 and CEA-708 caption formats are accepted; any other MIME type fails the
			// argument check.
			Preconditions.checkArgument("application/cea-608" == mimeType || "application/cea-708" == mimeType,
					"Invalid closed caption MIME type provided: " + mimeType)
			var id = format.b
			// A format without an id takes the id produced by the generator.
			if (id == null) {
				idGenerator.maybeThrowUninitialized()
				id = idGenerator.formatId
			}
			// The emitted format is rebuilt from the copied fields only, so any other field of the
			// input format is not carried over.
			val builder = ChoiceData()
			builder.id = id
			builder.sampleMimeType = mimeType
			builder.selectionFlags = format.e
			builder.language = format.d
			builder.accessibilityChannel = format.E
			builder.initializationData = format.o
			trackOutput.format(androidx.media3.common.b_2(builder))
			outputs[i] = trackOutput
		}
	}

	override fun asDefinitelyNotNullType(type: TypeRef): NotNullType? {
		return a_2.e(type)
	}

	constructor(second: Any?, kind: Int, first: Any?, flag: Boolean) {
		this.kind = kind
		this.second = second
		this.first = first
	}

	constructor(bookmarks: ArrayList<*>, bookmarkMap: HashMap<*, *>, source: BookmarkSource) {
		kind = 5
		second = bookmarks
		// Every bookmark is attached to the source before the helper is used, and first maps
		// bookmark ids to the native objects when built by fromBookmarkManager.
		for (bookmark in bookmarks) {
			(bookmark as Bookmark).attach(source)
		}
		first = bookmarkMap
	}

	constructor(matchingAxioms: HashMap<*, *>?, equalityAxioms: EqualityAxioms, kotlinTypeRefiner: TypeRefiner) {
		kind = 3
		first = matchingAxioms
		second = equalityAxioms
	}

	constructor(compute: ModuleBlock) {
		kind = 12
		first = compute
		// Kind 12 pairs the ModuleBlock with a concurrent map that starts empty.
		second = ConcurrentHashMap<Any, Any>()
	}

	constructor(value: Any?) {
		kind = 10
		first = value
		// Records the thread that created the helper, along with the value.
		second = Thread.currentThread()
	}

	constructor(formats: List<*>) {
		kind = 4
		first = formats
		second = arrayOfNulls<TrackSink>(formats.size)
	}

	constructor(list: ArrayList<*>) {
		kind = 13
		val copy = ArrayList<Any?>()
		first = copy
		// first keeps its own copy, so later changes to the caller's list do not affect it.
		copy.addAll(list)
		val set: Set<*>
		if (list.isEmpty()) {
			set = Collections.emptySet<Any?>()
		} else {
			// Keep only the identifiers shared by every entry.
			val shared = HashSet((list[0] as CameraDetails).getIdentifiers())
			for (i in 1 until list.size) {
				shared.retainAll((list[i] as CameraDetails).getIdentifiers())
			}
			set = shared
		}
		second = set
	}

	constructor(maxSize: Int, weakCache: WeakCache) {
		kind = 17
		first = weakCache
		// The bounded cache is created with a reference to this helper, and first holds the weak
		// cache that oversized bitmaps are sent to.
		second = BoundedCache(maxSize, this)
	}

	constructor(request: SelectionRequest) {
		kind = 1
		first = request
	}

	constructor(kind: Int) {
		this.kind = kind
		when (kind) {
			// Kind 7 pairs the lock map used by releaseLock with the pool that released locks are
			// returned to.
			7 -> {
				first = HashMap<Any?, Any?>()
				second = WriteLockPool(0)
			}

			16 -> first = NodeVector(arrayOfNulls<i_2>(16))
			25 -> {
				// Kind 25 wraps the 512-byte starting buffer in a DataOutputStream;
				// serializeEventMessage resets and reuses both on every call.
				val stream = ByteArrayOutputStream(512)
				first = stream
				second = DataOutputStream(stream)
			}

			26 -> {
				first = SizedPool(22)
				second = BufferQueue()
			}

			28 -> {
				val array = JSONArray()
				val array1 = JSONArray()
				first = array
				second = array1
			}

			else -> first = HashMap<Any?, Any?>()
		}
	}

	constructor(list: List<*>, fallback: QualityFallback) {
		kind = 8
		// At least one quality or a fallback other than NONE is required; the list is copied and
		// wrapped, so callers cannot change it later.
		Requirements.checkArgument(!list.isEmpty() || fallback !== QualityFallback.NONE, "No preferred quality and fallback strategy.")
		first = Collections.unmodifiableList(ArrayList(list))
		second = fallback
	}

	constructor(editText: EditText) {
		kind = 21
		first = editText
		val watcher = EditTextWatcher(editText)
		second = watcher
		editText.addTextChangedListener(watcher)
		// Double-checked locking lets all EditText helpers share one editable factory; the
		// unsynchronized check skips the lock once the instance exists.
		if (WatcherEditableFactory.instance == null) {
			synchronized(WatcherEditableFactory.LOCK) {
				if (WatcherEditableFactory.instance == null) {
					val factory = WatcherEditableFactory()
					try {
						WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false,
								WatcherEditableFactory::class.java.classLoader)
					} catch (e: Throwable) {
						// The class may be missing on this platform; the factory works without it.
					}
					WatcherEditableFactory.instance = factory
				}
			}
		}
		editText.setEditableFactory(WatcherEditableFactory.instance)
	}

	/**
	 * Kind 14 keeps the pager and a Rect that onApplyWindowInsets fills on each call.
	 */
	constructor(pager: ViewPager) {
		kind = 14
		second = pager
		first = Rect()
	}

	constructor(loader: com.google.firebase.remoteconfig.c_2) {
		kind = 15
		first = loader
		// Kind 15 starts with no recorded load failure, so the first createExtractor call tries to
		// load.
		second = AtomicBoolean(false)
	}

	companion object {
		@JvmStatic
		fun createFromQualities(list: List<*>, fallback: QualityFallback): CompositionCacheHelper {
			Requirements.checkNotNull(list, "qualities cannot be null")
			// Stricter than the constructor: an empty list is rejected even when a fallback is
			// given, and every entry must be in VideoQuality.validQualities.
			Requirements.checkArgument(!list.isEmpty(), "qualities cannot be empty")
			for (quality in list as List<VideoQuality>) {
				Requirements.checkArgument(VideoQuality.validQualities.contains(quality), "qualities contain invalid quality: $quality")
			}
			return CompositionCacheHelper(list, fallback)
		}

		@JvmStatic
		fun fromBookmarkManager(manager: NativeBookmarkManager, source: BookmarkSource): CompositionCacheHelper {
			val bookmarks = manager.bookmarks
			val size = bookmarks.size
			val list = ArrayList<Bookmark>(size)
			val map = HashMap<String, NativeBookmark>()
			// Converts each native bookmark into a Bookmark and indexes the native object by id; a
			// repeated id keeps the last native bookmark in the map, while the list keeps every
			// entry.
			for (bookmark in bookmarks) {
				val id = bookmark.id
				val name = bookmark.name
				val pageIndex = bookmark.pageIndex
				val sortKey = bookmark.sortKey
				list.add(Bookmark(pageIndex, sortKey, id, name))
				map[bookmark.id] = bookmark
			}
			return CompositionCacheHelper(list, map, source)
		}

		@JvmStatic
		fun bind(view: View): CompositionCacheHelper {
			// Holds the id reported if a view is missing; it starts as the first id and moves to
			// the second once the first view is found.
			var missingId = 2131362288
			if ((com.bumptech.glide.c_2.B(2131362288, view) as ImageView?) != null) {
				val layout = view as LinearLayout
				val button = com.bumptech.glide.c_2.B(2131363696, view) as MaterialButton?
				if (button != null) {
					return CompositionCacheHelper(22, layout, button)
				}
				missingId = 2131363696
			}
			val resourceName = view.resources.getResourceName(missingId)
			throw NullPointerException("Missing required view with ID: ".plus(resourceName))
		}

		/**
		 * Notifies position-aware modifier nodes of an idle, attached layout node, then repeats for all children.
		 */
		@JvmStatic
		fun dispatchLayoutNodes(node: i_2) {
			val layoutDelegate = node.A
			val state = layoutDelegate.c
			var index = 0
			if (state == `LayoutNode$LayoutState`.Idle && !layoutDelegate.e && !layoutDelegate.d && !node.I && node.C()) {
				var current: androidx.compose.ui.c_2? = node.z.g as androidx.compose.ui.c_2
				// The chain is walked only when the head's aggregate bit 0x100 in e is set, and
				// the walk stops at the first node whose e no longer has that bit.
				if ((current!!.e and 0x100) != 0) {
					while (current != null) {
						if ((current.d and 0x100) != 0) {
							var candidate: androidx.compose.ui.c_2? = current
							var stack: NodeVector? = null
							while (candidate != null) {
								if (candidate is PositionAwareNode) {
									candidate.onGloballyPositioned(NodeUtils.requireCoordinator(candidate, 256))
								} else if ((candidate.d and 0x100) != 0 && candidate is DelegatingNode) {
									var delegateNode: androidx.compose.ui.c_2? = candidate.delegate
									var count = 0
									while (delegateNode != null) {
										if ((delegateNode.d and 0x100) != 0) {
											if (++count == 1) {
												candidate = delegateNode
											} else {
												if (stack == null) {
													stack = NodeVector(arrayOfNulls<androidx.compose.ui.c_2>(16))
												}
												if (candidate != null) {
													stack.add(candidate)
													candidate = null
												}
												stack.add(delegateNode)
											}
										}
										delegateNode = delegateNode.g
									}
									// With exactly one match the loop continues on that delegate
									// without touching the stack.
									if (count == 1) {
										continue
									}
								}
								candidate = NodeUtils.pop(stack)
							}
						}
						if ((current.e and 0x100) == 0) {
							break
						}
						current = current.g
					}
				}
			}
			// The H flag is cleared whether or not the node was dispatched; recursion depth then
			// equals the depth of the layout tree.
			node.H = false
			val children = node.t()
			val size = children.size
			if (size > 0) {
				val content = children.content
				do {
					dispatchLayoutNodes(content[index] as i_2)
				} while (++index < size)
			}
		}
	}
}
