/*
 * Presents an array of filters as one HubEventFilter. filter passes the array and the event to
 * HubEventFilters.c when the mode is 0, and to HubEventFilters.d for any other mode.
 */
package app.annotation;

public final class c_2 implements HubEventFilter {
    public final int a;
    public final HubEventFilter[] b;

    public c_2(HubEventFilter[] filters, int mode) {
        this.a = mode;
        this.b = filters;
    }

    @Override
    public final boolean filter(HubEvent event) {
        switch (this.a) {
            case 0:
                return HubEventFilters.c(this.b, event);
            default:
                return HubEventFilters.d(this.b, event);
        }
    }
}
