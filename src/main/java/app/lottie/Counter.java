/*
 * Mutable holder for one public int, read and written directly.
 */
package app.lottie;

public final class Counter {
    public int value;
}
