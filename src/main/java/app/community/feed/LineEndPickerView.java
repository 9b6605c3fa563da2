/*
 * A line end picker that casts each generic item pick to a LineEndType and forwards it, with
 * itself as source, to an optional listener held in a public field.
 */
package app.community.feed;

import android.content.Context;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.views.inspector.views.a_2;

import java.util.List;

public final class LineEndPickerView extends a_2 {
    /**
     * May be null; picks made while it is unset are dropped, and it can be replaced at any time.
     */
    public LineEndPickListener listener;

    @Override // com.pspdfkit.internal.views.inspector.views.a_2
    public final void onItemPicked(Object obj) {
        // The cast assumes the constructor's item list holds LineEndType values; anything else
        // throws here.
        LineEndType lineEndType = (LineEndType) obj;
        LineEndPickListener lineEndPickListener = this.listener;
        if (lineEndPickListener != null) {
            lineEndPickListener.onLineEndPicked(this, lineEndType);
        }
    }

    public LineEndPickerView(Context context, String str, List list, Object obj) {
        super(context, str, list, obj);
    }
}
