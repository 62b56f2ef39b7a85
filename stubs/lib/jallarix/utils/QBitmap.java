package jallarix.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the native editing engine class jallarix.utils.QBitmap: not the real SDK. A bitmap the engine renders into: an Android bitmap.
 */
public class QBitmap {
    private Bitmap bitmap;

    public QBitmap() {
    }

    public QBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** The ARGB colour at a point as a one-element array; null outside the bitmap. */
    public int[] getBitmapPointColorValue(int x, int y) {
        if (bitmap == null || x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return null;
        }
        return new int[]{bitmap.getPixel(x, y)};
    }

    public boolean isRecycled() {
        return bitmap == null || bitmap.isRecycled();
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
