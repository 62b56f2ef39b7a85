package bitmap;

import android.graphics.Bitmap;

/**
 * Bitmap housekeeping for app.launcher.ImageUtils.
 */
public class BitmapUtils {

    /** Frees the bitmap's pixels once it is no longer shown. */
    public static void handleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
