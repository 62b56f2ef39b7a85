package cache;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Cache keys: the MD5 of a name in hex, so a file name maps to a stable, safe upload key. */
public final class CacheUtils {
    private CacheUtils() {
    }

    /** Null when no digest can be made. */
    public static String getCacheKey(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
