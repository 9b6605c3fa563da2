/*
 * Mutable holder pairing a Q0_2 value with top, bottom, right and left ints.
 */
package app.ui.state;

import androidx.recyclerview.widget.Q0_2;

public final class LayoutState {
    public Q0_2 view;
    public int top;
    public int bottom;
    public int right;
    public int left;
}
