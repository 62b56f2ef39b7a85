/*
 * Keeps process-wide lookups of strings keyed by template position or by URL, plus width and
 * height pairs keyed by URL. Each map is created on first use by its own getter or setter. Every
 * getter returns a default instead of null: "" for a missing or reclaimed string, and (0, 0) for
 * an unknown size. clearCaches empties the maps that exist but keeps them allocated.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import java.lang.ref.SoftReference

object TemplateUrlCache {
    /**
     * Values are held through SoftReference, so the garbage collector may drop them under memory
     * pressure, and a later lookup then returns "".
     */
    private var templateUrlCache: HashMap<Int, SoftReference<String?>>? = null

    private var backgroundUrlCache: HashMap<Int, SoftReference<String?>>? = null

    /**
     * Sizes are held strongly, not through SoftReference, so they stay until clearCaches.
     */
    private var sizeCache: HashMap<String, Pair<Int, Int>>? = null

    private var localUrlCache: HashMap<String, SoftReference<String?>>? = null

    private var urlCache: HashMap<String, SoftReference<String?>>? = null

    fun clearCaches() {
        urlCache?.clear()
        backgroundUrlCache?.clear()
        localUrlCache?.clear()
        templateUrlCache?.clear()
        sizeCache?.clear()
    }

    fun getWidthHeight(url: String): Pair<Int, Int> {
        if (sizeCache == null) {
            sizeCache = HashMap()
        }
        // An unknown URL and a stored (0, 0) both return Pair(0, 0), so callers cannot tell them
        // apart.
        return sizeCache!![url] ?: Pair(0, 0)
    }

    fun getTemplateUrl(templatePos: Int): String {
        if (templateUrlCache == null) {
            templateUrlCache = HashMap()
        }
        // An absent key and a reclaimed reference both give "".
        return templateUrlCache!![templatePos]?.get() ?: ""
    }

    fun getLocalUrl(localUrl: String): String {
        if (localUrlCache == null) {
            localUrlCache = HashMap()
        }
        return localUrlCache!![localUrl]?.get() ?: ""
    }

    fun getBackgroundUrl(templatePos: Int): String {
        if (backgroundUrlCache == null) {
            backgroundUrlCache = HashMap()
        }
        return backgroundUrlCache!![templatePos]?.get() ?: ""
    }

    fun putWidthHeight(url: String, wh: Pair<Int, Int>) {
        if (sizeCache == null) {
            sizeCache = HashMap()
        }
        sizeCache!![url] = wh
    }

    fun putTemplateUrl(templatePos: Int, url: String) {
        if (templateUrlCache == null) {
            templateUrlCache = HashMap()
        }
        // Replaces any earlier URL stored for this position.
        templateUrlCache!![templatePos] = SoftReference(url)
    }

    fun putLocalUrl(localUrl: String, url: String) {
        if (localUrlCache == null) {
            localUrlCache = HashMap()
        }
        localUrlCache!![localUrl] = SoftReference(url)
    }

    fun putBackgroundUrl(templatePos: Int, url: String) {
        if (backgroundUrlCache == null) {
            backgroundUrlCache = HashMap()
        }
        backgroundUrlCache!![templatePos] = SoftReference(url)
    }
}
