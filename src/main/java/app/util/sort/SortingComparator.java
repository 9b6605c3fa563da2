/*
 * Comparator whose rule is chosen by field, with data supplying context: 0 ranks objects by the
 * class in their a.j field, 1 orders sizes by closeness to a Rect, 2 sorts by PriorityScorer
 * score, and any other value asks a DefinitionLambda for a Number.
 */
package app.util.sort;

import functions.DefinitionLambda;

import ranking.PriorityScorer;

import android.graphics.Rect;
import android.media.MediaCodec;
import android.util.Size;

import androidx.camera.core.c_2;
import androidx.camera.core.impl.i_2;

import java.util.Comparator;

public final class SortingComparator implements Comparator {
    public final Object data;
    public final int field;

    public SortingComparator(Object data, int field) {
        this.field = field;
        this.data = data;
    }

    @Override
    public final int compare(Object thisObj, Object other) {
        switch (field) {
            case 0:
                i_2 a = (i_2) thisObj;
                i_2 b = (i_2) other;
                Class<?> ac = a.a.j;
                // c_2 ranks 0, MediaCodec 2 and any other class 1, so c_2 entries sort first and
                // MediaCodec last.
                int outa = (ac == MediaCodec.class)
                        ? 2
                        : ((ac == c_2.class) ? 0 : 1);
                Class<?> bc = b.a.j;
                int outb = (bc == MediaCodec.class)
                        ? 2
                        : ((bc == c_2.class) ? 0 : 1);
                return outa - outb;

            case 1:
                Size X = (Size) thisObj;
                Size Y = (Size) other;
                Rect bounds = (Rect) data;
                // Distance is the sum of absolute width and height differences: against a
                // 1920x1080 rect, 1280x720 scores 1000 and 1920x1200 scores 120, so 1920x1200
                // sorts first.
                int dx =
                        Math.abs(X.getWidth() - bounds.width())
                                + Math.abs(
                                X.getHeight() - bounds.height());
                int dy =
                        Math.abs(Y.getWidth() - bounds.width())
                                + Math.abs(
                                Y.getHeight() - bounds.height());
                return dx - dy;

            case 2:
                PriorityScorer instance = ((PriorityScorer) data);
                // Arguments are swapped, so higher scores sort first.
                return instance.score(other) - instance.score(thisObj);

            default:
                // The lambda's result is cut to int through intValue.
                return ((Number) ((DefinitionLambda) data).invoke(thisObj, other)).intValue();
        }
    }
}
