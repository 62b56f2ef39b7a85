/*
 * Reads and writes whole files as strings in a given charset, with no other transform. Each method
 * catches its own I/O errors and reports failure as null or false instead of throwing, and closes
 * its streams in finally.
 */
package app.storage;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class PlainFileIo {

    static String readPlainFile(File file, String encode) {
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
                bo.write(bytes, 0, len);
                // The size check runs after each chunk is appended, so a file is rejected only
                // once the chunk that crosses 2097152 bytes is buffered; a null result therefore
                // means too large as well as unreadable.
                if (bo.size() > 1024 * 1024 * 2) {
                    Log.e("IoUtils", "File too large, maybe not a string. " + file.getAbsolutePath());
                    return null;
                }
            }
            return bo.toString(encode);
        } catch (IOException e) {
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



    static boolean writePlainFile(String str, File file, String encode) {
        if (file == null || str == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Opening the stream truncates any existing content, so a failure in getBytes, such as
            // an unknown charset name, leaves the file empty while the method returns false.
            fileOutputStream = new FileOutputStream(file);

            byte[] bytes = str.getBytes(encode);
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
