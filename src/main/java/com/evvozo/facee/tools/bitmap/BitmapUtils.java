/*
 * Decodes drawable resources at a reduced size by reading the bounds first, choosing a
 * power-of-two sample size, decoding, and resizing only when no subsampling happened; also draws
 * one bitmap over a copy of another.
 */
package com.evvozo.facee.tools.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class BitmapUtils {

    /**
     * Doubles the factor while both halved dimensions stay above the request, so both sampled
     * dimensions stay at or above the requested size; for example, 3000x2000 at 500x500 gives 2,
     * because 1000/2 is not above 500.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledResource(Resources res, int img, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, img, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, img, options);
        // Bitmaps decoded with an odd sample size are scaled to the requested size
        return scaleBitmap(bitmap, width, height, options.inSampleSize);
    }

    private static Bitmap scaleBitmap(Bitmap bmp, int width, int height, int sampleSize) {
        // Only a sample size of 1 is odd here, so only images decoded at full size are resized, to
        // exactly width by height.
        if (sampleSize % 2 == 0) {
            return bmp;
        } else if (bmp == null) {
            return null;
        }
        Bitmap newBmp = Bitmap.createScaledBitmap(bmp, width, height, false);
        // createScaledBitmap can return the same instance when the sizes already match, and
        // recycling it would destroy the result.
        if (bmp != newBmp) {
            bmp.recycle();
        }
        return newBmp;
    }

    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2, int x, int y) {
        // A mutable copy lets the Canvas draw on it while bmp1 stays unchanged.
        Bitmap overlay = bmp1.copy(bmp1.getConfig(), true);
        Canvas canvas = new Canvas(overlay);
        canvas.drawBitmap(bmp2, x, y, null);
        return overlay;
    }

}
