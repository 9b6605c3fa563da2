/*
 * Passes the fragment and boolean flag to PdfFragment static helpers: e0 when given a holder, and
 * Y when given a DocumentView.
 */
package com.pspdfkit.ui;

import com.pspdfkit.internal.ck;
import com.pspdfkit.internal.views.document.DocumentView;

public final class t_2 implements ck.c_2, ck.d_2 {
    public final boolean c;
    public final PdfFragment b;

    public t_2(PdfFragment pdfFragment, boolean enabled) {
        this.b = pdfFragment;
        this.c = enabled;
    }

    @Override // com.pspdfkit.internal.ck.d_2
    public void a(ck.b_2 holder) {
        PdfFragment.e0(this.b, this.c, holder);
    }

    @Override // com.pspdfkit.internal.ck.c_2
    public void a(DocumentView documentView) {
        PdfFragment.Y(this.b, this.c, documentView);
    }
}
