/*
 * Holds one animation keyframe: its start and end values, the frame span it covers and the
 * interpolators that shape it. The keyframe turns that span into progress fractions of the owning
 * composition's frame range. getStartProgress and getEndProgress compute these fractions on their
 * first call and cache them in startProgress and endProgress, and getEndProgress builds on
 * getStartProgress. A keyframe without a composition always spans 0 to 1, and isStatic reports
 * whether no interpolator is set.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import composition.Composition;
import value.KeyframeValue;

/**
 * Represents a keyframe in an animation sequence.
 * Stores the start value, end value, timing, and interpolation information
 * for a single keyframe.
 */
public class Keyframe {
  public final Composition composition;
  public final Object startValue;
  public final Interpolator interpolator;
  public final Interpolator xInterpolator;
  public final Interpolator yInterpolator;
  public final float startFrame;
  public Object endValue;
  public Float endFrame;
  // Sentinel values marking the cached numeric values as not yet computed.
  public float startValueFloat = -3987645.8f;
  public float endValueFloat = -3987645.8f;
  public int startValueInt = 784923401;
  public int endValueInt = 784923401;
  /**
   * Float.MIN_VALUE is the smallest positive float, not the most negative one, and both progress
   * getters read it as "not computed yet", so a progress of 0 is still cached.
   */
  public float startProgress = Float.MIN_VALUE;
  public float endProgress = Float.MIN_VALUE;
  public PointF pathStartPoint = null;
  public PointF pathEndPoint = null;

  /**
   * Uses one interpolator for both axes, so the per-axis interpolators stay null.
   */
  public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(
      Composition composition,
      Object startValue,
      Object endValue,
      Interpolator interpolator,
      Interpolator xInterpolator,
      Interpolator yInterpolator,
      float startFrame,
      Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Sets only the per-axis interpolators and leaves endFrame null, so getEndProgress returns 1
   * whenever a composition is set.
   */
  public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = null;
  }

  /**
   * Builds a constant keyframe whose end value equals its start value. Because it has no
   * interpolator, isStatic is true, and because it has no composition, the progress getters return
   * 0 and 1.
   */
  public Keyframe(Object startValue) {
    this.composition = null;
    this.startValue = startValue;
    this.endValue = startValue;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  public Keyframe(KeyframeValue startValue, KeyframeValue endValue) {
    this.composition = null;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  public final float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      // Gives startFrame's position within the composition's frame range. For a composition
      // running from frame 0 to frame 100, a start frame of 25 gives 0.25. If the composition's
      // start and end frames are equal, the result is infinite or NaN.
      startProgress = (startFrame - composition.startFrame) / (composition.endFrame - composition.startFrame);
    }
    return startProgress;
  }

  public final float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        float frameDelta = endFrame - startFrame;
        float animationDelta = composition.endFrame - composition.startFrame;
        // Adds the keyframe's length as a fraction of the composition's length. Continuing the
        // example, an end frame of 50 gives 0.25 + 25/100 = 0.5.
        endProgress = startProgress + frameDelta / animationDelta;
      }
    }
    return endProgress;
  }

  public final boolean isStatic() {
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  @Override
  public final String toString() {
    return "Keyframe{"
        + "startValue="
        + startValue
        + ", endValue="
        + endValue
        + ", startFrame="
        + startFrame
        + ", endFrame="
        + endFrame
        + ", interpolator="
        + interpolator
        + '}';
  }
}
