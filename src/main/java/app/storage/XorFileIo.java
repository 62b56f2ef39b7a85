/*
 * Stores strings in files whose every byte is XOR-ed with the fixed byte 0x09, so writeXorFile and
 * readXorFile undo each other when given the same charset. Like the plain variant, both catch
 * their errors and return null or false, and reading gives up past 2097152 bytes.
 */
package app.storage;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes string files whose bytes are XOR-ed with a single-byte key.
 */
class XorFileIo {
    /**
     * Flips the array in place and returns the same array, so the caller's read buffer is changed;
     * the next read overwrites it.
     */
    private static byte[] xorBytes(byte[] buf, byte key) throws Exception {
        for (int i = 0; i < buf.length; i++) {
            buf[i] ^= key;
        }
        return buf;
    }

    /**
     * Encodes first and then XORs the resulting bytes, so the key applies to charset bytes, not
     * characters; a multi-byte UTF-8 character becomes several XOR-ed bytes.
     */
    private static byte[] encodeXor(String str, byte key, String encode) throws Exception {
        byte[] bytes = str.getBytes(encode);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key;
        }
        return bytes;
    }


    static String readXorFile(File file, String encode) {
        if (file == null) {
            return null;
        }
        FileInputStream is = null;
        byte[] bytes = new byte[4096];
        ByteArrayOutputStream bo = new ByteArrayOutputStream(4096);
        try {
            is = new FileInputStream(file);
            int len;
            while ((len = is.read(bytes)) != -1) {
                // The whole 4096-byte buffer is XOR-ed but only the first len bytes are kept.
                // Applying the key twice restores a byte, for example 0x41 ^ 0x09 = 0x48 and 0x48
                // ^ 0x09 = 0x41.
                bo.write(xorBytes(bytes, (byte) 0x09), 0, len);
                if (bo.size() > 1024 * 1024 * 2) {
                    Log.e("IoUtils", "File too large, maybe not a string. " + file.getAbsolutePath());
                    return null;
                }
            }
            return bo.toString(encode);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {

                }
            }
            try {
                bo.close();
            } catch (IOException e) {

            }
        }
        return null;
    }



    static boolean writeXorFile(String str, File file, String encode) {
        if (file == null || str == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);

            byte[] bytes = encodeXor(str, (byte) 0x09, encode);
            fileOutputStream.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
        return false;
    }

}
