/*
 * Builds, once at class load, a table from each Resource.Status ordinal to a fixed case number for
 * switch statements: SUCCESS is 1, LOADING is 2 and ERROR is 3. Each entry is guarded by
 * NoSuchFieldError, so a missing constant leaves its slot at 0 instead of stopping class loading.
 */
package app.editprofile.listeners;

import app.state.Resource;

public abstract class ResourceStatusSwitchMap {
    public static final int[] $SwitchMap$com$edm$app$api$Resource$Status;

    static {
        int[] ordinals = new int[Resource.Status.values().length];
        try {
            ordinals[Resource.Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Resource.Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Resource.Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$edm$app$api$Resource$Status = ordinals;
    }
}
