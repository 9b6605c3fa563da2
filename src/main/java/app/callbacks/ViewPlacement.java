/*
 * Holds one shared no-op nested-scroll connection and places an Android view at a layout node's
 * position relative to the root, keeping the view's measured size.
 */
package app.callbacks;

import android.view.View;

import androidx.compose.ui.node.f_2;
import androidx.compose.ui.node.i_2;

import geometry.Offset;

import layout.FileExtensions;

import math.DurationFormatter;

public abstract class ViewPlacement {
	public static final EmptyNestedScrollConnection NO_OP_CONNECTION = new EmptyNestedScrollConnection();

	public static final void placeInView(View view, i_2 node) {
		// The coordinates are rounded to whole pixels. Right and bottom add the measured width and
		// height, so the view needs a measure pass first or it is laid out with zero size.
		long position = FileExtensions.positionInRoot((f_2) node.z.d);
		int left = DurationFormatter.roundToInt(Offset.getX(position));
		int top = DurationFormatter.roundToInt(Offset.getY(position));
		view.layout(left, top, view.getMeasuredWidth() + left, view.getMeasuredHeight() + top);
	}
}
