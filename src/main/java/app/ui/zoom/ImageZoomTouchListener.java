/*
 * Lets a view be pinch-zoomed and dragged as an overlay. When a second finger lands, onTouch draws
 * the view into a bitmap and puts that copy on the activity's decor view, above a backdrop and at
 * the view's window position. It then hides the original. Scale callbacks resize the copy between
 * 1x and 5x and darken the backdrop, while two-finger moves drag it. When a finger lifts, the copy
 * animates back to its origin and endAction runs.
 */
package app.ui.zoom;

import support.GestureHelper;

import session.ZoomEndRunnable;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import screen.ScreenHost;

import events.EventCallback;

import gestures.ZoomGestureListener;

public final class ImageZoomTouchListener implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    public final View sourceView;
    public final ScreenHost host;
    public final EventCallback callback;
    public final ScaleGestureDetector scaleDetector;
    public final Interpolator interpolator;
    public final GestureDetector gestureDetector;

    // 0: idle, 1: one pointer down, 2: zoomed copy is shown
    public int touchState = 0;

    /**
     * Created on the first zoom and reused later; the copy is added after it so it sits on top.
     */
    public View backdrop;
    public ImageView zoomedImage;

    /**
     * Running product of scale factors, kept within 1 to 5 and reset to 1 when a scale gesture
     * ends.
     */
    public float currentScale = 1f;

    /**
     * Window position of sourceView when the zoom began; the copy starts here and animates back
     * here.
     */
    public Point origin = new Point();

    /**
     * Overwritten on each move with the copy's new position; lastMidpoint keeps the finger
     * midpoint from zoom start.
     */
    public PointF startMidpoint = new PointF();
    public PointF lastMidpoint = new PointF();

    public final GestureHelper gestureHelper;

    /**
     * Set when the return animation starts; while it is true, onTouch consumes events without
     * acting on them.
     */
    public boolean animating = false;

    public final ZoomEndRunnable endAction;

    public ImageZoomTouchListener(final ScreenHost host, final View sourceView, final EventCallback callback, final GestureHelper gestureHelper) {
        endAction = new ZoomEndRunnable(this, 19);
        this.host = host;
        this.sourceView = sourceView;
        this.callback = callback;
        interpolator = new AccelerateDecelerateInterpolator();
        scaleDetector = new ScaleGestureDetector(sourceView.getContext(), this);
        gestureDetector = new GestureDetector(sourceView.getContext(), new ZoomGestureListener(this, 1));
        this.gestureHelper = gestureHelper;
    }

    /**
     * Walks from the given parent through each ancestor until getParent returns null, so scrolling
     * containers above do not take over the gesture.
     */
    public static void disallowParentIntercept(ViewParent viewParent) {
        viewParent.requestDisallowInterceptTouchEvent(true);
        if (viewParent.getParent() != null)
            disallowParentIntercept(viewParent.getParent());
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector detector) {
        if (zoomedImage == null)
            return false;

        // E.g. a scale of 4.5 times a factor of 1.2 gives 5.4, which clamps to 5; shrinking below
        // 1 clamps to 1.
        currentScale *= detector.getScaleFactor();
        currentScale = Math.max(1.0f, Math.min(currentScale, 5.0f));
        zoomedImage.setScaleX(currentScale);
        zoomedImage.setScaleY(currentScale);

        // Alpha grows with scale and caps at 0.75: scale 2 gives 0.5 (alpha 127), and 2.5 or above
        // gives 0.75 (alpha 191).
        float bgAlpha = Math.min(0.75f, (currentScale - 1) / 4 * 2);
        int bgAlphaAsInt = (int) (bgAlpha * 255);

        int color = Color.argb(bgAlphaAsInt, 0, 0, 0);
        backdrop.setBackgroundColor(color);

        return true;
    }

    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector detector) {
        // With no copy shown, returning false keeps the detector from reporting scale steps.
        return zoomedImage != null;
    }

    @Override
    public final void onScaleEnd(final ScaleGestureDetector detector) {
        // Only the stored scale resets; the copy keeps its size until the return animation brings
        // it to 1.
        currentScale = 1f;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Three or more pointers, or a running return animation, leave state untouched but still
        // consume the event.
        if (animating || event.getPointerCount() > 2)
            return true;
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        final var c = callback;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The first finger only arms the state; the zoom starts with the second.
                if (touchState == 0) {
                    touchState = 1;
                } else if (touchState == 1) {
                    touchState = 2;
                    TouchUtils.computeMidpoint(lastMidpoint, event);

                    zoomedImage = new ImageView(sourceView.getContext());
                    zoomedImage.setLayoutParams(new ViewGroup.LayoutParams(sourceView.getWidth(), sourceView.getHeight()));

                    final var image = zoomedImage;
                    // createBitmap throws if sourceView has zero width or height, e.g. before
                    // layout.
                    final var bitmap = Bitmap.createBitmap(sourceView.getWidth(), sourceView.getHeight(), Bitmap.Config.ARGB_8888);
                    final var canvas = new Canvas(bitmap);

                    sourceView.draw(canvas);
                    image.setImageBitmap(bitmap);

                    final var l = new int[2];
                    // Window coordinates match the decor view the copy joins, so setX and setY
                    // place it over the original.
                    sourceView.getLocationInWindow(l);
                    final var x = l[0];
                    final var y = l[1];
                    origin = new Point(x, y);
                    zoomedImage.setX(origin.x);
                    zoomedImage.setY(origin.y);

                    if (backdrop == null) {
                        backdrop = new View(sourceView.getContext());
                    }

                    // Clears the tint left by an earlier zoom so the backdrop starts transparent.
                    backdrop.setBackgroundResource(0);
                    ((ViewGroup) ((Activity) host.context).getWindow().getDecorView()).addView(backdrop);

                    ((ViewGroup) ((Activity) host.context).getWindow().getDecorView()).addView(zoomedImage);
                    disallowParentIntercept(sourceView.getParent());
                    // INVISIBLE keeps the original's layout space, so nearby views do not shift.
                    sourceView.setVisibility(View.INVISIBLE);
                    c.getClass();

                    ((ViewGroup) ((Activity) host.context).getWindow().getDecorView()).setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lone finger lifting only disarms; with no zoom in progress nothing happens.
                if (touchState == 1) {
                    touchState = 0;
                    return true;
                } else if (touchState != 2) {
                    return true;
                }
                c.getClass();
                animating = true;
                zoomedImage.animate()
                           .x(origin.x)
                           .y(origin.y)
                           .scaleX(1f)
                           .scaleY(1f)
                           .setInterpolator(interpolator)
                           .withEndAction(endAction)
                           .start();
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchState == 2) {
                    // Copy position is current midpoint minus start midpoint plus origin; e.g.
                    // origin (100, 200), start (300, 400) and current (330, 390) give (130, 190).
                    TouchUtils.computeMidpoint(startMidpoint, event);
                    startMidpoint.x = startMidpoint.x - lastMidpoint.x + origin.x;
                    startMidpoint.y = startMidpoint.y - lastMidpoint.y + origin.y;
                    zoomedImage.setX(startMidpoint.x);
                    zoomedImage.setY(startMidpoint.y);
                }
                break;
        }

        return true;
    }
}
