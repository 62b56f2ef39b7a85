/*
 * Turns a string's bytes, in the platform default charset, into lowercase two-digit hex.
 */
package com.evvozo.facee.tools;

public class HexUtil {

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (byte aByte : bytes) {
                // Masking keeps negative bytes positive, so -1 gives "ff"; 10 gives "a", which is
                // padded to "0a".
                String s = Integer.toHexString(aByte & 0xFF);
                if (s.length() < 2) {
                    sb.append(0);
                }
                sb.append(s);
            }
            return sb.toString();
        }
        return null;
    }

    public static String stringToHex(String msg) {
        return bytesToHex(msg.getBytes());
    }

}
