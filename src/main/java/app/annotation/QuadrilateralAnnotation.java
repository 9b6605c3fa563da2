package app.annotation;

import android.graphics.RectF;

import com.pspdfkit.internal.al;
import com.pspdfkit.internal.jl;
import com.pspdfkit.internal.l1_2;
import com.pspdfkit.internal.lf;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for annotations whose area is described by quadrilaterals.
 */
public abstract class QuadrilateralAnnotation extends Annotation {
    public QuadrilateralAnnotation(int type) {
        super(type);
    }

    public QuadrilateralAnnotation(l1_2 annotation, boolean fromDocument) {
        super(annotation, fromDocument);
    }

    /**
     * Gets the bounding rectangles of the quadrilaterals of this annotation.
     *
     * @return A list of rectangles associated with this annotation.
     */
    public final ArrayList<RectF> getRects() {
        List<jl> rects = internal.getQuadrilaterals();
        al.a((Object) rects, "quads");

        ArrayList<RectF> result = new ArrayList<>(rects.size());
        for (final jl q : rects) {
            al.a(q, "quad");
            // x is taken from a, c, e, g and y from b, d, f, h, so any quad reduces to one
            // axis-aligned rectangle.
            result.add(new RectF(
                    lf.b(q.a, q.c, q.e, q.g),
                    lf.a(new float[]{q.b, q.d, q.f, q.h}),
                    lf.a(new float[]{q.a, q.c, q.e, q.g}),
                    lf.b(q.b, q.d, q.f, q.h)));
        }
        return result;
    }

    /**
     * Sets the area covered by this {@link Annotation} as one or many rectangles.
     * See {@link #getRects()} for more info.
     *
     * @param areas Rectangles (bounding boxes).
     */
    public final void setRects(List<RectF> areas) {
        al.a(areas, "rects", "Annotation rectangles may not be null.");
        for (RectF r : areas) {
            al.a(r, "rects", "Annotation rectangles may not contain a null element");
        }
        al.a((Object) areas, "rects");

        ArrayList<jl> quadrilaterals = new ArrayList<>(areas.size());
        for (final RectF r : areas) {
            al.a(r, "rect");
            // Corners are stored as left-top, right-top, left-bottom, right-bottom x/y pairs.
            // Example: rect (10, 20, 30, 40) gives (10, 20, 30, 20, 10, 40, 30, 40).
            quadrilaterals.add(new jl(r.left, r.top, r.right, r.top, r.left, r.bottom, r.right, r.bottom));
        }
        // The whole set of quadrilaterals is replaced at once.
        internal.setQuadrilaterals(quadrilaterals);
    }

    @Override
    public final boolean isRotatable() {
        // Rotation is never offered for these annotations.
        return false;
    }
}
