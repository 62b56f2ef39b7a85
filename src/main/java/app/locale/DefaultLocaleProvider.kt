/*
 * Supplies a one-element list holding the JVM default locale and parses tags through
 * Locale.forLanguageTag.
 */
package app.locale

import java.util.Locale

internal class DefaultLocaleProvider : LocaleProvider {
    override val locales: List<LocaleInfo>
        get() {
            return listOf(JavaLocaleWrapper(Locale.getDefault()))
        }

    override fun parseLanguageTag(languageTag: String): LocaleInfo {
        return JavaLocaleWrapper(Locale.forLanguageTag(languageTag))
    }
}
