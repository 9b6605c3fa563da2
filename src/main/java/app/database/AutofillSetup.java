/*
 * Binds a view and a MigrationMap callback to the context's AutofillManager, stopping with
 * IllegalStateException when that system service is absent, then marks the view important for
 * autofill through ViewAutofill.
 */
package app.database;

import android.view.View;
import android.view.autofill.AutofillManager;

import compat.ViewAutofill;

/**
 * Holds a view together with the platform autofill manager.
 */
public final class AutofillSetup {
    public final View view;
    public final MigrationMap callback;
    public final AutofillManager autofillManager;

    public AutofillSetup(View view, MigrationMap callback) {
        super();
        this.view = view;
        this.callback = callback;
        AutofillManager manager = view.getContext().getSystemService(AutofillManager.class);
        // Throwing here means every built instance holds a non-null manager.
        if (manager == null) {
            throw new IllegalStateException("Autofill service could not be located.");
        }
        this.autofillManager = manager;
        // Marking comes after the lookup, so a failed construction leaves the view unchanged.
        ViewAutofill.markImportantForAutofill(view);
    }
}
