/*
 * Abstracts reading locale settings and building a LocaleHolder from a language tag.
 */
package app.locale;

public interface LocaleResolver
{
    LocaleList2 getSettings();
    
    LocaleHolder forLanguageTag(final String tag);
}
