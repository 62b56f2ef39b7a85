/*
 * Turns a Cache-Control header string into a CacheControl value holding flags and second counts,
 * with -1 meaning a duration directive was absent or unreadable. parse walks the string one
 * comma-separated directive at a time, trims it, matches it by prefix and keeps the last value
 * seen for each directive. A null or blank header yields all defaults.
 */
package com.evvozo.facee.retrofit.bis

class CacheControl constructor(
    val onlyIfCache: Boolean = false,
    private val noCache: Boolean = false,
    val noStore: Boolean = false,
    val immutable: Boolean = false,
    val maxAge: Long = -1L,
    val maxStale: Long = -1L,
    val minFresh: Long = -1L
    ) {

    companion object CacheControlParser {
        /**
         * Takes whatever follows the first '='; "max-age=60" gives 60, while "max-age", "max-age="
         * or "max-age=abc" give -1.
         */
        private fun parseSeconds(field: String): Long {
            val parts = field.split("=")
            return if (parts.size <= 1) {
                -1L
            } else {
                parts[1].toLongOrNull() ?: -1L
            }
        }

        // attention：handle unusual cases when server-side response light error,
        // such as：`Cache-Control: max-age=  ,only-if-cached,   max-stale=600`, ignore useless space
        fun parse(cache: String?): CacheControl {
            if (cache == null || cache.isBlank()) {
                return CacheControl()
            } else {
                var onlyIfCache = false
                var noCache = false
                var noStore = false
                var maxAge = -1L
                var maxStale = -1L
                var minFresh = -1L
                var immutable = false

                val count = cache.length
                var pos = 0
                while (pos < count) {
                    val tokenStart: Int = pos
                    // Both the ASCII comma and the full-width comma '，' end a directive.
                    while (pos < count && cache[pos] != ',' && cache[pos] != '，') {
                        ++pos
                    }
                    val directive = cache.substring(tokenStart, pos)
                    val finalDirective = directive.trim() // ignore useless space
                    // Skips the separator; after the last directive pos passes count and the loop
                    // ends. Empty directives from ",," match no prefix and are ignored.
                    ++pos

                    when {
                        // Prefix matching means "only-if-cached" also sets this flag. Example: "
                        // max-age=  ,only-if-cached,   max-stale=600" gives maxAge -1, onlyIfCache
                        // true and maxStale 600.
                        finalDirective.startsWith("only-if-cache") -> {
                            onlyIfCache = true
                            continue
                        }
                        finalDirective.startsWith("no-cache") -> {
                            noCache = true
                            continue
                        }
                        finalDirective.startsWith("immutable") -> {
                            immutable = true
                            continue
                        }
                        finalDirective.startsWith("no-store") -> {
                            noStore = true
                            continue
                        }
                        finalDirective.startsWith("max-age") -> {
                            maxAge = parseSeconds(finalDirective)
                            continue
                        }
                        finalDirective.startsWith("max-stale") -> {
                            maxStale = parseSeconds(finalDirective)
                            continue
                        }
                        finalDirective.startsWith("min-fresh") -> {
                            minFresh = parseSeconds(finalDirective)
                        }
                    }
                }
                return CacheControl(
                    onlyIfCache = onlyIfCache,
                    noCache = noCache,
                    noStore = noStore,
                    immutable = immutable,
                    maxAge = maxAge,
                    maxStale = maxStale,
                    minFresh = minFresh
                )

            }
        }
    }

}
