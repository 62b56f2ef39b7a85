/*
 * Computes a BitmapFactory downsampling factor from an image's decoded bounds (outWidth/outHeight)
 * and a requested maximum size. The plain entry point delegates with rounding enabled, and the
 * other lets callers truncate the ratios instead.
 */
package com.evvozo.facee.generate.comic.engine.view;

import android.graphics.BitmapFactory;

public class BitmapSampleSizes {
    public static int calculateSampleSize(BitmapFactory.Options opts, int maxWidth, int maxHeight) {
        return calculateSampleSizeWithRounding(opts, maxWidth, maxHeight, true);
    }

    public static int calculateSampleSizeWithRounding(BitmapFactory.Options opts, int maxWidth, int maxHeight, boolean rounding) {
        int optsHeight = opts.outHeight;
        int optsWidth = opts.outWidth;
        // A zero bound falls back to 1280 wide or 720 high, capped by the image's own size.
        if (maxWidth == 0) {
            maxWidth = Math.min(1280, optsWidth);
        }
        if (maxHeight == 0) {
            maxHeight = Math.min(720, optsHeight);
        }
        boolean isImageHeightLargerThanWidth;
        if (optsHeight > optsWidth) {
            isImageHeightLargerThanWidth = true;
        } else {
            isImageHeightLargerThanWidth = false;
        }
        boolean isRequestPortrait;
        if (maxWidth < maxHeight) {
            isRequestPortrait = true;
        } else {
            isRequestPortrait = false;
        }
        // Orient the bounds so the larger one limits the image's longer side;
        // maxWidth then bounds the image height and maxHeight the image width.
        if (isImageHeightLargerThanWidth == isRequestPortrait) {
            int temp = maxHeight;
            maxHeight = maxWidth;
            maxWidth = temp;
        }

        // Stays 0 when the image already fits both oriented bounds, so no downsampling factor is
        // returned.
        int inSampleSize = 0;
        if (optsHeight > maxWidth || optsWidth > maxHeight) {
            int heightRatio;
            int widthRatio;
            if (rounding) {
                heightRatio = Math.round((float) optsHeight / (float) maxWidth);
                widthRatio = Math.round((float) optsWidth / (float) maxHeight);
            } else {
                heightRatio = optsHeight / maxWidth;
                widthRatio = optsWidth / maxHeight;
            }
            // The smaller ratio wins, so one side may stay above its bound; e.g. 4000x3000 with
            // zero bounds swaps to 720/1280, giving round(3000/720)=4 and round(4000/1280)=3, so
            // 3.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }
}
