/*
 * Three callbacks, each receiving the FormEditingBar; FormBarTask calls onDisplayFormEditingBar on
 * every listener in the bar's list.
 */
package app.pdf.forms;

import com.pspdfkit.ui.forms.FormEditingBar;

public interface FormEditingBarListener {
    void onDisplayFormEditingBar(FormEditingBar formEditingBar);

    void onPrepareFormEditingBar(FormEditingBar formEditingBar);

    void onRemoveFormEditingBar(FormEditingBar formEditingBar);
}
