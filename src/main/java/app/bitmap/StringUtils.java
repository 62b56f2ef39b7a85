/*
 * Treats both null and zero-length sequences as empty, so callers need no separate null check.
 */
package app.bitmap;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {

        return s == null || s.length() == 0;

    }

}
