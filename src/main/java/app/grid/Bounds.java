/*
 * Collects, for a group of views, the largest extent before and after an alignment point. It turns
 * these into a size and into an offset for each view. reset returns to the empty state: both
 * extents at Integer.MIN_VALUE and flags at 2.
 */
package app.grid;

import app.core.Alignment;

import android.util.LogPrinter;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

public class Bounds
{
    public int after;
    public int before;
    public int flags;
    
    public Bounds() {
        this.reset();
    }
    
    public int getOffset(final GridLayout gridLayout, final View view, final Alignment alignment, final int n, final boolean b) {
        // Worked example: before 30 with a centered view of size 20 gives 30 - 10 = 20.
        return this.before - alignment.getAlignmentValue(view, n, gridLayout.getLayoutMode());
    }
    
    public void include(final int n, final int n2) {
        this.before = Math.max(this.before, n);
        this.after = Math.max(this.after, n2);
    }
    
    public void reset() {
        this.before = Integer.MIN_VALUE;
        this.after = Integer.MIN_VALUE;
        this.flags = 2;
    }
    
    public int getSize(final boolean b) {
        if (b) {
            // Before any include, both extents are Integer.MIN_VALUE, and their sum wraps to 0.
            return this.before + this.after;
        }
        final int flags = this.flags;
        final LogPrinter logPrinter = GridLayout.j;
        // When the argument is false, bit 0x2 of flags decides the result. If it is clear the sum
        // is returned, and if it is set the result is 100000. reset sets that bit.
        if ((flags & 0x2) == 0x0) {
            return this.before + this.after;
        }
        return 100000;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Bounds{before=");
        sb.append(this.before);
        sb.append(", after=");
        return com.google.common.base.a_2.r(sb, this.after, '}');
    }
}
