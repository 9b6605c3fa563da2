/*
 * Declares a single query that reports whether the implementing object is currently active.
 */
package app.document;

public interface Activatable
{
    boolean isActive();
}
