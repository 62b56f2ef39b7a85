package jallarix.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the native editing engine class jallarix.utils.QAndroidBitmapFactory: not the real SDK. Turns engine bitmaps into Android bitmaps.
 */
public class QAndroidBitmapFactory {
    public static Bitmap createBitmapFromQBitmap(QBitmap qBitmap, boolean copy) {
        if (qBitmap == null || qBitmap.getBitmap() == null) {
            return null;
        }
        return copy ? qBitmap.getBitmap().copy(Bitmap.Config.ARGB_8888, true) : qBitmap.getBitmap();
    }
}
