package app.ui.zoom;

import android.graphics.PointF;
import android.view.MotionEvent;

import events.EventCallback;

public abstract class TouchUtils {
	public static final EventCallback sharedHelper = new EventCallback(14);

	// Sets pointF to the midpoint of the two pointers; does nothing for any other pointer count
	public static void computeMidpoint(PointF pointF, MotionEvent motionEvent) {
		if (motionEvent.getPointerCount() == 2) {
			final float x = motionEvent.getX(0) + motionEvent.getX(1);
			final float y = motionEvent.getY(0) + motionEvent.getY(1);
			pointF.set(x / 2, y / 2);
		}
	}
}
