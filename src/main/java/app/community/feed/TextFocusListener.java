/*
 * Focus handler for a g_2 inspector view that calls ce.a on focus gain, then on focus loss passes
 * the stored result back to ce.a and calls ce.c on the view's e field.
 */
package app.community.feed;

import android.view.View;

import com.pspdfkit.internal.ce;
import com.pspdfkit.ui.inspector.views.g_2;

public final class TextFocusListener implements View.OnFocusChangeListener {

    /**
     * Holds what ce.a returned on the last focus gain; before any gain it is 0.
     */
    public int inputType;
    public final g_2 view;

    public TextFocusListener(g_2 inspectorView) {
        this.view = inspectorView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        g_2 inspectorView = this.view;
        if (hasFocus) {
            this.inputType = ce.a(inspectorView.getContext(), 16);
        } else {
            ce.a(inspectorView.getContext(), this.inputType);
            ce.c(inspectorView.e);
        }
    }
}
