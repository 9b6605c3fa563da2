/*
 * A settable int box that is zero when created without an argument and prints as its decimal
 * value.
 */
package app.grid;

public final class MutableInt
{
    public int value;
    
    public MutableInt(final int value) {
        this.value = value;
    }
    
    @Override
    public final String toString() {
        return Integer.toString(this.value);
    }
    
    public MutableInt() {
    }
}
