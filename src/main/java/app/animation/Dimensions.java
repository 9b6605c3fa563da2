package app.animation;

/**
 * Pair of a width and a height.
 */
public final class Dimensions {
  public float width;
  public float height;

  public Dimensions() {
    // Defaults to 1 by 1, not 0 by 0.
    this(1f, 1f);
  }

  public Dimensions(float width, float height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final String toString() {
    // Example: width 2 and height 3 give "2.0x3.0".
    return width + "x" + height;
  }
}
