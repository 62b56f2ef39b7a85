package com.dordeno.mobile.component.compressor;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what the compressor needs from an image's header: whether it is a JPEG and the rotation its
 * EXIF orientation asks for. Each call reads the stream it is given and closes it.
 */
enum ImageChecker {
    SINGLE;

    boolean isJPG(InputStream is) {
        if (is == null) {
            return false;
        }
        try {
            int b0 = is.read(), b1 = is.read();
            return b0 == 0xFF && b1 == 0xD8;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(is);
        }
    }

    /** Degrees to rotate clockwise: 0, 90, 180 or 270. */
    int getOrientation(InputStream is) {
        if (is == null) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            closeQuietly(is);
        }
    }

    private static void closeQuietly(InputStream is) {
        try {
            is.close();
        } catch (IOException ignored) {
        }
    }
}
