/*
 * Captures three ints, a scale and a duration and replays them on a DocumentView, calling a(...)
 * for mode 0 and b(...) for any other mode.
 */
package com.pspdfkit.ui;

import com.pspdfkit.internal.ck;
import com.pspdfkit.internal.views.document.DocumentView;

public final class r_2 implements ck.c_2 {
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final float f;
    public final long g;

    public r_2(int first, int second, int third, float scale, long duration, int mode) {
        // The mode is the last constructor argument but is stored in b; the other values keep
        // their argument order in c to g.
        this.b = mode;
        this.c = first;
        this.d = second;
        this.e = third;
        this.f = scale;
        this.g = duration;
    }

    @Override // com.pspdfkit.internal.ck.c_2
    public final void a(DocumentView documentView) {
        switch (this.b) {
            case 0:
                documentView.a(this.c, this.d, this.e, this.f, this.g);
                return;
            default:
                documentView.b(this.c, this.d, this.e, this.f, this.g);
                return;
        }
    }
}
