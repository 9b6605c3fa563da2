/*
 * LinearSmoothScroller that scrolls a target view to the middle of the RecyclerView, or puts the
 * view's end at the middle when reversed, at a fixed speed per inch of screen.
 */
package thumbnail;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenteringSmoothScroller extends LinearSmoothScroller {
    public boolean reversed;
    public final float speedPerPixel;

    public CenteringSmoothScroller(Context context) {
        super(context);
        this.reversed = false;
        // reversed is set before this call, though only calculateDtToFit reads it.
        this.speedPerPixel = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final int calculateDtToFit(int i, int i2, int i3, int i4, int i5) {
        // Returns box centre minus view centre. With view 100..200 and box 0..1000 the result is
        // 500 - 150 = 350; when reversed the divisor becomes 1, so the view end 200 is used and
        // the result is 300.
        return ((i4 - i3) / 2) + i3 + ((-(((i2 - i) / (2 - (this.reversed ? 1 : 0))) + i)) - 0);
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel, equal to 50 ms per inch at any density.
        return 50.0f / displayMetrics.densityDpi;
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final int calculateTimeForScrolling(int i) {
        // At 480 dpi a 960 px scroll takes ceil(960 × 50 / 480) = 100 ms; the sign of the distance
        // is ignored.
        return (int) Math.ceil(Math.abs(i) * this.speedPerPixel);
    }
}
