package cache

/**
 * Only REFRESH skips both caches in cacheRequest; SKIP_MEMORY still reads the file cache.
 */
enum class CachePolicy {
    /**
     * Memory cache first, then the file cache while it is fresh, then the network.
     */
    DEFAULT,

    /**
     * Without network, an expired file cache is still served instead of an error.
     */
    NO_NETWORK_NOT_EXPIRE,

    /**
     * Skip reading the memory cache. But memory will still cache the result.
     */
    SKIP_MEMORY,

    /**
     * Only Fetch data from network.
     */
    REFRESH
}
