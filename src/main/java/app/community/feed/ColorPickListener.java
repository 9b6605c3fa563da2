/*
 * Relays color picks to the picker view held in the controller's g field and keeps the palettes'
 * selection indicators in step. The single-int callback applies the value and shows the indicator
 * only on palette e, hiding it on g. The palette callback clears e, g and i, marks the touched
 * palette, applies the value and skips d_2.c when the touched palette is i.
 */
package app.community.feed;

import com.pspdfkit.internal.s5_2;
import com.pspdfkit.internal.ui.inspector.ColorPaletteView;
import com.pspdfkit.ui.inspector.views.c_2;
import com.pspdfkit.ui.inspector.views.d_2;

public final class ColorPickListener implements s5_2.d_2, ColorPaletteView.a_2 {
    public final c_2 controller;

    public ColorPickListener(c_2 controller) {
        this.controller = controller;
    }

    @Override // com.pspdfkit.internal.s5_2.d_2
    public void a(int i) {
        d_2 pickerView = this.controller.g;
        pickerView.d(i);
        d_2.c(pickerView, i);
        ColorPaletteView colorPaletteView = pickerView.e;
        if (colorPaletteView != null) {
            colorPaletteView.setShowSelectionIndicator(true);
        }
        ColorPaletteView colorPaletteView2 = pickerView.g;
        if (colorPaletteView2 != null) {
            colorPaletteView2.setShowSelectionIndicator(false);
        }
    }

    @Override // com.pspdfkit.internal.ui.inspector.ColorPaletteView.a_2
    public void a(ColorPaletteView colorPaletteView, int i) {
        d_2 pickerView = this.controller.g;
        pickerView.e.setShowSelectionIndicator(false);
        pickerView.g.setShowSelectionIndicator(false);
        pickerView.i.setShowSelectionIndicator(false);
        // Set after all three are cleared, so only the touched palette shows the indicator, even
        // when it is e, g or i.
        colorPaletteView.setShowSelectionIndicator(true);
        pickerView.d(i);
        if (colorPaletteView != pickerView.i) {
            d_2.c(pickerView, i);
        }
    }
}
