package jallarix.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the native editing engine class jallarix.utils.QAndroidBitmapFactory: not the real SDK. Turns engine bitmaps into Android bitmaps.
 */
public class QAndroidBitmapFactory {
    /**
     * The picture as an Android bitmap of its own: the callers (all passing false) recycle the
     * engine bitmap right after, so the result never shares its pixels.
     */
    public static Bitmap createBitmapFromQBitmap(QBitmap qBitmap, boolean flag) {
        if (qBitmap == null || qBitmap.getBitmap() == null || qBitmap.getBitmap().isRecycled()) {
            return null;
        }
        return qBitmap.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
    }
}
