/*
 * Places a popup by its measured size each time its content is laid out. It centres the popup on
 * the anchor point and clamps it within the margins and the maxX/maxY bounds. A size change makes
 * it dismiss the popup and show it again at the new spot.
 */
package com.pspdfkit.ui;

import android.graphics.PointF;
import android.view.View;
import android.widget.PopupWindow;

public final class s0_2 implements View.OnLayoutChangeListener {
    public final PointF c;
    public final int d;
    public final u0 b;
    public final int e;
    public final int f;
    public final boolean[] g;

    public s0_2(u0 owner, PointF anchorPoint, int margin, int maxX, int maxY, boolean[] shownFlag) {
        this.b = owner;
        this.c = anchorPoint;
        this.d = margin;
        this.e = maxX;
        this.f = maxY;
        this.g = shownFlag;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        u0 owner = this.b;
        owner.getClass();
        int width = right - left;
        int height = bottom - top;
        PointF pointF = this.c;
        int anchorX = (int) pointF.x;
        int halfWidth = width / 2;
        int margin = this.d;
        // Center the popup on the anchor point while keeping it inside the margins.
        int popupX = Math.max(margin, Math.min(anchorX - halfWidth, (this.e - margin) - width));
        // Example: anchor x 50, width 200, maxX 1000, margin 16 gives min(-50, 784) = -50, clamped
        // up to 16; y works the same way with height and maxY.
        int popupY = Math.max(margin, Math.min(((int) pointF.y) - (height / 2), (this.f - margin) - height));
        PopupWindow popupWindow = owner.c;
        popupWindow.update(popupX, popupY, -1, -1, true);
        popupWindow.setAnimationStyle(2132083180);
        // If the size is unchanged, update() alone has moved the popup, and it is not shown again.
        if (oldRight - oldLeft == width && oldBottom - oldTop == height) {
            return;
        }
        boolean[] shownFlag = this.g;
        // The one-element array shares the shown flag with its creator; after the first show the
        // animation style is cleared, so later re-shows appear without animation.
        if (shownFlag[0]) {
            popupWindow.setAnimationStyle(0);
        }
        popupWindow.dismiss();
        popupWindow.showAtLocation(owner.a.getView(), 0, popupX, popupY);
        shownFlag[0] = true;
    }
}
