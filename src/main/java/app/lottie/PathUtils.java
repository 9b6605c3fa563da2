/*
 * Path helpers for Lottie rendering: matrix scale measurement, display density, quiet closing, and
 * trimming a path to a start/end fraction shifted by an offset. The scratch measure, paths and
 * point array come from ThreadLocalFactory types 0 to 3, so each thread reuses its own instances
 * without locking; trimPath overwrites them on every call.
 */
package app.lottie;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.airbnb.lottie.AsyncUpdates;

import java.io.Closeable;

import o5.LottieConfig;

public abstract class PathUtils {
    public static final ThreadLocalFactory tempMeasure = new ThreadLocalFactory(0);
    public static final ThreadLocalFactory tempPath1 = new ThreadLocalFactory(1);
    public static final ThreadLocalFactory tempPath2 = new ThreadLocalFactory(2);
    public static final ThreadLocalFactory tempPoints = new ThreadLocalFactory(3);
    /**
     * Using this for both coordinates gives a vector of length 1 from the origin.
     */
    public static final float HALF_SQRT2 = (float)(Math.sqrt((double)(2.0F)) / (double)2.0F);

    /**
     * Unchecked exceptions propagate; any checked exception from close, such as an IOException, is
     * swallowed.
     */
    public static final void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static final float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Maps a unit-length diagonal vector through the matrix and returns its mapped length: a
     * uniform scale of 2 turns (0.707, 0.707) into (1.414, 1.414), giving 2.
     */
    public static final float getMatrixScale(Matrix matrix) {
        float[] points = (float[])tempPoints.get();
        points[0] = 0.0F;
        points[1] = 0.0F;
        float halfSqrt2 = HALF_SQRT2;
        points[2] = halfSqrt2;
        points[3] = halfSqrt2;
        matrix.mapPoints(points);
        float dx = points[2] - points[0];
        float dy = points[3] - points[1];
        return (float)Math.hypot((double)dx, (double)dy);
    }

    public static final void trimPath(Path in, float start, float end, float offset) {
        AsyncUpdates asyncUpdates = LottieConfig.defaultAsyncUpdates;
        PathMeasure measure = (PathMeasure)tempMeasure.get();
        Path trimmed = (Path)tempPath1.get();
        Path extra = (Path)tempPath2.get();
        measure.setPath(in, false);
        float length = measure.getLength();
        // Start 1 with end 0 leaves the path unchanged, as do paths shorter than 1 and ranges
        // covering almost the full length.
        if (start != 1.0F || end != 0.0F) {
            if (length < 1.0F || (double)Math.abs(end - start - 1.0F) < 0.01) {
                return;
            }

            float startLength = length * start;
            float endLength = length * end;
            float minLength = Math.min(startLength, endLength);
            float maxLength = Math.max(startLength, endLength);
            float offsetLength = offset * length;
            float newStart = minLength + offsetLength;
            float newEnd = maxLength + offsetLength;
            if (newStart >= length && newEnd >= length) {
                newStart = (float)MathUtils.floorMod(newStart, length);
                newEnd = (float)MathUtils.floorMod(newEnd, length);
            }

            // With length 100, start 0, end 0.5, offset -0.2: newStart -20 becomes 80 here, newEnd
            // stays 30, then 80 >= 30 turns newStart back to -20, so 0..30 is taken and 80..100
            // appended.
            if (newStart < 0.0F) {
                newStart = (float)MathUtils.floorMod(newStart, length);
            }

            if (newEnd < 0.0F) {
                newEnd = (float)MathUtils.floorMod(newEnd, length);
            }

            if (newStart == newEnd) {
                in.reset();
                return;
            }

            if (newStart >= newEnd) {
                newStart -= length;
            }

            trimmed.reset();
            measure.getSegment(newStart, newEnd, trimmed, true);
            // The trimmed range wraps past the path's end, so the remaining part is appended.
            if (newEnd > length) {
                extra.reset();
                measure.getSegment(0.0F, newEnd % length, extra, true);
                trimmed.addPath(extra);
            } else if (newStart < 0.0F) {
                extra.reset();
                measure.getSegment(newStart + length, length, extra, true);
                trimmed.addPath(extra);
            }

            in.set(trimmed);
        }

    }
}
