/*
 * One listener class serves several views: the int given to the constructor picks which action
 * runs on each global layout, and the view is cast to the type that action expects, so index and
 * view must match or the cast throws. Cases 0 and 1 pass an inspector view's content to its bound
 * property inspector controller and do nothing when none is bound. Case 2 refreshes a creation
 * overlay, and the remaining cases call into other view types.
 */
package app.community.feed;

import android.view.View;
import android.view.ViewTreeObserver;

import app.tasks.dispatch.PropertyInspectorController;

import com.pspdfkit.internal.ye;

public final class GlobalLayoutAction implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int index;
    public final View view;

    public GlobalLayoutAction(View view, int i) {
        this.index = i;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.index) {
            case 0:
                com.pspdfkit.ui.inspector.views.b_2 inspectorView = (com.pspdfkit.ui.inspector.views.b_2) this.view;
                PropertyInspectorController propertyInspectorController = inspectorView.e;
                // An unbound view simply ends the callback; the listener is not removed here, so
                // it fires again on the next layout.
                if (propertyInspectorController != null) {
                    ((com.pspdfkit.ui.inspector.b_2) propertyInspectorController).g(inspectorView.f.getView(), inspectorView.b, false);
                    return;
                }
                return;
            case 1:
                com.pspdfkit.ui.inspector.views.e_2 listInspectorView = (com.pspdfkit.ui.inspector.views.e_2) this.view;
                PropertyInspectorController propertyInspectorController2 = listInspectorView.c;
                if (propertyInspectorController2 != null) {
                    ((com.pspdfkit.ui.inspector.b_2) propertyInspectorController2).g(listInspectorView.e, ye.a(listInspectorView.getContext(), 2132018536, null), false);
                    return;
                }
                return;
            case 2:
                ((CreationOverlayView) this.view).updateOverlay();
                return;
            case 3:
                com.pspdfkit.internal.views.forms.c_2.b((com.pspdfkit.internal.views.forms.c_2) this.view);
                return;
            // Every index outside 0 to 3 lands here, so an unexpected index is treated as this
            // view type.
            default:
                ((androidx.compose.ui.platform.d_2) this.view).E();
                return;
        }
    }
}
