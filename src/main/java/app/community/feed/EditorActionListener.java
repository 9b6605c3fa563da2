/*
 * Editor-action handler for an InspectorPanel text field: on action id 6 it calls ce.c on the
 * field and commits the panel's input, consuming the event.
 */
package app.community.feed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pspdfkit.internal.ce;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int mode;

    public final InspectorPanel panel;

    public EditorActionListener(InspectorPanel inspectorPanel, int mode) {
        this.mode = mode;
        this.panel = inspectorPanel;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Mode 0 commits with true, any other mode with false; other action ids return false so
        // the event is left for default handling.
        switch (this.mode) {
            case 0:
                InspectorPanel inspectorPanel = this.panel;
                if (actionId == 6) {
                    ce.c(textView);
                    inspectorPanel.commitInput(true);
                    return true;
                } else {
                    return false;
                }
            default:
                InspectorPanel inspectorPanel2 = this.panel;
                if (actionId == 6) {
                    ce.c(textView);
                    inspectorPanel2.commitInput(false);
                    return true;
                } else {
                    return false;
                }
        }
    }
}
