/*
 * Removes listener c from the document view's text selection listeners in mode 0 and adds it in
 * any other mode.
 */
package com.pspdfkit.ui;

import com.pspdfkit.internal.ck;
import com.pspdfkit.internal.views.document.DocumentView;

import selection.OnTextSelectionChangeListener;

public final class s_2 implements ck.c_2 {
    public final int b;
    public final OnTextSelectionChangeListener c;

    public s_2(OnTextSelectionChangeListener listener, int mode) {
        this.b = mode;
        this.c = listener;
    }

    @Override // com.pspdfkit.internal.ck.c_2
    public final void a(DocumentView documentView) {
        switch (this.b) {
            case 0:
                documentView.getTextSelectionListeners().removeOnTextSelectionChangeListener(this.c);
                return;
            default:
                documentView.getTextSelectionListeners().addOnTextSelectionChangeListener(this.c);
                return;
        }
    }
}
