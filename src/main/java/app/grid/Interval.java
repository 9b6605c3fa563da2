/*
 * Immutable pair of start and end, compared by value and printed as a bracketed pair.
 */
package app.grid;

import app.di.DefinitionRegistrar;

public final class Interval
{
    public final int end;
    public final int start;
    
    public Interval(final int start, final int end) {
        this.start = start;
        this.end = end;
    }
    
    public final int size() {
        // Can be negative when end comes before start: [5, 2] gives -3.
        return this.end - this.start;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Only exact Interval instances can be equal, and both ends must match.
        if (o != null && Interval.class == o.getClass()) {
            final Interval interval = (Interval)o;
            return this.end == interval.end && this.start == interval.start;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // For example, [2, 5] hashes to 2 * 31 + 5 = 67.
        return this.start * 31 + this.end;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("[");
        sb.append(this.start);
        sb.append(", ");
        return DefinitionRegistrar.appendWithSuffix(this.end, sb, "]");
    }
}
