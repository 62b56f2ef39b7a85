/*
 * Wraps every entry of the Android default LocaleList as a LocaleInfo, in the list's own order,
 * and parses tags just as the default provider does.
 */
package app.locale

import android.os.LocaleList
import java.util.Locale

internal class LocaleListProvider : LocaleProvider {
    override val locales: List<LocaleInfo>
        get() {
            // The getter rebuilds the list on every read, so a change in the system locales shows
            // up on the next access.
            val localeList = LocaleList.getDefault()
            val result = mutableListOf<LocaleInfo>()
            for (i in 0 until localeList.size()) {
                result += JavaLocaleWrapper(localeList.get(i))
            }
            return result
        }

    override fun parseLanguageTag(languageTag: String): LocaleInfo {
        return JavaLocaleWrapper(Locale.forLanguageTag(languageTag))
    }
}
