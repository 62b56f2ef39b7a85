/*
 * Works out a BitmapFactory sample size from an image's decoded bounds and a requested size, and
 * first turns the request to match the image's orientation.
 */
package com.evvozo.facee.generate.comic.engine.view;

import android.graphics.BitmapFactory;

public class BitmapSizeUtils {

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Uses rounded ratios by default.
        return calculateInSampleSize(options, reqWidth, reqHeight, true);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean minEqRatio) {
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        // A zero request falls back to the image's own size, capped at 1280 for width and 720 for
        // height.
        if (reqWidth == 0) {
            reqWidth = Math.min(1280, imageWidth);
        }
        if (reqHeight == 0) {
            reqHeight = Math.min(720, imageHeight);
        }
        int inSampleSize = 0;
        // pair the larger requested side with the larger image side
        boolean swap = imageHeight > imageWidth ? reqWidth <= reqHeight : reqWidth >= reqHeight;
        if (swap) {
            int temp = reqHeight;
            reqHeight = reqWidth;
            reqWidth = temp;
        }
        // Example: a 4000 wide, 3000 high image with a 1280x720 request is landscape, so it swaps
        // to reqWidth 720 and reqHeight 1280. The ratios are then round(3000/720) = 4 and
        // round(4000/1280) = 3, and 3 is returned.
        if (imageHeight > reqWidth || imageWidth > reqHeight) {
            int heightRatio;
            int widthRatio;
            if (minEqRatio) {
                heightRatio = Math.round((float) imageHeight / (float) reqWidth);
                widthRatio = Math.round((float) imageWidth / (float) reqHeight);
            } else {
                // Integer division truncates instead of rounding, so 1000/400 gives 2 here but 3
                // above.
                heightRatio = imageHeight / reqWidth;
                widthRatio = imageWidth / reqHeight;
            }
            // The smaller ratio wins. A result of 0 means neither side exceeded its request, and
            // BitmapFactory treats values up to 1 as no sampling.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }

}
