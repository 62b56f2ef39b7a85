/*
 * Returns its argument, throwing NullPointerException when it is null.
 */
package util;

public class ParamChecker {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("param must not be null");
        }
        return value;
    }
}
