/*
 * Lists seven country detail sections, from general data through translations.
 */
package app.countries.detail;

public enum DetailSection {
    GENERAL,
    CURRENCIES,
    LANGUAGES,
    BORDERS,
    MEMBER_OF,
    OTHER_NAMES,
    TRANSLATIONS
}
