/*
 * Immutable holder for one Locale, the type that LocaleResolver.forLanguageTag returns.
 */
package app.locale;

import java.util.Locale;

public final class LocaleHolder
{
    public final Locale locale;

    public LocaleHolder(final Locale locale) {
        this.locale = locale;
    }
}
