/*
 * Passes a completed GraphResponse to one of two static handlers, chosen by kind. Kind 0 casts the
 * payload to InstrumentData for ExceptionAnalyzer.a. Any other kind casts it to an ArrayList for
 * ErrorReportHandler.a. The payload given at construction must match the kind, or the cast throws
 * ClassCastException.
 */
package app.facebook.callbacks;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.ArrayList;

public final class GraphCallbackAdapter implements GraphRequest.Callback {
    public final int kind;
    public final Object payload;

    public GraphCallbackAdapter(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        switch (this.kind) {
            case 0:
                ExceptionAnalyzer.a((InstrumentData) this.payload, response);
                return;
            default:
                ErrorReportHandler.a((ArrayList) this.payload, response);
                return;
        }
    }
}
