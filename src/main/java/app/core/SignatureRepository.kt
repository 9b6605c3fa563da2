/*
 * An adapter whose behaviour is picked by kind at construction and which sends most interface
 * calls on to target. Some constructors build target themselves: a database helper, a text view or
 * edit text helper, a spring-based vectorized float spec, an AtomicInteger or an ApiVariant.
 * Others take target as given. Every method that uses target casts it to the type that method
 * expects, so a caller must only call the methods that match the instance's target, or a
 * ClassCastException follows. The signature methods open the database through target, write inside
 * a transaction, and close the database before returning.
 */
package app.core

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.foundation.text.KeyCommand
import androidx.recyclerview.widget.RecyclerView
import binding.LayoutBinding
import checks.Preconditions
import com.android.installreferrer.api.InstallReferrerStateListener
import com.garreno.app.ui.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pspdfkit.internal.al
import com.pspdfkit.internal.x5_2
import com.pspdfkit.signatures.Signature
import compat.ApiVariant
import config.SemanticsConfig
import coroutines.TaskContinuation
import counter.ResourceCounter
import edittext.EditTextHelper
import floatspec.VectorizedFloatSpec
import input.KeyConversions
import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.BooleanSupplier
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObserverResourceWrapper
import io.reactivex.internal.subscribers.SubscriberResourceWrapper
import keys.KeyMapping
import keys.MappedKeys
import lazylist.MeasuredListItem
import nodes.DelegatingModifier
import nodes.NodeStacks
import nodes.SemanticsModifier
import org.json.JSONObject
import scroll.ScrollIntoViewDefaults
import scroll.ScrollIntoViewSpec
import spec.FloatSpecHolder
import spring.PerDimensionAnimations
import textview.TextViewHelper
import vectors.NodeVector
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Queue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.min

/**
 * Declares many unrelated interfaces so that one type can be plugged into Rx callbacks, animation
 * specs, scrolling, key handling and task completion listeners. For a given instance, only the
 * members that match its kind and target work.
 */
class SignatureRepository : VectorizedSpec, Consumer<Any>, Function<Any, Any>, Predicate<Any>,
    ScrollIntoViewSpec, SingleObserver<Any>, LayoutBinding, KeyMapping,
    InstallReferrerStateListener, ResourceCounter, OnCompleteListener<Any?> {
    // selects which of the implemented behaviours this instance provides
    @JvmField
    val kind: Int

    // the object the selected behaviour works on
    @JvmField
    var target: Any? = null

    /**
     * Sets only kind and leaves target null, skipping the per-kind setup that the single-argument
     * constructor does.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                target = null
            }
            // Kind 21 holds a counter that starts at zero.
            21 -> {
                target = AtomicInteger(0)
                if (TextUtils.isEmpty("GLOBAL")) {
                    throw IllegalArgumentException("resourceName cannot be empty or null!")
                }
            }
            // The ApiVariant depends on the platform level: API 28 and above get 16, and older
            // versions get 17.
            25 -> {
                target = if (Build.VERSION.SDK_INT >= 28) ApiVariant(16) else ApiVariant(17)
            }
            else -> {
                // Any kind not listed above, 8 included among the checked ones, gets the default
                // scroll-into-view animation spec as its target.
                target = ScrollIntoViewDefaults.animationSpec
            }
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The helper opens the database named "pspdfkit_db". saveSignature, loadSignatures and
     * removeSignatures all cast target to this helper.
     */
    constructor(context: Context) {
        kind = 28
        target = x5_2(context, "pspdfkit_db")
    }

    /**
     * Only the RecyclerView is kept as target, under kind 20.
     */
    constructor(layout: FrameLayout, recyclerView: RecyclerView) {
        kind = 20
        target = recyclerView
    }

    constructor(view: TextView) {
        kind = 18
        // The null check runs before wrapping, so a null view fails here instead of inside the
        // helper.
        Preconditions.checkNotNull(view, "textView cannot be null")
        target = TextViewHelper(view)
    }

    constructor(text: EditText) {
        kind = 17
        Preconditions.checkNotNull(text, "editText cannot be null")
        target = EditTextHelper(text)
    }

    /**
     * With a visibility threshold, one FloatSpring is built per dimension, each using that
     * dimension's threshold; a 2-dimensional threshold gives two springs. Without a threshold, a
     * single FloatSpecHolder serves all dimensions. The result becomes the VectorizedFloatSpec
     * that valueAt, velocityAt, durationNanos and endVelocity delegate to.
     */
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: AnimationVector?) {
        kind = 0
        val animations: FloatAnimations
        if (visibilityThreshold != null) {
            val perDimension = PerDimensionAnimations()
            animations = perDimension
            perDimension.specs = (0 until visibilityThreshold.size()).map {
                FloatSpring(dampingRatio, stiffness, visibilityThreshold.get(it))
            }
        } else {
            animations = FloatSpecHolder(dampingRatio, stiffness)
        }
        target = VectorizedFloatSpec(animations)
    }

    /**
     * Turns hardware key events into text-editing commands by their modifiers. Any key a branch
     * does not recognise, and any event with no modifier, goes to target's own KeyMapping. For
     * example, Ctrl+Shift+Left gives SELECT_LEFT_WORD, Ctrl+Left gives LEFT_WORD, and Ctrl+A falls
     * through unless it equals one of the listed keys.
     */
    override fun map(event: KeyEvent): KeyCommand? {
        // The Shift+Ctrl chord must be tested before Ctrl alone. Otherwise the Ctrl branch would
        // take it and select-word chords would only move the cursor.
        if (event.isShiftPressed&&event.isCtrlPressed) {
            val key = KeyConversions.keyOf(event.keyCode)
            var cmd: KeyCommand? = null
            if (key == MappedKeys.directionLeft) {
                cmd = KeyCommand.SELECT_LEFT_WORD
            } else if (key == MappedKeys.directionRight) {
                cmd = KeyCommand.SELECT_RIGHT_WORD
            } else if (key == MappedKeys.directionUp) {
                cmd = KeyCommand.SELECT_PREV_PARAGRAPH
            } else if (key == MappedKeys.directionDown) {
                cmd = KeyCommand.SELECT_NEXT_PARAGRAPH
            }
            return cmd ?: (target as KeyMapping).map(event)
        } else if (event.isCtrlPressed) {
            val key = KeyConversions.keyOf(event.keyCode)
            var cmd: KeyCommand? = null
            if (key == MappedKeys.directionLeft) {
                cmd = KeyCommand.LEFT_WORD
            } else if (key == MappedKeys.directionRight) {
                cmd = KeyCommand.RIGHT_WORD
            } else if (key == MappedKeys.directionUp) {
                cmd = KeyCommand.PREV_PARAGRAPH
            } else if (key == MappedKeys.directionDown) {
                cmd = KeyCommand.NEXT_PARAGRAPH
            } else if (key == MappedKeys.backspaceShortcut) {
                cmd = KeyCommand.DELETE_PREV_CHAR
            } else if (key == MappedKeys.delete) {
                cmd = KeyCommand.DELETE_NEXT_WORD
            } else if (key == MappedKeys.backspace) {
                cmd = KeyCommand.DELETE_PREV_WORD
            } else if (key == MappedKeys.deselectShortcut) {
                cmd = KeyCommand.DESELECT
            }
            return cmd ?: (target as KeyMapping).map(event)
        } else if (event.isShiftPressed) {
            val key = KeyConversions.keyOf(event.keyCode)
            var cmd: KeyCommand? = null
            if (key == MappedKeys.moveHome) {
                cmd = KeyCommand.SELECT_LINE_LEFT
            } else if (key == MappedKeys.moveEnd) {
                cmd = KeyCommand.SELECT_LINE_RIGHT
            }
            return cmd ?: (target as KeyMapping).map(event)
        } else if (event.isAltPressed) {
            val key = KeyConversions.keyOf(event.keyCode)
            var cmd: KeyCommand? = null
            if (key == MappedKeys.backspace) {
                cmd = KeyCommand.DELETE_FROM_LINE_START
            } else if (key == MappedKeys.delete) {
                cmd = KeyCommand.DELETE_TO_LINE_END
            }
            return cmd ?: (target as KeyMapping).map(event)
        }
        return (target as KeyMapping).map(event)
    }

    /**
     * The action depends on kind. Kind 1 runs the Action and ignores obj. Kind 13 queues the item.
     * Kinds 14 and above set the incoming Disposable into a subscriber or an observer resource
     * wrapper. In RxJava, DisposableHelper.set disposes the previous disposable, or disposes the
     * new one if the wrapper is already disposed.
     */
    override fun accept(obj: Any) {
        when (kind) {
            1 -> {
                (target as Action).run()
            }
            13 -> {
                val item = obj as io.reactivex.internal.operators.flowable.B_2
                (target as Queue<Any?>).offer(item)
            }
            14 -> {
                val disposable = obj as Disposable
                val wrapper = target as SubscriberResourceWrapper<*>
                DisposableHelper.set(wrapper, disposable)
            }
            else -> {
                val disposable = obj as Disposable
                val wrapper = target as ObserverResourceWrapper<*>
                DisposableHelper.set(wrapper, disposable)
            }
        }
    }

    /**
     * Kind 2 unpacks exactly two elements into the BiFunction; an array of three fails with "Array
     * of size 2 expected but got 3". Kind 4 sorts the list in place with target's comparator and
     * returns that same list. The other kinds wrap value in a one-element array and pass it to
     * target's combiner. Kind 15 and the default also reject a null result, which kind 12 does not
     * check.
     */
    override fun apply(value: Any): Any {
        when (kind) {
            2 -> {
                val values = value as Array<*>
                if (values.size != 2) {
                    throw IllegalArgumentException("Array of size 2 expected but got " + values.size)
                }
                val first = values[0]
                val second = values[1]
                return (target as BiFunction<Any?, Any?, Any>).apply(first, second)
            }
            4 -> {
                val list = value as MutableList<Any?>
                Collections.sort(list, target as Comparator<Any?>)
                return list
            }
            12 -> {
                return (target as io.reactivex.internal.operators.flowable.i_2).e.apply(arrayOf(value))
            }
            15 -> {
                val combined = (target as io.reactivex.internal.operators.flowable.f_2).d.apply(arrayOf(value))
                ObjectHelper.requireNonNull(combined, "The combiner returned a null value")
                return combined
            }
            else -> {
                val combined = (target as io.reactivex.internal.operators.observable.e_2).e.apply(arrayOf(value))
                ObjectHelper.requireNonNull(combined, "The combiner returned a null value")
                return combined
            }
        }
    }

    /**
     * The spring-based spec always reports a finite duration.
     */
    override fun isInfinite(): Boolean {
        return false
    }

    /**
     * Writes one row whose signature_json column holds the string form of signature.r().
     * insertOrThrow throws on failure, which skips setTransactionSuccessful, so endTransaction
     * rolls the insert back. The finally block ends the transaction and closes the database in
     * both cases.
     */
    fun saveSignature(signature: Signature) {
        al.a(signature, "signature")
        val list = Collections.singletonList(signature)
        al.a(list as Any, "signatures")
        val writableDatabase = (target as x5_2).getWritableDatabase()
        writableDatabase.beginTransaction()
        try {
            // One ContentValues is reused for every row; each pass overwrites its single key.
            val arrayList = ContentValues()
            for (signature1 in list) {
                arrayList.put("signature_json", signature1.r().toString())
                writableDatabase.insertOrThrow("signatures", null, arrayList)
            }
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
            writableDatabase.close()
        }
    }

    /**
     * Estimates the scroll distance to targetIndex. It takes the average visible item size plus
     * spacing and multiplies it by the index distance from state.c(). It then adds targetOffset,
     * limited in size to one average item, and subtracts state.d(). For example, sizes 100, 120
     * and 80 with spacing 10 give 110. With targetIndex 7 and c() = 4 that is 330, and a
     * targetOffset of -150 is limited to -110, giving 220 minus d().
     */
    fun computeItemOffset(targetIndex: Int, targetOffset: Int): Float {
        val state = target as androidx.compose.foundation.lazy.d_2
        val layoutInfo = state.e()
        val items = layoutInfo.visibleItems
        val size = items.size
        var sizeSum = 0
        for (i in 0 until size) {
            sizeSum += (items[i] as MeasuredListItem).size
        }
        // The integer division truncates, and an empty visible list makes it throw
        // ArithmeticException.
        val averageSize = sizeSum / items.size + layoutInfo.itemSpacing
        val indexDelta = targetIndex - state.c()
        val clamped = min(abs(targetOffset), averageSize)
        return (averageSize * indexDelta).toFloat() + (if (targetOffset < 0) clamped * -1 else clamped) - state.d()
    }

    /**
     * Returns the smallest shift that brings the span from offset to offset+visibleSize into view.
     * The result is 0 if the span already fits, or if it starts before 0 and ends past maxOffset.
     * With offset -30, size 100 and max 500, the start gap of 30 is smaller than the end gap of
     * -430, so the result is -30. With offset 450, the end overflow of 50 wins and 50 is returned.
     */
    fun coerceOffset(offset: Float, visibleSize: Float, maxOffset: Float): Float {
        // && binds tighter than ||, so this is two separate span cases joined by or.
        return if (offset < 0 && offset+visibleSize > maxOffset||(offset >= 0 && offset+visibleSize <= maxOffset)) {
            0f
        } else {
            val currentSize = offset.absoluteValue
            val newSize = (offset+visibleSize - maxOffset)
            if (currentSize < newSize.absoluteValue) {
                offset
            } else {
                newSize
            }
        }
    }

    /**
     * Reads every row into a Signature built by Signature.d from the row's _id and its parsed
     * JSON. A malformed JSON string throws JSONException out of the method after the finally block
     * has closed the cursor and the database.
     */
    fun loadSignatures(): ArrayList<Signature> {
        val arrayList = ArrayList<Signature>()
        val readableDatabase = (target as x5_2).getReadableDatabase()
        val rawQuery = readableDatabase.rawQuery("SELECT * FROM signatures", null)
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    val columnIndex = rawQuery.getColumnIndex("_id")
                    val columnIndex2 = rawQuery.getColumnIndex("signature_json")
                    // The column indexes are the same for every row. If either column is missing,
                    // every row is skipped and an empty list comes back. In a Kotlin do-while,
                    // continue still evaluates moveToNext, so the loop cannot spin on one row.
                    if (columnIndex == -1 || columnIndex2 == -1) {
                        continue
                    }
                    arrayList.add(
                        Signature.d(
                            rawQuery.getLong(columnIndex),
                            JSONObject(rawQuery.getString(columnIndex2))
                        )
                    )
                } while (rawQuery.moveToNext())
            }
            // The finally block runs after this return value is computed, so the list is complete
            // before the cursor and the database close.
            return arrayList
        } finally {
            if (!rawQuery.isClosed) {
                rawQuery.close()
            }
            readableDatabase.close()
        }
    }

    /**
     * Walks the node chain from layoutNode.z.g along g links, looking for the first
     * SemanticsModifier. A node is only examined when bit 8 of its d mask is set, and the walk
     * stops once bit 8 of its e mask is clear. Inside a node, delegates are searched depth first.
     * The match's b field, the layout node and a fresh SemanticsConfig form the returned node. If
     * no match exists, the !! on found throws NullPointerException.
     */
    fun createSemanticsNode(): androidx.compose.ui.semantics.b_2 {
        val layoutNode = target as androidx.compose.ui.node.i_2
        var node: androidx.compose.ui.c_2? = layoutNode.z.g as androidx.compose.ui.c_2
        var found: androidx.compose.ui.c_2? = null
        // walk the node chain for the first semantics node, descending into delegates
        if ((node!!.e and 8) != 0) {
            outer@ while (node != null) {
                if ((node.d and 8) != 0) {
                    var current: androidx.compose.ui.c_2? = node
                    var stack: NodeVector? = null
                    while (current != null) {
                        if (current is SemanticsModifier) {
                            found = current
                            break@outer
                        }
                        if ((current.d and 8) != 0 && current is DelegatingModifier) {
                            var delegate = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.d and 8) != 0) {
                                    // The first matching delegate becomes current directly, so the
                                    // common single-delegate case needs no stack. From the second
                                    // match on, the pending current and each further delegate are
                                    // pushed onto a 16-slot NodeVector to be visited later.
                                    if (++count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeVector(arrayOfNulls<androidx.compose.ui.c_2>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.g
                            }
                            // With exactly one match, the search descends into it without popping.
                            // With zero or several matches, the next node is taken from the stack.
                            if (count == 1) {
                                continue
                            }
                        }
                        // Takes the next pending node from stack once the current branch is used
                        // up.
                        current = NodeStacks.pop(stack)
                    }
                }
                if ((node.e and 8) == 0) {
                    break
                }
                node = node.g
            }
        }
        val outerNode = found!!.b
        return androidx.compose.ui.semantics.b_2(outerNode, false, layoutNode, SemanticsConfig())
    }

    /**
     * A target index that is not visible gives 0, which cannot be told apart from a visible item
     * whose offset is 0.
     */
    fun itemOffset(index: Int): Int {
        val items = (target as androidx.compose.foundation.lazy.d_2).e().visibleItems
        val item = items.firstOrNull { (it as MeasuredListItem).index == index }
        return if (item != null) (item as MeasuredListItem).offset else 0
    }

    /**
     * Every id is checked before the database opens, so a single signature whose k() is -1 aborts
     * the call with nothing deleted. The ids are joined into one IN list, so the ids 3, 7 and 9
     * become "3,7,9" once the trailing comma is trimmed. An empty list makes setLength(-1) throw
     * an index exception, and the transaction then ends without committing.
     */
    fun removeSignatures(signatures: List<Signature>) {
        al.a(signatures as Any, "signatures")
        for (signature in signatures) {
            if (signature.k() == -1L) {
                throw IllegalArgumentException("Trying to remove the signature from the database whose id is not set.")
            }
        }
        val writableDatabase = (target as x5_2).getWritableDatabase()
        writableDatabase.beginTransaction()
        try {
            val stringBuilder = StringBuilder()
            for (signature2 in signatures) {
                stringBuilder.append(signature2.k())
                stringBuilder.append(",")
            }
            stringBuilder.setLength(stringBuilder.length - 1)
            writableDatabase.execSQL(
                "DELETE FROM signatures WHERE _id IN (" + stringBuilder.toString() + ")"
            )
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
            writableDatabase.close()
        }
    }

    /**
     * This method and durationNanos, velocityAt and endVelocity only work on instances made by the
     * spring constructor, whose target is a VectorizedFloatSpec.
     */
    override fun valueAt(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return (target as VectorizedFloatSpec).valueAt(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun durationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long {
        return (target as VectorizedFloatSpec).durationNanos(initialValue, targetValue, initialVelocity)
    }

    /**
     * Turns a finished Task into a coroutine resumption. A failure is checked first and resumes
     * with that exception. A task that was cancelled without an exception cancels the
     * continuation. Any other task resumes with its result.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val continuation = target as TaskContinuation<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    override fun onError(e: Throwable) {
        (target as CompletableObserver).onError(e)
    }

    override fun onSubscribe(d: Disposable) {
        (target as CompletableObserver).onSubscribe(d)
    }

    /**
     * The success value is discarded; a CompletableObserver only learns that the work completed.
     */
    override fun onSuccess(t: Any) {
        (target as CompletableObserver).onComplete()
    }

    override fun velocityAt(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return (target as VectorizedFloatSpec).velocityAt(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun endVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return (target as VectorizedFloatSpec).endVelocity(initialValue, targetValue, initialVelocity)
    }

    /**
     * Returns the negation of target's supplier and ignores obj, so a supplier that reports true
     * makes the test fail.
     */
    override fun test(obj: Any): Boolean {
        return !(target as BooleanSupplier).getAsBoolean()
    }


}
