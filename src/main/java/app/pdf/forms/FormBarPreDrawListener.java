/*
 * Pre-draw hook whose mode picks the behavior: mode 0 slides a FormEditingBar's child c into view,
 * and any other mode passes the container to a bottom-sheet helper and returns its result.
 */
package app.pdf.forms;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.pspdfkit.ui.forms.FormEditingBar;

public final class FormBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int mode;
    public final FrameLayout container;

    public FormBarPreDrawListener(FrameLayout container, int i) {
        this.mode = i;
        this.container = container;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.mode) {
            case 0:
                FormEditingBar formEditingBar = (FormEditingBar) this.container;
                View content = formEditingBar.c;
                // By pre-draw time the child has been measured, so shifting it down by its own
                // height places it just below its resting position before the animation chain
                // starts; returning true lets this draw pass go ahead.
                content.setTranslationY(content.getMeasuredHeight());
                ViewCompat.animate(formEditingBar.c).i(0.0f).e(250L).setInterpolator(new DecelerateInterpolator());
                return true;
            default:
                return com.pspdfkit.internal.views.inspector.bottomsheet.a_2.b((com.pspdfkit.internal.views.inspector.bottomsheet.a_2) this.container);
        }
    }
}
