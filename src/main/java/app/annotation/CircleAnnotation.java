package app.annotation;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.al;
import com.pspdfkit.internal.l1_2;
import com.pspdfkit.internal.tf;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.zf;

/**
 * A circle annotation.
 *
 * <p>This {@link Annotation} will draw a circle within the provided bounding box.
 */
public final class CircleAnnotation extends PointBasedAnnotation {

    /**
     * Constructs a new instance of {@link CircleAnnotation} on the given page.
     *
     * @param pageIndex Number of the page that this annotation is associated with.
     * @param rect The {@link RectF} to draw the circle within.
     */
    public CircleAnnotation(int pageIndex, RectF rect) {
        super(pageIndex);
        al.a(rect, "rect");
        // The box is stored as given, and the circle is drawn inside it.
        properties.a(9, rect);
    }

    public CircleAnnotation(l1_2 internal, boolean fromDocument) {
        super(internal, fromDocument);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.CIRCLE;
    }

    @Override
    public final uf createAppearanceStream(zf renderOptions) {
        // Only the box's width and height shape the appearance, not its position.
        RectF r = getBoundingBox(null);
        return tf.a(renderOptions, r.width(), r.height());
    }

    @Override
    public final Annotation copy() {
        // The copy is built from this annotation's properties with fromDocument true. It is then
        // run through prepareForCopy before being returned.
        Annotation newInstance = new CircleAnnotation(properties, true);
        newInstance.internal.prepareForCopy();
        return newInstance;
    }
}
