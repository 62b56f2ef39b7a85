/*
 * Adapts a java.util.Locale to LocaleInfo, reporting its BCP 47 language tag.
 */
package app.locale

import java.util.Locale

internal class JavaLocaleWrapper(val javaLocale: Locale) : LocaleInfo {
    override val languageTag: String
        get() = javaLocale.toLanguageTag()
}
