/*
 * RecyclerView adapter that hosts one fragment per quiz page and builds an intro, question or
 * result fragment from each page's screen_type. Fragments, their saved states and their container
 * ids are kept per item id, which always equals the position. onBindViewHolder creates a page's
 * fragment when needed and records which container shows the item. bindFragmentToHolder then adds
 * the fragment in a transaction or moves its view into the holder's FrameLayout. removeFragment
 * and gcFragments tear fragments down, and work is deferred through gcPending while
 * fragmentManager.O() returns true.
 */
package app.ui.pager

import U1.g_2
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.U_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.r_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b0_2
import com.garreno.app.ui.lesson.quiz.QuizResultFragment
import com.garreno.app.ui.lesson.quiz.question.QuestionFragment
import com.garreno.app.ui.lesson.quiz.quiz_intro.QuizIntroFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Question
import com.garreno.persistence.model.QuizPage
import e0.f_2
import e0.k
import java.util.concurrent.CopyOnWriteArrayList

class QuizPagerAdapter(val fragmentManager: FragmentManager, val lifecycle: r_2) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Fragments, their saved states and their container view ids, keyed by item id
    val fragments = k<Fragment>(null)
    val savedStates = k<Fragment.SavedState>(null)
    val viewIdsByItemId = k<Int>(null)
    val transactionHelper : a3.c_2

    /**
     * Must be assigned before the adapter is queried. getItemCount and onBindViewHolder read it
     * directly, and reading a lateinit property before assignment throws.
     */
    lateinit var quizPages : ArrayList<QuizPage>
    var mediator: u4.b_2? = null
    /**
     * While true, gcFragments only removes fragments of out-of-range items and leaves gcPending
     * set.
     */
    var blockRemoval = false
    /**
     * Set only by removeFragment when it has to stop early; gcFragments returns at once while this
     * is false.
     */
    var gcPending = false

    init {
        transactionHelper = a3.c_2()
        transactionHelper.a = CopyOnWriteArrayList()
        blockRemoval = false
        gcPending = false
        // Calls the superclass directly, because this class's own override of setHasStableIds
        // always throws.
        super.setHasStableIds(true)
    }

    /**
     * Item ids are positions, so an id is valid only inside 0 until itemCount. For example, with 5
     * pages, ids 0 to 4 pass and 5 fails.
     */
    fun hasItemId(itemId: Long) = itemId >= 0 && itemId < itemCount

    override fun setHasStableIds(hasStableIds: Boolean) {
        throw UnsupportedOperationException(
            "Stable Ids are required for the adapter to function properly, and the adapter takes care " +
                    "of setting the flag.")
    }

    override fun getItemCount(): Int {
        return if (quizPages.isEmpty()) 0 else quizPages.size
    }

    /**
     * Because the id is the position, out-of-range fragments are detected only by the range test
     * in hasItemId.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        g_2.b(mediator == null)
        val newMediator = u4.b_2(this)
        mediator = newMediator
        // hook the mediator to the pager, to this adapter and to the lifecycle
        newMediator.d = u4.b_2.a(recyclerView)
        newMediator.a = PagerCallback(newMediator, 2)
        newMediator.d.d(newMediator.a)
        newMediator.b = b0_2(newMediator, 1)
        registerAdapterDataObserver(newMediator.b)
        newMediator.c = i4.a_2(newMediator, 5)
        lifecycle.a(newMediator.c)
    }

    /**
     * Each page gets an empty FrameLayout that fills the parent (-1 for both sizes) and has a
     * freshly generated id. itemIdForViewId uses that id to map a container back to its item, and
     * view saving is disabled on the container itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container = FrameLayout(parent.context)
        container.layoutParams = ViewGroup.LayoutParams(-1, -1)
        container.id = View.generateViewId()
        container.isSaveEnabled = false
        return u4.c_2(container)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder_ = holder as u4.c_2
        val viewHolderId = holder_.getItemId() as Long
        val containerId = (holder_.itemView as FrameLayout).id
        // For example, if this container was recorded for item 3 and is now bound for item 7, this
        // returns 3. Item 3's fragment and record are then removed before 7 is recorded.
        val boundItemId: Long? = itemIdForViewId(containerId)

        if (
            boundItemId != null
            && boundItemId != viewHolderId
            ) {
            // the container still shows another item: remove that fragment and its binding
            removeFragment(boundItemId!!)
            viewIdsByItemId.j(boundItemId!!)
        }
        viewIdsByItemId.i(/*key (viewHolderId) -> value (containerId)*/viewHolderId, containerId)

        // A new fragment is built only when fragments.f for this position returns a negative
        // value. Null page data is replaced by an empty Lesson or Question, so every fragment gets
        // a non-null argument.
        if (fragments.f(position.toLong()) < 0) {
            var lesson: Lesson?
            val fragment: Fragment
            // screen_type picks the fragment class. Any type other than INTRO, QUESTION or RESULT
            // falls back to a QuestionFragment.
            if (quizPages.get(position).screen_type.equals("INTRO")) {
                lesson = quizPages.get(position).lesson
                fragment = QuizIntroFragment()
                val bundle = Bundle()
                if (lesson == null) {
                    lesson = Lesson()
                }
                bundle.putParcelable("lesson", lesson)
                fragment.setArguments(bundle)
            } else if (quizPages.get(position).screen_type.equals("QUESTION")) {
                var question = quizPages.get(position).question
                fragment = QuestionFragment()
                val bundle = Bundle()
                if (question == null) {
                    question = Question()
                }
                bundle.putParcelable("question", question)
                fragment.setArguments(bundle)
            } else if (quizPages.get(position).screen_type.equals("RESULT")) {
                lesson = quizPages.get(position).lesson
                fragment = QuizResultFragment()
                val bundle = Bundle()
                if (lesson == null) {
                    lesson = Lesson()
                }
                bundle.putParcelable("question", lesson)
                fragment.setArguments(bundle)
            } else {
                var question = quizPages.get(position).question
                fragment = QuestionFragment()
                val bundle = Bundle()
                if (question == null) {
                    question = Question()
                }
                bundle.putParcelable("question", question)
                fragment.setArguments(bundle)
            }
            // the item id is the position
            fragment.setInitialSavedState(savedStates.d(position.toLong()) as Fragment.SavedState?)
            fragments.i(position.toLong(), fragment)
        }

        // only bind the fragment to a page that is attached to the window
        if (holder_.itemView.isAttachedToWindow) {
            bindFragmentToHolder(holder_)
        }

        // Each bind gives a deferred collection a chance to run; gcFragments returns at once
        // unless gcPending is set.
        gcFragments()
    }
    /**
     * A holder bound while detached gets its fragment here, once its container reaches the window.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        bindFragmentToHolder(holder as u4.c_2)
        gcFragments()
    }
    /**
     * Returning true lets RecyclerView recycle the holder even when it reports transient state.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return true
    }
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val holder_ = holder as u4.c_2
        val containerId = (holder_.itemView as FrameLayout).id
        /* this ViewHolder may still have a fragment attached, so remove it if it is bound */
        val boundItemId = itemIdForViewId(containerId)
        if (boundItemId != null) {
            removeFragment(boundItemId)
            viewIdsByItemId.j(boundItemId)
        }
    }
    /**
     * Loops over every index of viewIdsByItemId and returns h(ix) for the index whose l(ix) equals
     * viewId, or null when there is no match. A second match throws, so each container id may be
     * recorded for only one item.
     */
    fun itemIdForViewId(viewId: Int): Long? {
        var boundItemId: Long? = null
        for (ix in 0 until viewIdsByItemId.k()) {
            if (viewIdsByItemId.l(ix) == viewId) {
                if (boundItemId != null) {
                    throw IllegalStateException("Design assumption violated: a ViewHolder can only be bound to one item at a time.")
                }
                boundItemId = viewIdsByItemId.h(ix)
            }
        }
        return boundItemId
    }
    /**
     * mediator!! throws if this runs without a prior attach. Clearing mediator at the end lets a
     * later onAttachedToRecyclerView pass its mediator == null check.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        val oldMediator = mediator!!
        u4.b_2.a(recyclerView).i(oldMediator.a)
        val adapter = oldMediator.f
        adapter.unregisterAdapterDataObserver(oldMediator.b)
        adapter.lifecycle.c(oldMediator.c)
        oldMediator.d = null
        mediator = null
    }
    fun gcFragments() {
        if (!gcPending) {
            return
        }
        // While fragmentManager.O() returns true, nothing is collected and gcPending stays set for
        // a later bind or attach.
        if (fragmentManager.O()) {
            return
        }
        /* collect the fragments of items that no longer exist and, unless removal is blocked,
         the fragments that are no longer bound to a container */
        val toRemove = f_2<Long>(0)
        for (ix in 0 until fragments.k()) {
            val itemId = fragments.h(ix)
            // For example, with 3 pages, a fragment stored for item 4 fails hasItemId, so it is
            // queued and its container record is removed.
            if (!hasItemId(itemId)) {
                toRemove.add(itemId)
                viewIdsByItemId.j(itemId)
            }
        }

        if (!blockRemoval) {
            // gcPending is cleared only when this full pass runs.
            gcPending = false
            for (ix in 0 until fragments.k()) {
                val itemId = fragments.h(ix)
                if (viewIdsByItemId.f(itemId) < 0) {
                    val fragment = fragments.d(itemId) as Fragment?
                    if (fragment == null || fragment.view == null || fragment.view!!.getParent() == null) {
                        toRemove.add(itemId)
                    }
                }
            }
        }
        // Removal runs after both loops, so fragments is not changed while it is being iterated.
        for (itemId2 in toRemove) {
            removeFragment(itemId2!!)
        }
    }


    /**
     * Puts the holder's fragment into the holder's container, choosing a case from
     * fragment.isAdded() and the fragment's view. An added fragment without a view waits for its
     * view. An added fragment with a view goes through attachView. A fragment that is not added
     * gets an add transaction. When fragmentManager.O() returns true, binding is retried through
     * the lifecycle unless fragmentManager.K is set.
     */
    fun bindFragmentToHolder(holder: u4.c_2) {
        val itemID = holder.itemId
        val fragment = fragments.d(itemID) as Fragment?
        if (fragment == null) {
            throw IllegalStateException("Design assumption violated.")
        }
        val itemView = holder.itemView as FrameLayout
        val view = fragment.view
        // A fragment that is not added yet already has a view is inconsistent, so this throws.
        if (!fragment.isAdded() && view != null) {
            throw IllegalStateException("Design assumption violated.")
        }
        if (fragment.isAdded() && view == null) {
            // the view is not created yet: attach it once the fragment has created it
            val operation = u4.a_2(this, fragment, itemView)
            (fragmentManager.o.b as CopyOnWriteArrayList<U_2>).add(U_2(operation, false))
            return
        }
        // A view already in this container is left alone, and a view sitting elsewhere is moved
        // here.
        if (fragment.isAdded() && view != null && view.parent != null) {
            if (view.parent != itemView) {
                attachView(view, itemView)
            }
            return
        }

        if (fragment.isAdded()) {
            attachView(view!!, itemView)
            return
        }

        if (!fragmentManager.O()) {
            val operation = u4.a_2(this, fragment, itemView)
            (fragmentManager.o.b as CopyOnWriteArrayList<U_2>).add(U_2(operation, false))
            // registered transaction callbacks run before the fragment is added
            val onPost = ArrayList<Any>()
            val iterator = transactionHelper.a.iterator()
            if (iterator.hasNext()) {
                A3.j_2.E(iterator.next())
                throw NullPointerException()
            }
            try {
                fragment.setMenuVisibility(false)
                val fragmentTransaction = androidx.fragment.app.a_2(fragmentManager)
                // The fragment is tagged "f" plus its item id, for example "f2" for page 2.
                fragmentTransaction.d(0, fragment, "f" + holder.getItemId(), 1)
                fragmentTransaction.k(fragment, Lifecycle.State.STARTED)
                fragmentTransaction.h()
                mediator!!.b(false)
            } finally {
                a3.c_2.a(onPost)
            }
        } else {
            if (fragmentManager.K) {
                return
            }
            // retry the binding once the lifecycle allows fragment transactions
            lifecycle.a(androidx.lifecycle.j_2(this, holder))
        }
    }
    /**
     * First empties the container holding the fragment's view, so the page is cleared even when
     * the rest is deferred. A fragment that was never added only goes to fragments.j. When
     * fragmentManager.O() returns true, the method stops and sets gcPending so gcFragments can
     * retry. Otherwise the state of an in-range fragment is saved with saveFragmentInstanceState
     * into savedStates, which onBindViewHolder passes to setInitialSavedState, and then the
     * fragment goes through a transaction.
     */
    fun removeFragment(itemId: Long) {
        val fragment = fragments.d(itemId) as Fragment?

        if (fragment == null) return
        if (fragment.view != null) {
            val viewParent = fragment.view!!.parent
            if (viewParent != null) {
                (viewParent as FrameLayout).removeAllViews()
            }
        }

        if (!hasItemId(itemId)) {
            savedStates.j(itemId)
        }
        if (!fragment.isAdded()) {
            fragments.j(itemId)
            return
        }

        if (fragmentManager.O()) {
            gcPending = true
            return
        }
        if (fragment.isAdded() && hasItemId(itemId)) {
            // only keep the states of fragments whose items are still in the adapter
            val onPost = ArrayList<Any>()
            val iterator = transactionHelper.a.iterator()
            if (iterator.hasNext()) {
                A3.j_2.E(iterator.next())
                throw NullPointerException()
            }
            val savedState = fragmentManager.saveFragmentInstanceState(fragment)
            a3.c_2.a(onPost)
            savedStates.i(itemId, savedState)
        }

        val onPost = ArrayList<Any>()
        val iterator = transactionHelper.a.iterator()
        if (iterator.hasNext()) {
            A3.j_2.E(iterator.next())
            throw NullPointerException()
        }
        try {
            val fragmentTransaction = androidx.fragment.app.a_2(fragmentManager)
            fragmentTransaction.j(fragment)
            fragmentTransaction.h()
            fragments.j(itemId)
        } finally {
            a3.c_2.a(onPost)
        }
    }

    companion object {
        /**
         * Makes source the only child of dest, and throws if dest already has more than one child.
         * For example, if dest holds an old page view and source sits in another container, dest
         * is emptied, source leaves its old parent, and then source is added.
         */
        fun attachView(source: View, dest: FrameLayout) {
            if (dest.childCount > 1) {
                throw IllegalStateException("Design assumption violated.")
            }
            if (source.parent === dest) { // nothing to do
                return
            }
            if (dest.childCount > 0) {
                dest.removeAllViews()
            }
            if (source.parent != null) {
                (source.parent as ViewGroup).removeView(source)
            }
            dest.addView(source)
        }
    }
}
