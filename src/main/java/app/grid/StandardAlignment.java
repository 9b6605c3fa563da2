/*
 * Implements the fixed alignments, chosen by mode, that place a view within a cell along one axis.
 * getAlignmentValue gives where the view's alignment point lies within its size. getGravityOffset
 * shifts the view within spare space. Baseline mode uses BaselineBounds to collect extents.
 * Integer.MIN_VALUE marks a point that cannot be computed.
 */
package app.grid;

import app.core.Alignment;

import android.view.View;

public final class StandardAlignment extends Alignment
{
    // 0 undefined, 1 leading, 2 trailing, 3 center, 4 baseline, anything else fill
    public final int mode;
    
    public StandardAlignment(final int mode) {
        super(25);
        this.mode = mode;
    }
    
    @Override
    public final int getAlignmentValue(final View view, final int n, final int n2) {
        switch (this.mode) {
            case 3: {
                // Center takes half the size, rounded down: a size of 21 gives 10.
                return n >> 1;
            }
            case 2: {
                return n;
            }
            case 1: {
                return 0;
            }
            case 0: {
                // Undefined, fill, and baseline with no baseline all return Integer.MIN_VALUE.
                return Integer.MIN_VALUE;
            }
            case 4: {
                // A view with visibility 8 (View.GONE) aligns at 0. View.getBaseline returns -1
                // when the view has no baseline.
                if (view.getVisibility() == 8) {
                    return 0;
                }
                final int baseline = view.getBaseline();
                if (baseline == -1) {
                    return Integer.MIN_VALUE;
                }
                return baseline;
            }
            default: {
                return Integer.MIN_VALUE;
            }
        }
    }
    
    @Override
    public Bounds createBounds() {
        switch (this.mode) {
            case 4: {
                // Only baseline mode collects extents in BaselineBounds, and the other modes use
                // the inherited bounds.
                return new BaselineBounds();
            }
            default: {
                return super.createBounds();
            }
        }
    }
    
    @Override
    public final int getGravityOffset(int n, final View view) {
        switch (this.mode) {
            case 3: {
                // Center shifts by half the spare space and trailing by all of it, so spare 9
                // gives 4 and 9. Leading, baseline and fill give 0.
                n >>= 1;
                break;
            }
            case 2: {
                break;
            }
            case 1: {
                return 0;
            }
            case 0: {
                return Integer.MIN_VALUE;
            }
            case 4: {
                return 0;
            }
            default:
                return 0;
        }
        return n;
    }
    
    @Override
    public int getSizeInCell(final int n, final int n2) {
        // Mode 5 returns the second argument, and every other mode returns the first.
        switch (this.mode) {
            default: {
                return n;
            }
            case 5: {
                return n2;
            }
        }
    }
    
    @Override
    public final String getName() {
        switch (this.mode) {
            default:
                return "FILL";
            case 4:
                return "BASELINE";
            case 3:
                return "CENTER";
            case 2:
                return "TRAILING";
            case 1:
                return "LEADING";
            case 0:
                return "UNDEFINED";
        }
    }
}
