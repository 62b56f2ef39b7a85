/*
 * Abstracts where the current locales come from and how a language tag becomes a LocaleInfo.
 */
package app.locale

interface LocaleProvider {
    val locales: List<LocaleInfo>

    fun parseLanguageTag(languageTag: String): LocaleInfo
}
