/*
 * Applies page navigation events from a b4 controller to a PdfFragment.
 */
package com.pspdfkit.ui;

import com.pspdfkit.internal.b4;
import com.pspdfkit.internal.m8;

public final class p_2 implements b4.a_2 {
    public final PdfFragment a;

    public p_2(PdfFragment pdfFragment) {
        this.a = pdfFragment;
    }

    @Override // com.pspdfkit.internal.b4.a_2
    public final void a(b4 controller, m8 state) {
        // The cast assumes every state delivered here is an r0_2 navigation event.
        com.pspdfkit.internal.r0_2 pageNavigationEvent = (com.pspdfkit.internal.r0_2) state;
        PdfFragment pdfFragment = this.a;
        // An event for the page already shown does nothing; otherwise setPageIndex is bracketed by
        // beginNavigation and endNavigation.
        if (pageNavigationEvent.a != pdfFragment.getPageIndex()) {
            pdfFragment.beginNavigation();
            pdfFragment.setPageIndex(pageNavigationEvent.a);
            pdfFragment.endNavigation();
        }
    }
}
