/*
 * Maps each Resource.Status ordinal to a case number (SUCCESS 1, LOADING 2, ERROR 3), so switches
 * stay correct if the constants are reordered; unmapped ordinals read 0, and each catch lets
 * initialization continue if a constant is absent.
 */
package app.ui.handlers;

import app.state.Resource;

public abstract class ResourceStatusSwitchMap {
    public static final int[] $SwitchMap$com$edm$app$api$Resource$Status;

    static {
        int[] map = new int[Resource.Status.values().length];
        try {
            map[Resource.Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[Resource.Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[Resource.Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$edm$app$api$Resource$Status = map;
    }
}
