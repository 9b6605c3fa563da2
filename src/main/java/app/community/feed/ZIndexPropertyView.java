/*
 * Builds an inspector row with four buttons that move an annotation in the z-order: to front,
 * forward, backward and to back. The view itself is the click listener for all four buttons.
 * onClick maps the clicked button to an AnnotationZIndexMove and hands it, with this view, to
 * s0_2.l. The ZIndexListener supplied at construction provides that call's other arguments, so
 * without one the buttons do nothing.
 */
package app.community.feed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.tasks.dispatch.PropertyInspectorController;
import app.tasks.dispatch.PropertyInspectorItem;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationZIndexMove;
import com.pspdfkit.internal.E3_2;
import com.pspdfkit.internal.hl;
import com.pspdfkit.internal.s0_2;

public final class ZIndexPropertyView extends FrameLayout implements PropertyInspectorItem, View.OnClickListener {

    /**
     * May be null; onClick then returns at once and the buttons have no effect.
     */
    public final ZIndexListener listener;

    public final ImageButton moveToFrontButton;
    public final ImageButton moveForwardButton;
    public final ImageButton moveBackwardButton;
    public final ImageButton moveToBackButton;

    public ZIndexPropertyView(Context context, String label, ZIndexListener listener) {
        super(context);
        this.listener = listener;
        hl theme = hl.a(getContext());
        View.inflate(getContext(), R.layout.pspdf__z_index_view, this).setMinimumHeight(theme.c());

        TextView labelView = (TextView) findViewById(R.id.pspdf__text_row_label);
        labelView.setTextSize(0, theme.f());
        labelView.setTextColor(theme.e());
        labelView.setText(label);

        // Each button gets this view as its click listener, so onClick tells them apart by
        // comparing the clicked view with each field.
        this.moveToFrontButton = (ImageButton) findViewById(R.id.pspdf__annotation_z_index_button_bring_front);
        moveToFrontButton.setOnClickListener(this);
        this.moveForwardButton = (ImageButton) findViewById(R.id.pspdf__annotation_z_index_button_bring_forward);
        moveForwardButton.setOnClickListener(this);
        this.moveBackwardButton = (ImageButton) findViewById(R.id.pspdf__annotation_z_index_button_send_backward);
        moveBackwardButton.setOnClickListener(this);
        this.moveToBackButton = (ImageButton) findViewById(R.id.pspdf__annotation_z_index_button_send_back);
        moveToBackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // ZIndexListener has no methods, so each branch casts the listener to E3_2 and passes its
        // c and d fields on; a listener of any other type makes the cast throw ClassCastException.
        ZIndexListener zindexlistener = listener;
        if (zindexlistener == null) {
            return;
        }
        // Buttons are checked in order front, forward, backward, back; a view matching none of
        // them is ignored.
        if (moveToFrontButton.equals(view)) {
            AnnotationZIndexMove move = AnnotationZIndexMove.MOVE_TO_FRONT;
            E3_2 owner = (E3_2) zindexlistener;
            s0_2.l(owner.c, owner.d, this, move);
        } else if (moveForwardButton.equals(view)) {
            AnnotationZIndexMove move = AnnotationZIndexMove.MOVE_FORWARD;
            E3_2 owner = (E3_2) zindexlistener;
            s0_2.l(owner.c, owner.d, this, move);
        } else if (moveBackwardButton.equals(view)) {
            AnnotationZIndexMove move = AnnotationZIndexMove.MOVE_BACKWARD;
            E3_2 owner = (E3_2) zindexlistener;
            s0_2.l(owner.c, owner.d, this, move);
        } else if (moveToBackButton.equals(view)) {
            AnnotationZIndexMove move = AnnotationZIndexMove.MOVE_TO_BACK;
            E3_2 owner = (E3_2) zindexlistener;
            s0_2.l(owner.c, owner.d, this, move);
        }
    }

    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Min and max heights both return the measured height, so the row asks for a fixed height that
     * is 0 before measurement.
     */
    @Override
    public int getPropertyInspectorMinHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    @Override
    public boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public void bindController(PropertyInspectorController propertyInspectorController) {

    }

    @Override
    public void unbindController() {

    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {

    }
}
