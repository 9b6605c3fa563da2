/*
 * Single boolean test that takes no arguments.
 */
package predicate;

public interface Condition {
    public boolean test();
}
