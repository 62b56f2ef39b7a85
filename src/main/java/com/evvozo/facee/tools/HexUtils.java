/*
 * Turns a string's bytes, in the platform default charset, into lowercase two-digit hex; empty
 * input gives null.
 */
package com.evvozo.facee.tools;

public class HexUtils {
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (byte b : bytes) {
                // Masking with 255 makes the byte unsigned and the pad keeps two digits: -1 gives
                // "ff", 10 gives "0a".
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() < 2) {
                    sb.append(0);
                }
                sb.append(hexString);
            }
            return sb.toString();
        }
        return null;
    }

    public static String stringToHex(String str) {
        return toHex(str.getBytes());
    }
}
