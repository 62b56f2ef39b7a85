package jallarix.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the native editing engine class jallarix.utils.QBitmapFactory: not the real SDK. Makes engine bitmaps.
 */
public class QBitmapFactory {
    public static QBitmap createQBitmapFromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new QBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    public static QBitmap createQBitmapBlank(int width, int height, int colorSpace) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new QBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    public static QBitmap createQBitmapBlank_noSkia(int width, int height, int colorSpace) {
        return createQBitmapBlank(width, height, colorSpace);
    }

    /** A blank bitmap whose pixels an Android Bitmap can share (here: an ARGB_8888 Bitmap). */
    public static QBitmap createQBitmapShareWithAndroidBitmap(int width, int height, int colorSpace) {
        return createQBitmapBlank(width, height, colorSpace);
    }
}
