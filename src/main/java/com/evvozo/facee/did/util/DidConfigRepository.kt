/*
 * Parses a DIDBean from JSON and caches it in memory, then builds per-language config lists and
 * locale display-name pairs from it. The JSON comes from the text held in errorMessage if that is
 * non-empty, otherwise from a bundled asset. Calling fetchUrlContent before the first loadDidBean
 * therefore makes the fetched text the source. Once didBean is cached, later fetches no longer
 * change it.
 */
package com.evvozo.facee.did.util

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.evvozo.facee.did.bean.Config
import com.evvozo.facee.did.bean.DIDBean
import com.evvozo.facee.common.AppContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DidConfigRepository {

    /**
     * Once non-null, loadDidBean returns this directly without reading any source.
     */
    private var didBean: DIDBean? = null
    /**
     * A null or empty list makes buildLocaleMappings rebuild it.
     */
    var localePairs: List<Pair<String, String>>? = null

    private val locales =
        Locale.getAvailableLocales().toList()
    /**
     * Holds the last non-empty text from fetchUrlContent, which both fetchUrlContent and
     * loadDidBean reuse.
     */
    private var errorMessage: String = ""

    suspend fun getConfigsByLanguage(
        language: String
    ): List<Config>? {
        val bean = loadDidBean()
        return withContext(Dispatchers.IO) {
            // This is an exact string match, so a "en-US" entry is not returned for "en".
            bean?.config?.filter { it.locale == language }
        }
    }

    /**
     * Any Throwable while reading or parsing yields null, and didBean stays unset so the next call
     * tries again.
     */
    suspend fun loadDidBean(): DIDBean? = didBean ?: try {
        val message = errorMessage.ifEmpty {
            readAssetJsonSuspend()
        }
        withContext(Dispatchers.IO) {
            didBean = Gson().fromJson(message, DIDBean::class.java)
            didBean
        }
    } catch (e: Throwable) {
        null
    }

    suspend fun buildLocaleMappings(): List<Pair<String, String>>? {
        if (!localePairs.isNullOrEmpty())
            return localePairs
        val cur = LinkedHashSet<Pair<String, String>>()
        val remain = LinkedHashSet<Pair<String, String>>()
        val bean = loadDidBean()
        withContext(Dispatchers.IO) {
            val curLanguage = Locale.getDefault().language
            // compareBy sorts null locales first, and the let below then skips them.
            val sortedList = bean?.config?.sortedWith(compareBy { it.locale })
            sortedList?.forEach { did ->
                did.locale?.let { locale ->
                    val displayName = matchDisplayName(locale)
                    // matchDisplayName returns the input unchanged when no Locale matches, so such
                    // entries are dropped.
                    if (locale != displayName) {
                        // With default language "en", "en-US" and "EN_gb" go to cur and "fr-FR"
                        // goes to remain; the sets drop duplicate pairs.
                        if (locale.startsWith(curLanguage, true)) {
                            cur.add(
                                Pair(locale, displayName)
                            )
                        } else {
                            remain.add(
                                Pair(locale, displayName)
                            )
                        }
                    }
                }
            }
            // Locales of the current language come first
            localePairs = cur.toList() + remain.toList()
        }
        return localePairs
    }


    private fun matchDisplayName(locale: String): String {
        // For example, "zh-CN" becomes "zh_CN" and matches the first available Locale whose
        // "language_country" starts with it, ignoring case.
        val localeString = locale.replace("-", "_")
        return locales.firstOrNull { displayLocale ->
            "${displayLocale.language}_${displayLocale.country}".startsWith(localeString, true)
        }?.displayName ?: locale
    }

    private suspend fun readAssetJsonSuspend(
    ): String? = try {
        withContext(Dispatchers.IO) {
            val stream =
                AppContext.getIns().assets.open("AICGDigitalHumanInfo.json")
            // The whole asset is read in one read call, sized by available().
            val size = stream.available()
            val buffer = ByteArray(size)
            stream.read(buffer)
            stream.close()
            String(buffer, Charsets.UTF_8)
        }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    suspend fun fetchUrlContent(strUrl: String): String {
        // After one non-empty result, no further network request is made.
        if (errorMessage.isNotEmpty()) return errorMessage
        var data = ""
        withContext(Dispatchers.IO) {
            var conn: HttpURLConnection? = null
            var inStream: InputStream? = null
            try {
                val uri = URL(strUrl)
                conn = FirebasePerfUrlConnection.instrument(uri.openConnection()) as HttpURLConnection
                conn.connect()
                inStream = conn.inputStream
                val reader = BufferedReader(InputStreamReader(inStream))
                val text = StringBuffer()
                var line = reader.readLine()
                while (line != null) {
                    text.append(line)
                    line = reader.readLine()
                }
                data = text.toString()
                reader.close()

            } catch (_: Exception) {
            } finally {
                inStream?.close()
                conn?.disconnect()
            }
        }
        errorMessage = data
        return data
    }
}
