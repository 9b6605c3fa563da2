/*
 * Stateless singleton that forwards calls to a ViewStructure: children are added, created and
 * given an id and dimensions by passing each argument straight to the platform method.
 */
package app.database;

import android.view.ViewStructure;

public final class ViewStructureHelper {
    public static final ViewStructureHelper instance;

    public final int addChildCount(ViewStructure structure, int count) {
        // Returns the index of the first added child, which newChild then fills.
        return structure.addChildCount(count);
    }

    public final ViewStructure newChild(ViewStructure structure, int index) {
        return structure.newChild(index);
    }

    public final void setDimens(ViewStructure structure, int left, int top, int scrollX, int scrollY, int width, int height) {
        structure.setDimens(left, top, scrollX, scrollY, width, height);
    }

    public final void setViewId(ViewStructure structure, int id, String p1, String p2, String idPrimary) {
        structure.setId(id, p1, p2, idPrimary);
    }

    static {
        // Created eagerly at class initialization; with no instance fields, one instance serves
        // every caller.
        instance = new ViewStructureHelper();
    }
}
