/*
 * Process-wide cache of template data, in five lazily created maps: image sizes keyed by URL,
 * paths and URLs keyed by template index, and local paths keyed by a local URL. Every getter
 * creates its map on first use and returns a default instead of null: an empty string for paths
 * and URLs, and (0, 0) for sizes. Strings are held through soft references, so the runtime may
 * reclaim them under memory pressure and a later get then returns the empty string even after a
 * put. Sizes are held strongly until clearCache.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import java.lang.ref.SoftReference

object TemplateCache {
  private var sizeCache: HashMap<String, Pair<Int, Int>>? = null
  private var localPaths: HashMap<String, SoftReference<String>>? = null
  private var templatePaths: HashMap<Int, SoftReference<String>>? = null
  private var templateUrls: HashMap<Int, SoftReference<String>>? = null
  private var urlCache: HashMap<String, SoftReference<String>>? = null

  /**
   * Empties the maps but keeps them allocated; a map that was never created stays null.
   */
  fun clearCache() {
    urlCache?.clear()
    templateUrls?.clear()
    localPaths?.clear()
    templatePaths?.clear()
    sizeCache?.clear()
  }

  /**
   * A URL that was never stored gives (0, 0), so callers cannot tell a missing size from a real
   * zero size.
   */
  fun getSize(url: String): Pair<Int, Int> {
    if (sizeCache == null) {
      sizeCache = hashMapOf()
    }
    return sizeCache!![url] ?: Pair(0, 0)
  }

  fun getTemplatePath(templatePos: Int): String {
    if (templatePaths == null) {
      templatePaths = hashMapOf()
    }
    // The lookup yields an empty string both when no entry exists and when the soft reference has
    // been cleared.
    return templatePaths!![templatePos]?.get() ?: ""
  }

  fun getLocalPath(localUrl: String): String {
    if (localPaths == null) {
      localPaths = hashMapOf()
    }
    return localPaths!![localUrl]?.get() ?: ""
  }

  fun getTemplateUrl(templatePos: Int): String {
    if (templateUrls == null) {
      templateUrls = hashMapOf()
    }
    return templateUrls!![templatePos]?.get() ?: ""
  }

  fun putSize(url: String, wh: Pair<Int, Int>) {
    if (sizeCache == null) {
      sizeCache = hashMapOf()
    }
    sizeCache!![url] = wh
  }

  fun putTemplatePath(templatePos: Int, url: String) {
    if (templatePaths == null) {
      templatePaths = hashMapOf()
    }
    // A put for an index that is already cached replaces the earlier path.
    templatePaths!![templatePos] = SoftReference(url)
  }

  fun putLocalPath(localUrl: String, url: String) {
    if (localPaths == null) {
      localPaths = hashMapOf()
    }
    localPaths!![localUrl] = SoftReference(url)
  }

  fun putTemplateUrl(templatePos: Int, url: String) {
    if (templateUrls == null) {
      templateUrls = hashMapOf()
    }
    templateUrls!![templatePos] = SoftReference(url)
  }
}
