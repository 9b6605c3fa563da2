/*
 * Deferred action on a FormEditingBar picked by mode: mode 0 hands a pending r to pb_2.b, clears
 * it and makes the bar INVISIBLE (4), mode 1 sets child c to GONE (8), and other modes notify each
 * registered listener that the bar is displayed.
 */
package app.pdf.forms;

import com.pspdfkit.internal.pb_2;
import com.pspdfkit.internal.ve;
import com.pspdfkit.ui.forms.FormEditingBar;

public final class FormBarTask implements Runnable {
    public final int mode;
    public final FormEditingBar bar;

    public FormBarTask(FormEditingBar bar, int i) {
        this.mode = i;
        this.bar = bar;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FormEditingBar bar2 = this.bar;
                if (bar2.r != null) {
                    pb_2.b(bar2.getContext(), bar2.r);
                    // Clearing r means a later run skips the pb_2.b call until r is set again.
                    bar2.r = null;
                }
                bar2.setVisibility(4);
                return;
            case 1:
                this.bar.c.setVisibility(8);
                return;
            default:
                FormEditingBar bar = this.bar;
                for (FormEditingBarListener listener : (ve<FormEditingBarListener>) bar.p) {
                    listener.onDisplayFormEditingBar(bar);
                }
                return;
        }
    }
}
