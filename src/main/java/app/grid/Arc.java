/*
 * Pairs an Interval with a MutableInt value and a directed flag that starts true. It prints as the
 * interval, then an arrow, then the value.
 */
package app.grid;

public final class Arc
{
    public boolean directed;
    public final MutableInt index;
    public final Interval interval;
    
    public Arc(final Interval interval, final MutableInt index) {
        this.directed = true;
        this.interval = interval;
        this.index = index;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.interval);
        String s;
        // Directed arcs print " -> " between interval and value, and the others print " +> ".
        if (this.directed) {
            s = " -> ";
        }
        else {
            s = " +> ";
        }
        sb.append(s);
        sb.append(this.index);
        return sb.toString();
    }
}
