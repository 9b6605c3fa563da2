/*
 * Numeric and geometry helpers for Lottie drawing: clamping, a floor-style modulo that
 * PathUtils.trimPath uses to wrap positions, key-path matching, point addition, and conversion of
 * ShapeData curves into an android.graphics.Path.
 */
package app.lottie;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

import q5.ContentModel;

import t5.CurveSegment;
import t5.KeyPath;

import v5.ShapeData;

public abstract class MathUtils {
    public static final PointF tempPoint = new PointF();

    public static final float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static final float clampLerp(float v0, float v1, float fraction) {
        return com.google.common.base.a_2.j(v1, v0, fraction, v0);
    }

    // Modulo of the integer parts, rounding the quotient towards negative infinity.
    public static final int floorMod(float x, float y) {
        // Fractions are truncated first, so a y below 1 in magnitude becomes 0 and the division
        // throws ArithmeticException. Example: x = -7, y = 3 gives quotient -2; signs differ and
        // -7 % 3 is -1, so quotient becomes -3 and the result is 2.
        int xInt = (int)x;
        int yInt = (int)y;
        int quotient = xInt / yInt;
        if ((xInt ^ yInt) < 0 && xInt % yInt != 0) {
            quotient--;
        }
        return xInt - yInt * quotient;
    }

    /**
     * Appends a KeyPath built from the partial path plus the content's name and resolved to that
     * content, only when keyPath matches the name at this depth.
     */
    public static final void addMatchingKeyPath(KeyPath keyPath, int depth, ArrayList list, KeyPath currentPartialKeyPath, ContentModel content) {
        if (keyPath.matches(depth, content.getName())) {
            KeyPath listKeyPath = new KeyPath(currentPartialKeyPath);
            String path = content.getName();
            listKeyPath.keys.add(path);
            listKeyPath = new KeyPath(listKeyPath);
            listKeyPath.resolvedElement = content;
            list.add(listKeyPath);
        }

    }

    public static final PointF addPoints(PointF point, PointF point2) {
        return new PointF(point.x + point2.x, point.y + point2.y);
    }

    /**
     * Replaces all of source; a segment whose first control point sits on the current point and
     * whose second sits on its vertex is straight, so lineTo is used.
     */
    public static final void addShapeToPath(ShapeData shapeData, Path source) {
        source.reset();
        PointF initialPoint = shapeData.initialPoint;
        source.moveTo(initialPoint.x, initialPoint.y);
        PointF currentPoint = tempPoint;
        currentPoint.set(initialPoint.x, initialPoint.y);

        for(int i = 0; i < shapeData.curves.size(); ++i) {
            CurveSegment segment = (CurveSegment)shapeData.curves.get(i);
            PointF controlPoint1 = segment.controlPoint1;
            PointF controlPoint2 = segment.controlPoint2;
            PointF vertex = segment.vertex;
            if (controlPoint1.equals(currentPoint) && controlPoint2.equals(vertex)) {
                source.lineTo(vertex.x, vertex.y);
            } else {
                source.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, vertex.x, vertex.y);
            }

            currentPoint.set(vertex.x, vertex.y);
        }

        if (shapeData.closed) {
            source.close();
        }

    }
}
