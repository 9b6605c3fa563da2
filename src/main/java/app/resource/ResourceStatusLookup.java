/*
 * Maps each Resource.Status ordinal to a case number: SUCCESS 1, LOADING 2, ERROR 3, any other
 * constant 0.
 */
package app.resource;

import app.state.Resource;

public abstract class ResourceStatusLookup {
    public static final int[] $SwitchMap$com$edm$app$api$Resource$Status;

    static {
        int[] statusMap = new int[Resource.Status.values().length];
        try {
            // Each entry has its own guard, so a constant missing at run time leaves only its slot
            // at 0.
            statusMap[Resource.Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Resource.Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Resource.Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$edm$app$api$Resource$Status = statusMap;
    }
}
