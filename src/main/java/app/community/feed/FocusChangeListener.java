/*
 * Focus handler that commits pending input when a field loses focus. Modes 0 and 1 call
 * commitInput on an InspectorPanel with true and false, and any other mode calls applyValue on a
 * ValuePicker. The layout is cast per mode, so it must be of the matching type.
 */
package app.community.feed;

import android.view.View;
import android.widget.FrameLayout;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int mode;

    public final FrameLayout layout;

    /**
     * True while a commit runs; a focus loss that reaches this same listener during that commit
     * returns without committing again.
     */
    public boolean dispatching;

    public FocusChangeListener(FrameLayout frameLayout, int mode) {
        this.mode = mode;
        this.layout = frameLayout;
        this.dispatching = false;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                if (!hasFocus && !this.dispatching) {
                    this.dispatching = true;
                    ((InspectorPanel) this.layout).commitInput(true);
                    this.dispatching = false;
                    return;
                }
                return;
            case 1:
                if (!hasFocus && !this.dispatching) {
                    this.dispatching = true;
                    ((InspectorPanel) this.layout).commitInput(false);
                    this.dispatching = false;
                    return;
                }
                return;
            default:
                if (!hasFocus && !this.dispatching) {
                    this.dispatching = true;
                    ((ValuePicker) this.layout).applyValue();
                    this.dispatching = false;
                    return;
                }
                return;
        }
    }
}
