/*
 * Serves several unrelated callbacks in one class. Integer b picks the behaviour, and c and d are
 * two captured values whose types depend on which callback and mode run.
 */
package com.pspdfkit.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.internal.ck;
import com.pspdfkit.internal.fe;
import com.pspdfkit.internal.views.document.DocumentView;

import actions.Action;
import actions.ActionSender;
import app.annotation.Annotation;
import host.FragmentCallback;

import java.util.Collection;

public final class q_2 implements ck.c_2, ck.d_2, functions.ResultCallback, OnApplyWindowInsetsListener {
    public final int b;
    public final Object d;
    public final Object c;

    public q_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // com.pspdfkit.internal.ck.d_2
    public void a(ck.b_2 holder) {
        PdfFragment.g0((PdfFragment) this.c, (FragmentCallback) this.d, holder);
    }

    @Override // com.pspdfkit.internal.ck.c_2
    public void a(DocumentView documentView) {
        // Mode 0 runs action c with sender d, 3 passes d to b0, and 4 restores state from bundle
        // d; any other mode passes annotation d to W.
        switch (this.b) {
            case 0:
                documentView.getActionResolver().executeAction((Action) this.c, (ActionSender) this.d);
                return;
            case 3:
                PdfFragment.b0((PdfFragment) this.c, (fe.a_2) this.d, documentView);
                return;
            case 4:
                ((PdfFragment) this.c).setState((Bundle) this.d);
                return;
            default:
                PdfFragment.W((PdfFragment) this.c, (Annotation) this.d, documentView);
                return;
        }
    }

    @Override // functions.ResultCallback
    public void accept(Object obj) {
        // The integer result is cast but not read. Mode 2 enters text selection from TextSelection
        // d, and any other mode passes collection d to i0.
        int i = this.b;
        Integer num = (Integer) obj;
        PdfFragment pdfFragment = (PdfFragment) this.c;
        switch (i) {
            case 2:
                pdfFragment.getClass();
                TextSelection textSelection = (TextSelection) this.d;
                pdfFragment.enterTextSelectionMode(textSelection.d, textSelection.b);
                return;
            default:
                PdfFragment.i0(pdfFragment, (Collection) this.d);
                return;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int i = PdfThumbnailBar.d;
        int dimension = (int) ((PdfThumbnailBar) this.c).getResources().getDimension(2131166231);
        int bottomInset = windowInsets.a();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.d;
        // The margin becomes the larger of the dimension plus a() and the current margin, e.g. 16
        // + 48 against 20 gives 64, so it never shrinks; the insets are returned unconsumed.
        layoutParams.bottomMargin = Math.max(dimension + bottomInset, layoutParams.bottomMargin);
        return windowInsets;
    }
}
