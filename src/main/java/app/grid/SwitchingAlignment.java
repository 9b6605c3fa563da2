/*
 * Chooses between two alignments for each view by layout direction. It delegates to the
 * right-to-left alignment when the view's direction is 1 (View.LAYOUT_DIRECTION_RTL) and to the
 * left-to-right one otherwise. The direction is read on every call, so one instance follows a view
 * whose direction changes.
 */
package app.grid;

import app.core.Alignment;

import android.view.View;

import androidx.core.view.a0_2;

import java.util.WeakHashMap;

public final class SwitchingAlignment extends Alignment
{
    public final Alignment ltrAlignment;
    public final Alignment rtlAlignment;
    
    public SwitchingAlignment(final Alignment ltrAlignment, final Alignment rtlAlignment) {
        super(25);
        this.ltrAlignment = ltrAlignment;
        this.rtlAlignment = rtlAlignment;
    }
    
    @Override
    public final int getAlignmentValue(final View view, final int n, final int n2) {
        final WeakHashMap map = a0_2.a;
        return (view.getLayoutDirection() == 1 ? this.rtlAlignment : this.ltrAlignment).getAlignmentValue(view, n, n2);
    }
    
    @Override
    public final int getGravityOffset(int n, final View view) {
        final WeakHashMap map = a0_2.a;
        if (view.getLayoutDirection() == 1) {
            n = this.rtlAlignment.getGravityOffset(n, view);
        }
        else {
            n = this.ltrAlignment.getGravityOffset(n, view);
        }
        return n;
    }
    
    @Override
    public final String getName() {
        // For example, a leading and trailing pair prints as SWITCHING[L:LEADING, R:TRAILING].
        return "SWITCHING[L:" + this.ltrAlignment.getName() + ", R:" + this.rtlAlignment.getName() + "]";
    }
}
