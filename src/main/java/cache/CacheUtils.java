package cache;

import com.dordeno.mobile.component.utils.CacheNameUtils;

/** Cache keys: a name's MD5 in hex (CacheNameUtils), so a file name maps to a stable, safe upload key. */
public final class CacheUtils {
    private CacheUtils() {
    }

    public static String getCacheKey(String name) {
        return CacheNameUtils.toCacheName(name);
    }
}
