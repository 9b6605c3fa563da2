/*
 * Condition whose test always returns true.
 */
package predicate;

public final class AlwaysTrue implements Condition {

    @Override
    public final boolean test() {
        return true;
    }
}
