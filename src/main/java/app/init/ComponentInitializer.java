/*
 * Contract for a component that lists its dependencies and builds itself from a Context.
 */
package app.init;

import android.content.Context;

import java.util.List;

public interface ComponentInitializer {
    List dependencies();

    Object create(Context context);
}
