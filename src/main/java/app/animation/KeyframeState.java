package app.animation;

/**
 * State holder for the values of a keyframe evaluation.
 */
public final class KeyframeState {
  /**
   * A plain mutable holder. Nothing here checks that startTime <= endTime or minValue <= maxValue.
   */
  public Object startValue;
  public Object endValue;
  public float startTime;
  public float endTime;
  public float progress;
  public float minValue;
  public float maxValue;
}
