/*
 * RxJava mapping step that turns a freshly rendered page bitmap into the final thumbnail. It draws
 * onto the preallocated target bitmap an optional rounded fill, the page scaled into a rectangle
 * inset by half the outline width, a border stroke, and for rounded pages an outline stroke. In
 * dual-page mode it may then return a new bitmap cropped by the inset on one side, chosen through
 * ge.a; otherwise it returns the target itself. All sizes derive from the source bitmap's width,
 * and the drawing assumes the target is at least that large, which ThumbnailAdapter ensures by
 * allocating both at the same size.
 */
package thumbnail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pspdfkit.internal.ge;

import share.ShareResultCallback;

public final class ThumbnailBitmapTransform implements ShareResultCallback {
    public final boolean cropping;
    public final com.pspdfkit.document.g_2 document;
    public final float outlineRatio;
    public final float borderRatio;
    public final float cornerRatio;
    public final Paint borderPaint;
    public final Paint outlinePaint;
    public final Paint bitmapPaint;
    public final int pageIndex;
    public final boolean reversed;
    public final boolean rightEdge;
    public final Bitmap target;
    public final boolean rounded;

    public ThumbnailBitmapTransform(Paint paint, Paint paint2, Paint paint3, boolean rounded, Bitmap bitmap, float outlineRatio, float borderRatio, float cornerRatio, int pageIndex, com.pspdfkit.document.g_2 document, boolean cropping, boolean reversed, boolean rightEdge) {
        this.borderPaint = paint;
        this.outlinePaint = paint2;
        this.bitmapPaint = paint3;
        this.rounded = rounded;
        this.target = bitmap;
        this.outlineRatio = outlineRatio;
        this.borderRatio = borderRatio;
        this.cornerRatio = cornerRatio;
        this.pageIndex = pageIndex;
        this.document = document;
        this.cropping = cropping;
        this.reversed = reversed;
        this.rightEdge = rightEdge;
    }

    // Draws the rendered page into the target bitmap with border and outline; in dual-page mode
    // the half of the inset that faces the other page of the spread is cut off.
    @Override // share.ShareResultCallback
    public final Object apply(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        int width = bitmap.getWidth();
        float f = width;
        // Widths scale with the source width: outlineRatio 0.05 on width 120 gives outline 6 and
        // inset 3, so the page lands in (3, 3) to (117, height - 3).
        int outlineWidth = (int) (this.outlineRatio * f);
        int inset = (int) (outlineWidth * 0.5d);
        int borderWidth = (int) (f * this.borderRatio);
        int cornerRadius = (int) (width * this.cornerRatio);
        Bitmap bitmap2 = this.target;
        Canvas canvas = new Canvas(bitmap2);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        Rect rect2 = new Rect(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset);
        RectF rectF2 = new RectF(rect2);
        Paint paint = this.bitmapPaint;
        boolean rounded = this.rounded;
        // The fill goes under the page so the rounded corners outside the inset rectangle take the
        // bitmap paint's colour.
        if (rounded) {
            float f2 = cornerRadius;
            canvas.drawRoundRect(rectF, f2, f2, paint);
        }
        canvas.drawBitmap(bitmap, rect, rect2, paint);
        // Copies are made so setting stroke widths never changes the paints shared by every
        // thumbnail.
        Paint paint2 = new Paint(this.borderPaint);
        paint2.setStrokeWidth(borderWidth);
        canvas.drawRect(rectF2, paint2);
        if (rounded) {
            Paint paint3 = new Paint(this.outlinePaint);
            paint3.setStrokeWidth(outlineWidth);
            float f3 = cornerRadius;
            canvas.drawRoundRect(rectF, f3, f3, paint3);
        }
        if (this.cropping) {
            com.pspdfkit.document.g_2 document = this.document;
            boolean reversed = this.reversed;
            int pageIndex = this.pageIndex;
            // Pages for which ge.a with the page count holds keep the full target; a null document
            // always takes the cropping path.
            if (document == null || !ge.a(pageIndex, reversed, document.getPageCount())) {
                if (ge.a(pageIndex, reversed, this.rightEdge)) {
                    // Cuts the inset strip off the right edge; the branch below cuts it off the
                    // left, and either way the result is inset pixels narrower.
                    bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth() - inset, bitmap2.getHeight());
                } else {
                    bitmap2 = Bitmap.createBitmap(bitmap2, inset, 0, bitmap2.getWidth() - inset, bitmap2.getHeight());
                }
            }
            return bitmap2;
        }
        return bitmap2;
    }
}
