/*
 * Collects the fields of a stamp picker entry from a predefined stamp type and turns them into a
 * StampPickerItem. The constructor fixes the context, type, stamp type and custom flag, and sets a
 * first title from ye.a with the type's title resource id. Color, title, label, width and height
 * stay mutable until toPickerItem fills in a default size and builds the item.
 */
package app.anim.fling;

import android.content.Context;
import android.text.TextUtils;

import com.pspdfkit.annotations.stamps.PredefinedStampType;
import com.pspdfkit.annotations.stamps.StampPickerItem;
import com.pspdfkit.annotations.stamps.StampType;
import com.pspdfkit.internal.ye;

public final class StampItemBuilder {
    public final Context context;
    public final PredefinedStampType predefinedType;
    public final StampType stampType;
    public final boolean custom;
    public Integer color;

    public String title;
    public String label;

    public Float width = null;
    public Float height = null;


    public StampItemBuilder(Context context, PredefinedStampType predefinedType) {
        this.context = context;
        this.predefinedType = predefinedType;
        this.title = ye.a(context, predefinedType.getTitleResId());
        this.stampType = predefinedType.getStampType();
        // Only the CUSTOM predefined type marks the item as custom.
        this.custom = predefinedType == PredefinedStampType.CUSTOM;
    }


    public final StampPickerItem toPickerItem() {
        PredefinedStampType stampType;
        // Defaults apply when either dimension is missing and overwrite both, then stay in the
        // fields for later calls: ACCEPTED or REJECTED with an empty label become 210 by 210,
        // everything else 210 by 70.
        if (this.width == null || this.height == null) {
            stampType = this.predefinedType;
            if (stampType != null && TextUtils.isEmpty(this.label)
                    && (stampType == PredefinedStampType.ACCEPTED || stampType == PredefinedStampType.REJECTED)) {
                this.width = 210.0f;
                this.height = 210.0f;
            } else {
                this.width = 210.0f;
                this.height = 70.0f;
            }
        }

        return new StampPickerItem(
                this.stampType,
                this.title,
                this.label,
                this.width,
                this.height,
                this.color,
                null,
                this.custom
        );
    }

    public final void updateLabel() {
        // Replaces any label set earlier with the value ye.b returns for the context.
        this.label = ye.b(context);
    }
}
