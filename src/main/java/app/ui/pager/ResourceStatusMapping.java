package app.ui.pager;

import app.state.Resource;

/**
 * Maps each {@link Resource.Status} ordinal to its case index for switch statements.
 */
public abstract class ResourceStatusMapping {

  public static final int[] $SwitchMap$com$edm$app$api$Resource$Status;

  static {
    int[] mapping = new int[Resource.Status.values().length];
    try {
      mapping[Resource.Status.SUCCESS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
      // Constant missing at runtime; left unmapped.
    }
    try {
      mapping[Resource.Status.LOADING.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
      // Constant missing at runtime; left unmapped.
    }
    try {
      mapping[Resource.Status.ERROR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
      // Constant missing at runtime; left unmapped.
    }
    $SwitchMap$com$edm$app$api$Resource$Status = mapping;
  }
}
