/*
 * Click handler that forwards a click on one view to one of two controls of an InspectorPanel,
 * chosen by the mode fixed at construction.
 */
package app.community.feed;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final int mode;

    public final InspectorPanel panel;

    public ButtonClickListener(InspectorPanel inspectorPanel, int mode) {
        this.mode = mode;
        this.panel = inspectorPanel;
    }

    public final void onClick(View view) {
        // Mode 0 clicks firstControl; every other mode value clicks secondControl.
        switch (this.mode) {
            case 0:
                InspectorPanel inspectorPanel = this.panel;
                inspectorPanel.firstControl.performClick();
                return;
            default:
                InspectorPanel inspectorPanel2 = this.panel;
                inspectorPanel2.secondControl.performClick();
                return;
        }
    }
}
