/*
 * Shows a sample text styled with the current annotation creation settings and acts as an item in
 * the property inspector. bindController hands the controller's fragment and the shared matrix to
 * il.a, applies the style once, then subscribes to settings changes so each change restyles the
 * text through updateTextStyle. unbindController drops that subscription. The matrix starts as the
 * identity and keeps whatever il.a leaves in it, and every later size update reads it through
 * oq.a.
 */
package app.community.feed;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.creation.CreationModeSettingsListener;
import app.document.AnnotationCreationController;
import app.fonts.Font;
import app.tasks.dispatch.PropertyInspectorController;
import app.tasks.dispatch.PropertyInspectorItem;

import com.pspdfkit.internal.al;
import com.pspdfkit.internal.hl;
import com.pspdfkit.internal.il;
import com.pspdfkit.internal.mg;
import com.pspdfkit.internal.oq;

public final class AnnotationCreationPreview extends FrameLayout implements PropertyInspectorItem, CreationModeSettingsListener {
    /**
     * Source of every style value and of the annotation manager whose listener list this view
     * joins and leaves.
     */
    public final AnnotationCreationController controller;
    /**
     * Created once and reused, so its contents at bind time carry into every later text-size
     * update.
     */
    public final Matrix matrix = new Matrix();
    public final TextView textView;

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void bindController(PropertyInspectorController propertyInspectorController) {
        // Runs before updateTextStyle so the size computation gets the matrix as il.a leaves it,
        // not the identity it was built as.
        il.a(this.controller.getFragment(), this.matrix);
        updateTextStyle();
        // Registered only after the first style pass, so the view is already styled; each later
        // settings change arrives through onAnnotationCreationModeSettingsChange.
        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final int getPropertyInspectorMaxHeight() {
        // Both bounds are zero; only getSuggestedHeight reports a real size, taken from the last
        // measure pass.
        return 0;
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final int getPropertyInspectorMinHeight() {
        return 0;
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final View getView() {
        return this;
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override // app.creation.CreationModeSettingsListener
    public final void onAnnotationCreationModeSettingsChange(AnnotationCreationController annotationCreationController) {
        updateTextStyle();
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void onHidden() {
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void onShown() {
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void unbindController() {
        // Removes the same listener object added in bindController, ending the restyling
        // callbacks.
        this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }

    public AnnotationCreationPreview(Context context, AnnotationCreationController annotationCreationController) {
        super(context);
        al.a(annotationCreationController, "annotationCreationController");
        this.controller = annotationCreationController;
        hl metrics = hl.a(context);
        int horizontalPadding = metrics.b();
        int verticalPadding = metrics.g();
        // The same value pads left and right, and another pads top and bottom.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        this.textView = new TextView(context);
        // With font padding off and a fixed height from metrics.d(), the text box height stays
        // that value rather than growing with font ascent and descent.
        this.textView.setIncludeFontPadding(false);
        this.textView.setSingleLine(false);
        this.textView.setGravity(8388627);
        // A starting typeface from mg; updateTextStyle replaces it with the controller's font once
        // bound.
        this.textView.setTypeface(((Font) mg.t().a().b()).typeface);
        this.textView.setHeight(metrics.d());
        this.textView.setText(2132018577);
        addView(this.textView, -1, -2);
    }

    public final void updateTextStyle() {
        this.textView.setTextColor(this.controller.getColor());
        this.textView.setAlpha(this.controller.getAlpha());
        // The controller's raw text size is not used directly; it goes through oq.a with the
        // matrix first.
        this.textView.setTextSize(0, oq.a(this.controller.getTextSize(), this.matrix));
        // Fill shows as the text's background; the alpha set above applies to the whole view,
        // background included.
        this.textView.setBackgroundColor(this.controller.getFillColor());
        this.textView.setTypeface(this.controller.getFont().typeface);
    }
}
