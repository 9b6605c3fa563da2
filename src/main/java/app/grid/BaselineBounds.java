/*
 * Extends Bounds to also track the largest before-plus-after sum passed to any single include
 * call, and never reports a negative offset.
 */
package app.grid;

import app.core.Alignment;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

public final class BaselineBounds extends Bounds
{
    public int maxSpan;
    
    @Override
    public final int getOffset(final GridLayout gridLayout, final View view, final Alignment alignment, final int n, final boolean b) {
        // Offsets below zero are clamped to 0.
        return Math.max(0, super.getOffset(gridLayout, view, alignment, n, b));
    }
    
    @Override
    public final void include(final int n, final int n2) {
        super.include(n, n2);
        this.maxSpan = Math.max(this.maxSpan, n + n2);
    }
    
    @Override
    public final void reset() {
        super.reset();
        // The Bounds constructor calls reset, which dispatches to this override, so maxSpan also
        // starts at Integer.MIN_VALUE.
        this.maxSpan = Integer.MIN_VALUE;
    }
    
    @Override
    public final int getSize(final boolean b) {
        return Math.max(super.getSize(b), this.maxSpan);
    }
}
