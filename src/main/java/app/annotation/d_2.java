/*
 * Presents two HubEventFilter instances as one. filter passes both of them, in order, together
 * with the event to HubEventFilters.b when the mode is 0, and to HubEventFilters.a for any other
 * mode.
 */
package app.annotation;

public final class d_2 implements HubEventFilter {
    public final int a;
    public final HubEventFilter b;
    public final HubEventFilter c;

    public d_2(HubEventFilter first, HubEventFilter second, int mode) {
        this.a = mode;
        this.b = first;
        this.c = second;
    }

    @Override
    public final boolean filter(HubEvent event) {
        switch (this.a) {
            case 0:
                return HubEventFilters.b(this.b, this.c, event);
            default:
                return HubEventFilters.a(this.b, this.c, event);
        }
    }
}
