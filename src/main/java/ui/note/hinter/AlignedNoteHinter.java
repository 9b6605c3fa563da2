/*
 * Anchors a hinter drawable to one point of an annotation's bounding box, chosen by a fixed
 * horizontal and vertical alignment. The constructor registers the hinter as a property-change
 * listener and computes the anchor, and release removes that listener. Each applyMatrix call
 * rereads the bounding box and picks the anchor coordinates. It then passes anchor, point and
 * matrix to oq.a, centres hinterBounds on point and rounds it into hinterRect. A change to
 * property key 9 calls updateAnchor.
 */
package ui.note.hinter;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.ji;
import com.pspdfkit.internal.oq;
import com.pspdfkit.internal.w_2;
import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable.HorizontalAlignment;
import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable.VerticalAlignment;

public final class AlignedNoteHinter extends SessionManager2 implements ji {
    /**
     * Chosen once at construction; selects which x of the bounding box becomes the anchor.
     */
    public final HorizontalAlignment horizontalAlignment;
    public final VerticalAlignment verticalAlignment;

    public AlignedNoteHinter(Drawable drawable, annotations.Annotation annotation, NoteHinterStyle noteHinterStyle, HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
        super(drawable, annotation, noteHinterStyle);
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        // The listener stays registered until release is called.
        annotation.propertyManager.addOnAnnotationPropertyChangeListener(this);
        updateAnchor();
    }

    @Override
    public final void applyMatrix(Matrix matrix) {
        super.applyMatrix(matrix);
        RectF rectF = this.bounds;
        // Bounds are reread on every call, so the anchor follows the current box.
        this.annotation.getBoundingBox(rectF);
        PointF pointF = this.anchor;
        HorizontalAlignment horizontalAlignment = this.horizontalAlignment;
        float anchorX;
        // For a box with left 10 and right 50, LEFT gives 10, CENTER 30 and RIGHT 50.
        switch (horizontalAlignment) {
            case LEFT:
                anchorX = rectF.left;
                break;
            case CENTER:
                anchorX = rectF.centerX();
                break;
            case RIGHT:
                anchorX = rectF.right;
                break;
            default:
                StringBuilder horizontalMessage = w_2.a("Unhandled alignment constant: ");
                horizontalMessage.append(horizontalAlignment);
                throw new IllegalStateException(horizontalMessage.toString());
        }
        VerticalAlignment verticalAlignment = this.verticalAlignment;
        float anchorY;
        // centerY averages top and bottom, so a box with top 100 and bottom 40 gives 70 whichever
        // edge is larger.
        switch (verticalAlignment) {
            case TOP:
                anchorY = rectF.top;
                break;
            case CENTER:
                anchorY = rectF.centerY();
                break;
            case BOTTOM:
                anchorY = rectF.bottom;
                break;
            default:
                StringBuilder verticalMessage = w_2.a("Unhandled alignment constant: ");
                verticalMessage.append(verticalAlignment);
                throw new IllegalStateException(verticalMessage.toString());
        }
        pointF.set(anchorX, anchorY);
        // Everything below reads point, so this call must come before the hinter bounds are set.
        oq.a(this.anchor, this.point, matrix);
        RectF rectF2 = this.hinterBounds;
        float pointY = this.point.y;
        float halfHeight = this.halfHeight;
        // With point.y 200 and halfHeight 12, the bounds span 188 to 212.
        rectF2.top = pointY - halfHeight;
        rectF2.bottom = pointY + halfHeight;
        float pointX = this.point.x;
        float halfWidth = this.halfWidth;
        rectF2.left = pointX - halfWidth;
        rectF2.right = pointX + halfWidth;
        // Each edge is rounded to the nearest integer, so 187.6 becomes 188.
        rectF2.round(this.hinterRect);
    }

    @Override
    public final void release() {
        this.annotation.propertyManager.removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    public final void onAnnotationPropertyChange(annotations.Annotation annotation, int propertyKey, Object oldValue, Object newValue) {
        // All other property keys are ignored.
        if (propertyKey == 9) {
            updateAnchor();
        }
    }
}
