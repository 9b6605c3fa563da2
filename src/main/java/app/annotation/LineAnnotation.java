package app.annotation;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.al;
import com.pspdfkit.internal.l1_2;
import com.pspdfkit.internal.ln;
import com.pspdfkit.internal.oq;
import com.pspdfkit.internal.tf;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.zf;
import com.pspdfkit.utils.Size;

import collections.ListUtils;
import util.Pair;

import java.util.ArrayList;
import java.util.List;

public abstract class LineAnnotation extends PointBasedAnnotation {

    public LineAnnotation(int type) {
        super(type);
    }

    public LineAnnotation(l1_2 annotation, boolean fromDocument) {
        super(annotation, fromDocument);
    }

    /**
     * Returns the points of this line annotation.
     *
     * @return The points of this line annotation, or an empty list if none are set.
     */
    public List<PointF> getPoints() {
        // When unset, a new empty list is returned, so adding to it stores nothing.
        List<PointF> p = properties.a(103, List.class);
        return p == null ? new ArrayList<PointF>() : p;
    }

    public Pair getLineEnds() {
        List<LineEndType> lineEnds = properties.a(102, ArrayList.class);
        if (lineEnds == null || lineEnds.size() == 0) {
            return new Pair(LineEndType.NONE, LineEndType.NONE);
        } else {
            // Example: a one-element list [X] gives (X, NONE). Entries after the second are
            // ignored.
            return new Pair(lineEnds.get(0), lineEnds.size() > 1 ? lineEnds.get(1) : LineEndType.NONE);
        }
    }

    /**
     * Sets the line endings of this line annotation.
     *
     * @param lineEnd1 The line end for the first point of the line.
     * @param lineEnd2 The line end for the last point of the line.
     */
    public void setLineEnds(LineEndType lineEnd1, LineEndType lineEnd2) {
        al.a(lineEnd1, "lineEnd1", "Line ends may not be null.");
        al.a(lineEnd2, "lineEnd2", "Line ends may not be null.");

        // Two entries, for the first and the last point, in the order getLineEnds reads them.
        List<LineEndType> lineEnds = new ArrayList<>(2);
        lineEnds.add(lineEnd1);
        lineEnds.add(lineEnd2);

        properties.a(102, lineEnds);
        internal.synchronizeToNativeObjectIfAttached();
    }

    @Override
    public final uf createAppearanceStream(zf renderOptions) {
        return tf.a(renderOptions, getPoints());
    }

    /**
     * Returns the size of this line annotation, including any extra space needed because of the line width and line ends.
     *
     * @return The size of this line annotation.
     */
    @Override
    public final Size computeSize() {
        Pair lineEnds = getLineEnds();
        List<PointF> points = getPoints();
        // Fewer than two points give no segment to measure, so the default size is returned.
        if (points.size() < 2) {
            return DEFAULT_SIZE;
        }

        float extraSize = ln.a(this) / 2.0f;
        // Each dimension is at least 128 and at least three times extraSize. Example: ln.a(this) =
        // 100 gives extraSize 50, so both become 150.
        float lineWidth = Math.max(DEFAULT_SIZE.width, 3.0f * extraSize);
        float lineHeight = Math.max(DEFAULT_SIZE.height, 3.0f * extraSize);

        final float scaleFactor = getScaleFactor();

        // Grow the size to fit the line ends.
        if (lineEnds.first != LineEndType.NONE) {
            // The first end is measured from the first two points of the list.
            RectF bounds = ln.a(points.get(0), points.get(1), (LineEndType) lineEnds.first, scaleFactor);
            // Sorting makes width and height non-negative whichever way the line points.
            bounds.sort();
            lineWidth = Math.max(lineWidth, bounds.width());
            lineHeight = Math.max(lineHeight, bounds.height());
        }
        if (lineEnds.second != LineEndType.NONE) {
            // The second end uses the points counted from the other end of the list, mirroring the
            // first end's order.
            RectF bounds = ln.a(
                    (PointF) ListUtils.getFromEnd(1, points),
                    (PointF) ListUtils.getFromEnd(2, points),
                    (LineEndType) lineEnds.second,
                    scaleFactor
            );
            bounds.sort();
            lineWidth = Math.max(lineWidth, bounds.width());
            lineHeight = Math.max(lineHeight, bounds.height());
        }

        // Each dimension is the largest single candidate. The ends' sizes are not added together.
        return new Size(lineWidth, lineHeight);
    }

    @Override
    public final void onBoundsChanged(RectF boundsDp, RectF boundsPt) {
        super.onBoundsChanged(boundsDp, boundsPt);

        float inset = ln.a(this) / 2.f;
        // The matrix is computed from bounds adjusted by half of ln.a(this), and these adjustments
        // are undone right after.
        boundsDp.inset(inset, -inset);
        boundsPt.inset(inset, -inset);
        Matrix matrix = oq.a(boundsDp, boundsPt);
        // Exactly reverses the insets above, so the caller's rects end up unchanged.
        boundsDp.inset(-inset, inset);
        boundsPt.inset(-inset, inset);

        // An identity transform leaves the points unchanged.
        if (matrix.isIdentity()) {
            return;
        }

        // Transform a copy of the line's points with the bounds matrix.
        List<PointF> points = getPoints();
        if (points != null && !points.isEmpty()) {
            // The copies get transformed, so whatever oq.a does to the list never touches the
            // stored point objects.
            List<PointF> transformedPoints = new ArrayList<>(points.size());
            for (PointF p : points) {
                transformedPoints.add(new PointF(p.x, p.y));
            }
            oq.a(transformedPoints, matrix);
            internal.setPointsWithoutCoreSync(transformedPoints);
        }
    }

    /**
     * Used when there are fewer than two points, and as the minimum size otherwise.
     */
    public static final Size DEFAULT_SIZE = new Size(128.0f, 128.0f);
}
