/*
 * Wraps a platform LocaleInfo and compares, hashes and prints instances by their language tag
 * alone, so two wrappers around different objects with the same tag are equal.
 */
package app.locale

class AppLocale internal constructor(internal val platformLocale: LocaleInfo) {
    companion object {
        fun currentLocale(): AppLocale {
            // Takes the first entry in the provider's list, and an empty list makes the index 0
            // lookup throw.
            return AppLocale(LocaleProviderHolder.localeProvider.locales[0])
        }
    }

    constructor(languageTag: String) : this(LocaleProviderHolder.localeProvider.parseLanguageTag(languageTag))

    val languageTag
        get() = platformLocale.languageTag

    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else if (other !is AppLocale) {
            false
        } else if (this === other) {
            true
        } else this.languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }
}
