/*
 * Decodes a drawable resource near a target size, and draws one bitmap over a copy of another.
 * decodeSampledResource reads only the bounds, picks a power-of-two sample size, decodes with it,
 * then lets scaleBitmap resize to the exact target only when no sampling happened.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

/**
 * 位图工具类
 *
 */
public class BitmapUtils {

    /**
     * 覆盖图层
     *
     * @param bg   背景图
     * @param fg   前景图
     * @param left 距左边的距离
     * @param top  距顶部的距离
     *
     * @return 新的位图
     */
    public static Bitmap overlay(Bitmap bg, Bitmap fg, int left, int top) {

        // The copy is made mutable because Canvas draws only onto a mutable bitmap; bg itself is
        // left unchanged.
        Bitmap bitmap = bg.copy(bg.getConfig(), true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(fg, left, top, null);
        return bitmap;

    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles while both halved sides still exceed the request. Example: a 4000x3000 image
            // with a 500x500 request gives halves of 2000 and 1500; 1 becomes 2, then 4, and at 4
            // the check 500 > 500 fails, so the decode is about 1000x750.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;

    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int targetW, int targetH, int sampleSize) {

        // Sample sizes are powers of two, so only 1 is odd; a downsampled bitmap comes back
        // unscaled.
        if (sampleSize % 2 == 0) {
            return bitmap;
        }
        if (bitmap == null) {
            return null;
        }
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, targetW, targetH, false);
        // createScaledBitmap can return the same object when the size already matches, and
        // recycling it would then destroy the result.
        if (bitmap != bitmap2) {
            bitmap.recycle();
        }
        return bitmap2;

    }

    public static Bitmap decodeSampledResource(Resources resources, int resId, int targetW,
                                               int targetH) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, targetW, targetH);
        options.inJustDecodeBounds = false;
        return scaleBitmap(BitmapFactory.decodeResource(resources, resId, options), targetW,
                targetH, options.inSampleSize);

    }

}
