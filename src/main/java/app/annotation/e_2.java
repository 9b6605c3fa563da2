/*
 * A HubEventFilter that hands every event straight to HubEventFilters.e.
 */
package app.annotation;

public final class e_2 implements HubEventFilter {
    @Override
    public final boolean filter(HubEvent event) {
        return HubEventFilters.e(event);
    }
}
