/*
 * Keeps an enabled flag held by the header fragment in step with the back stack of its child
 * fragments.
 */
package app.ui.listeners

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceHeaderFragmentCompat

class BackStackChangeListener(val headerFragment: PreferenceHeaderFragmentCompat) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        val callback = headerFragment.t!!
        // This is recomputed on every change and is true only while the child back stack is empty,
        // so any pushed entry turns it off.
        callback.isEnabled =
            headerFragment.childFragmentManager.backStackEntryCount == 0
    }

    override fun a(fragment: Fragment, pop: Boolean) { }

    override fun b(fragment: Fragment, pop: Boolean) { }

}
