/*
 * Previews the annotation creation controller's overlay text with its current color, alpha, fill,
 * font and size inside a property inspector. bindController gives il.a the controller's fragment
 * and the shared matrix, renders once, then registers for creation-mode setting changes. From then
 * on, each change re-renders through updateOverlay. unbindController removes that registration, so
 * the two calls are meant to come in pairs.
 */
package app.community.feed;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.creation.AnnotationCreationController;
import app.ui.creation.CreationModeSettingsListener;
import app.ui.inspector.PropertyInspectorController;
import app.ui.inspector.PropertyInspectorItem;

import com.pspdfkit.internal.al;
import com.pspdfkit.internal.hl;
import com.pspdfkit.internal.il;
import com.pspdfkit.internal.jr;
import com.pspdfkit.internal.mg;
import com.pspdfkit.internal.oq;

import fonts.FontEntry;

public final class CreationOverlayView extends FrameLayout implements PropertyInspectorItem, CreationModeSettingsListener {
    public final AnnotationCreationController controller;
    public final Matrix matrix;
    public final TextView overlayView;

    public CreationOverlayView(Context context, AnnotationCreationController annotationCreationController) {
        super(context);
        this.matrix = new Matrix();
        al.a(annotationCreationController, "annotationCreationController");
        this.controller = annotationCreationController;
        hl inspectorConfig = hl.a(context);
        int horizontalPadding = inspectorConfig.b();
        int verticalPadding = inspectorConfig.g();
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        this.overlayView = new TextView(context);
        this.overlayView.setIncludeFontPadding(false);
        this.overlayView.setSingleLine(false);
        // This is only the starting typeface; updateOverlay replaces it with the controller's font
        // on every refresh.
        this.overlayView.setTypeface(((FontEntry) mg.t().a().b()).typeface);
        // The height is fixed from the config; updateOverlay divides it by the text size to
        // estimate how many lines fit.
        this.overlayView.setHeight(inspectorConfig.d());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.addView(this.overlayView, -1, -2);
        jr.a(this, new LayoutCallback(this, 2));
    }

    @Override
    public final void bindController(PropertyInspectorController propertyInspectorController) {
        AnnotationCreationController annotationCreationController = this.controller;
        // il.a receives the fragment and the shared matrix before updateOverlay runs, because
        // updateOverlay hands that same matrix to oq.a when it sets the text size.
        il.a(annotationCreationController.getFragment(), this.matrix);
        this.updateOverlay();
        // The listener is registered after the first render, and each settings change then calls
        // onAnnotationCreationModeSettingsChange, which re-renders. It must be matched by
        // unbindController.
        annotationCreationController.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override
    public final int getPropertyInspectorMaxHeight() {
        return 0;
    }

    @Override
    public final int getPropertyInspectorMinHeight() {
        return 0;
    }

    @Override
    public final int getSuggestedHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public final void onAnnotationCreationModeSettingsChange(AnnotationCreationController annotationCreationController) {
        this.updateOverlay();
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void unbindController() {
        // This undoes the registration made in bindController; without it the controller would
        // keep calling back into this view.
        this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }

    /**
     * Rebuilds the preview from the controller's current settings. When repeat is on and the text
     * is non-empty, the text is appended until the buffer exceeds five times the estimated
     * character cells, which are width/textSize columns times height/textSize rows. Otherwise the
     * text is shown once, and empty or null text is set as is.
     */
    public final void updateOverlay() {
        AnnotationCreationController annotationCreationController = this.controller;
        TextView textView = this.overlayView;
        if (annotationCreationController.getRepeatOverlayText() && !TextUtils.isEmpty(annotationCreationController.getOverlayText())) {
            int minLength;
            StringBuilder stringBuilder = new StringBuilder();
            float columns = (float) textView.getWidth() / textView.getTextSize();
            float height = (float) textView.getHeight();
            float textSize = textView.getTextSize();
            // Repeat the overlay text until it roughly fills the preview area.
            for (minLength = (int)(5.0f * (columns * (height / textSize))); stringBuilder.length() <= minLength; stringBuilder.append(annotationCreationController.getOverlayText())) {
            }
            textView.setText(stringBuilder.toString());
        } else {
            textView.setText(annotationCreationController.getOverlayText());
        }
        textView.setTextColor(annotationCreationController.getColor());
        textView.setAlpha(annotationCreationController.getAlpha());
        // Unit 0 is pixels, and the value is the controller's text size run through oq.a with the
        // matrix from bindController. The repeat count above used the text size from before this
        // line.
        textView.setTextSize(0, oq.a(annotationCreationController.getTextSize(), this.matrix));
        textView.setBackgroundColor(annotationCreationController.getFillColor());
        textView.setTypeface(annotationCreationController.getFont().typeface);
    }

}
