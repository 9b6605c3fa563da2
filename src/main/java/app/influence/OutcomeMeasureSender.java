/*
 * Sends an outcome measure request for a JSON body, with the path picked by variant. Variant 0
 * uses outcomes/measure and any other value uses outcomes/measure_sources. Both go through the
 * static h1_2.i together with the given response handler.
 */
package app.influence;

import com.onesignal.h1_2;
import com.onesignal.m0_2;

import org.json.JSONObject;

import outcomes.OutcomeSender;

public final class OutcomeMeasureSender extends OutcomeSender {
    public final int variant;

    public OutcomeMeasureSender(h1_2 client, int variant) {
        super(client);
        this.variant = variant;
    }

    @Override
    public final void sendMeasure(JSONObject json, m0_2 responseHandler) {
        switch (this.variant) {
            case 0:
                ((h1_2) this.client).getClass();
                h1_2.i("outcomes/measure", json, responseHandler);
                return;
            default:
                ((h1_2) this.client).getClass();
                h1_2.i("outcomes/measure_sources", json, responseHandler);
                return;
        }
    }
}
