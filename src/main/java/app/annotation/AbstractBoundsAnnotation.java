/*
 * Base for quadrilateral annotations whose final onBoundsChanged does nothing, so subclasses
 * cannot add their own handling of bounds changes.
 */
package app.annotation;

import android.graphics.RectF;

import com.pspdfkit.internal.l1_2;

public abstract class AbstractBoundsAnnotation extends QuadrilateralAnnotation {
    public AbstractBoundsAnnotation(int type) {
        super(type);
    }

    public AbstractBoundsAnnotation(l1_2 internal, boolean fromDocument) {
        super(internal, fromDocument);
    }

    @Override
    public final void onBoundsChanged(RectF boundsDp, RectF boundsPt) {
        // Nothing to adjust.
    }
}
