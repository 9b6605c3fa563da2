/*
 * Anchors a hinter at the midpoint of the right edge of an annotation's bounding box. The
 * constructor registers it as a property listener and release removes it; property key 9
 * re-anchors it. applyMatrix passes anchor, point and matrix to oq.a, shifts point right by the
 * style's lineWidth and centres the rounded hinter bounds on it.
 */
package ui.note.hinter;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.ji;
import com.pspdfkit.internal.oq;

public final class SingleNoteHinter extends SessionManager2 implements ji {
    /**
     * Pixel shift added to point.x after oq.a.
     */
    public final int offset;

    public SingleNoteHinter(Drawable drawable, annotations.Annotation annotation, NoteHinterStyle noteHinterStyle) {
        super(drawable, annotation, noteHinterStyle);
        this.offset = noteHinterStyle.lineWidth;
        annotation.propertyManager.addOnAnnotationPropertyChangeListener(this);
        updateAnchor();
    }

    @Override
    public final void applyMatrix(Matrix matrix) {
        super.applyMatrix(matrix);
        oq.a(this.anchor, this.point, matrix);
        PointF pointF = this.point;
        // With point.x 100 and offset 2, point.x becomes 102 and the bounds centre there.
        float pointX = pointF.x + this.offset;
        pointF.x = pointX;
        RectF rectF = this.hinterBounds;
        float pointY = pointF.y;
        float halfHeight = this.halfHeight;
        rectF.top = pointY - halfHeight;
        rectF.bottom = pointY + halfHeight;
        float halfWidth = this.halfWidth;
        rectF.left = pointX - halfWidth;
        rectF.right = pointX + halfWidth;
        rectF.round(this.hinterRect);
    }

    @Override
    public final void release() {
        this.annotation.propertyManager.removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    public final void updateAnchor() {
        RectF rectF = this.bounds;
        this.annotation.getBoundingBox(rectF);
        // Top 100 and bottom 40 give y = 100 - 60 * 0.5 = 70, the midpoint, whichever edge is
        // larger.
        float right = rectF.right;
        float top = rectF.top;
        // Anchor at the right edge, halfway between top and bottom.
        this.anchor.set(right, top - ((top - rectF.bottom) * 0.5f));
        super.updateAnchor();
    }

    @Override
    public final void onAnnotationPropertyChange(annotations.Annotation annotation, int propertyKey, Object oldValue, Object newValue) {
        if (propertyKey == 9) {
            updateAnchor();
        }
    }
}
