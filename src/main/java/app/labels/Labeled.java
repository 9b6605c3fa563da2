/*
 * Declares a single accessor that returns a label string.
 */
package app.labels;

public interface Labeled
{
    String getLabel();
}
