/*
 * Holds an action menu's activity, item list, title, showing flag and listeners, and copies item
 * changes into the attached menu fragment. Only attach sets the fragment field, and only while
 * showing. dismissMenu can clear it, so every update checks it for null first. Subclasses decide
 * what a click means through handleItemClick.
 */
package app.actionmenu;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.internal.al;
import com.pspdfkit.internal.ve;
import com.pspdfkit.ui.actionmenu.ActionMenuItem$MenuItemType;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ActionMenuController
{
    public FragmentActivity activity;
    public ArrayList items;
    public final ve listeners;
    public com.pspdfkit.internal.f_2 fragment;
    /**
     * True while the menu should be visible. attach reads it to decide whether to reconnect to a
     * fragment. dismissMenu and ActionMenuListener.onDismiss clear it.
     */
    public boolean showing;
    public String title;
    
    /**
     * showing is still false here, so attach only records the activity.
     */
    public ActionMenuController(final FragmentActivity activity) {
        this.items = new ArrayList();
        this.listeners = new ve();
        al.a(activity, "activity");
        this.attach(activity);
    }
    
    public final void removeItemsOfType(final ActionMenuItem$MenuItemType itemType) {
        al.a(itemType, "itemTypeToClear");
        // Keeps the entries that the MultiCallback predicate accepts, and blocks until the RxJava
        // single yields the list.
        final List list = (List)Observable.fromIterable(this.items).filter(new MultiCallback(itemType, 0)).toList().blockingGet();
        if (this.items != list) {
            // A null result becomes an empty list, and an attached fragment receives the new list.
            this.items = new ArrayList((list == null) ? Collections.emptyList() : list);
            final com.pspdfkit.internal.f_2 fragment = this.fragment;
            if (fragment != null) {
                fragment.a(this.items);
            }
        }
    }
    
    public final void dismissMenu() {
        final com.pspdfkit.internal.f_2 fragment = this.fragment;
        // The fragment is dismissed and dropped only when it is added, but showing is cleared in
        // every case.
        if (fragment != null && fragment.isAdded()) {
            this.fragment.dismiss();
            this.fragment = null;
        }
        this.showing = false;
    }
    
    public final void attach(final FragmentActivity activity) {
        al.a(activity, "activity");
        this.activity = activity;
        if (this.showing) {
            // While showing, a fragment is looked up through the activity's support
            // FragmentManager. If one is found, it gets the stored title and items and a new
            // ActionMenuListener.
            if ((this.fragment = com.pspdfkit.internal.f_2.a(activity.getSupportFragmentManager())) != null) {
                this.fragment.a(this.title);
                this.fragment.a(this.items);
                this.fragment.a(new ActionMenuListener(this));
            }
        }
    }
    
    public abstract boolean handleItemClick(final MenuEntry p0);
}
