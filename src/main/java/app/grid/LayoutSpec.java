/*
 * Describes how a view occupies one axis of a grid: its span Interval, alignment, weight and
 * expand flag. undefinedSpec is a shared instance built through GridLayout.l. It uses start
 * Integer.MIN_VALUE, size 1, the GridLayout.q alignment and zero weight.
 */
package app.grid;

import app.core.Alignment;

import androidx.gridlayout.widget.GridLayout;

public final class LayoutSpec
{
    public static final LayoutSpec undefinedSpec;
    public final Alignment alignment;
    public final boolean expand;
    public final Interval span;
    public final float weight;
    
    static {
        undefinedSpec = GridLayout.l(Integer.MIN_VALUE, 1, GridLayout.q, 0.0f);
    }
    
    public LayoutSpec(final boolean expand, final Interval span, final Alignment alignment, final float weight) {
        this.expand = expand;
        this.span = span;
        this.alignment = alignment;
        this.weight = weight;
    }
    
    /**
     * Any alignment other than GridLayout.q is returned unchanged. Otherwise, a zero weight picks
     * GridLayout.t when the flag is true and GridLayout.y when it is false. A non-zero weight such
     * as 0.5 picks GridLayout.z.
     */
    public final Alignment getAlignment(final boolean b) {
        final StandardAlignment undefinedAlignment = GridLayout.q;
        final Alignment alignment = this.alignment;
        if (alignment != undefinedAlignment) {
            return alignment;
        }
        if (this.weight == 0.0f) {
            Alignment fallback;
            if (b) {
                fallback = GridLayout.t;
            }
            else {
                fallback = GridLayout.y;
            }
            return fallback;
        }
        return GridLayout.z;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && LayoutSpec.class == o.getClass()) {
            final LayoutSpec layoutSpec = (LayoutSpec)o;
            // Equality and hashCode use only alignment and span, so two specs that differ only in
            // weight or expand are equal.
            return this.alignment.equals(layoutSpec.alignment) && this.span.equals(layoutSpec.span);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.alignment.hashCode() + this.span.hashCode() * 31;
    }
}
