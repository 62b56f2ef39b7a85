/*
 * File helpers built on getFileType's extension parsing: an image check by extension, and a bitmap
 * save whose format follows the target's extension.
 */
package com.dordeno.mobile.component.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {
    /**
     * The extension after the last dot, without the dot; "" when there is none.
     */
    public static String getFileType(String path) {
        if (path == null) return "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash and must not end the path: "a.b/c" and "photo."
        // both give "", while "x/pic.JPG" gives "JPG".
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1) : "";
    }

    public static boolean isFileExisted(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isImageFile(String path) {
        // Case is ignored, so "IMG.JPEG" counts; the file's content is never read.
        String type = getFileType(path).toLowerCase(Locale.US);
        return type.equals("jpg") || type.equals("jpeg") || type.equals("png") || type.equals("webp")
                || type.equals("bmp") || type.equals("gif") || type.equals("heic");
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        String type = getFileType(path).toLowerCase(Locale.US);
        // Only a .png path is saved as PNG; any other extension, or none, is written as JPEG at
        // quality 100.
        Bitmap.CompressFormat format = type.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
