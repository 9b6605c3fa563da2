/*
 * Anchors a hinter to the first point of an ink, polyline or polygon annotation. updateAnchor
 * picks that point and then calls the superclass version. applyMatrix passes anchor, point and
 * pageMatrix to oq.a and lays hinterRect out around point. Property keys 100 and 103 re-anchor it.
 */
package ui.note.hinter;

import annotations.InkAnnotation;
import annotations.PolygonAnnotation;
import annotations.PolylineAnnotation;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ji;
import com.pspdfkit.internal.oq;

import java.util.ArrayList;
import java.util.List;

public final class MultilineNoteHinter extends SessionManager2 implements ji {
    /**
     * The constructor neither registers a listener nor sets the anchor; the creator must do both,
     * as NoteHinterProvider does.
     */
    public MultilineNoteHinter(Drawable drawable, annotations.Annotation annotation, NoteHinterStyle noteHinterStyle) {
        super(drawable, annotation, noteHinterStyle);
    }

    @Override
    public final void applyMatrix(Matrix matrix) {
        super.applyMatrix(matrix);
        // Uses the pageMatrix field, not the matrix argument.
        oq.a(this.anchor, this.point, this.pageMatrix);
        Rect rect = this.hinterRect;
        PointF pointF = this.point;
        // Casts truncate: point.x 40.7 with halfWidth 12 gives left 28. Right is left plus width,
        // so the rect keeps the full integer width.
        int left = (int) (pointF.x - this.halfWidth);
        rect.left = left;
        int top = (int) (pointF.y - this.halfHeight);
        rect.top = top;
        rect.right = this.width + left;
        rect.bottom = top + this.height;
    }

    @Override
    public final void release() {
        this.annotation.propertyManager.removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    public final void updateAnchor() {
        List<PointF> list;
        annotations.Annotation annotation = this.annotation;
        // The hinter is anchored at the first point of the shape.
        if (annotation.getType() == AnnotationType.INK) {
            List<List<PointF>> lines = ((InkAnnotation) annotation).getLines();
            // Ink with no lines, or with an empty first line, leaves the previous anchor in place.
            if (lines.size() > 0) {
                list = lines.get(0);
            } else {
                list = new ArrayList<>();
            }
            if (!list.isEmpty()) {
                this.anchor = list.get(0);
            }
        } else if (annotation.getType() == AnnotationType.POLYLINE) {
            List<PointF> polylinePoints = ((PolylineAnnotation) annotation).getPoints();
            if (!polylinePoints.isEmpty()) {
                this.anchor = polylinePoints.get(0);
            }
        } else if (annotation.getType() == AnnotationType.POLYGON) {
            List<PointF> polygonPoints = ((PolygonAnnotation) annotation).getPoints();
            if (!polygonPoints.isEmpty()) {
                this.anchor = polygonPoints.get(0);
            }
        } else {
            // Any other type fails here, so only those three types may use this class.
            throw new AssertionError("NoteMultilineAnnotationHinterDrawable class supports only ink, polyline and polygon annotations.");
        }
        // Runs in every supported branch, even when the anchor was left unchanged.
        super.updateAnchor();
    }

    @Override
    public final void onAnnotationPropertyChange(annotations.Annotation annotation, int propertyKey, Object oldValue, Object newValue) {
        if (propertyKey != 100 && propertyKey != 103) {
            return;
        }
        updateAnchor();
    }
}
