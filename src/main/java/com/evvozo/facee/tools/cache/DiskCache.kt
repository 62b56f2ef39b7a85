package com.evvozo.facee.tools.cache

/**
 * The disk cache the detail, http and temp-file code open (`DiskCache.open(dir, 1, 1, size)`):
 * Jake Wharton's DiskLruCache.
 */
typealias DiskCache = com.jakewharton.disklrucache.DiskLruCache
