package com.evvozo.facee.generate.comic.engine.view;

import android.graphics.BitmapFactory;

/**
 * Picks a BitmapFactory inSampleSize from bounds already read into the options, matching the
 * targets to the image's orientation.
 */
public class SampleSizeCalculator {

    /**
     * Calculates the sample size to use for {@link BitmapFactory.Options#inSampleSize} based on the given and target
     * dimensions, rounding the ratios.
     * @param options options as returned from {@link BitmapFactory#decodeFile(String, BitmapFactory.Options)}
     * @param maxWidth the maximum target width, or 0 to use a default
     * @param maxHeight the maximum target height, or 0 to use a default
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        // Always rounds the ratios to the nearest integer instead of truncating them.
        return calculateSampleSize(options, maxWidth, maxHeight, true);
    }

    /**
     * Calculates the sample size to use for {@link BitmapFactory.Options#inSampleSize} based on the given and target
     * dimensions. Returns 0 when no scaling is needed.
     * @param options options as returned from {@link BitmapFactory#decodeFile(String, BitmapFactory.Options)}
     * @param maxWidth the maximum target width, or 0 to use a default
     * @param maxHeight the maximum target height, or 0 to use a default
     * @param ignoreOrientationDifference whether the ratios are rounded instead of truncated
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight, boolean ignoreOrientationDifference) {
        // outWidth/outHeight must already be filled, for example by a bounds-only decode; if both
        // are 0, the targets also default to 0 and the result is 0.
        final int actualHeight = options.outHeight;
        final int actualWidth = options.outWidth;
        int inSampleSize = 0;

        // If no target dimension is specified, use a default
        if (maxWidth == 0) maxWidth = Math.min(1280, actualWidth);
        if (maxHeight == 0) maxHeight = Math.min(720, actualHeight);

        // Swap the target dimensions so that maxWidth becomes the bound for the height:
        // the larger one for portrait images, the smaller one otherwise
        boolean actualDimensionsArePortrait = actualHeight > actualWidth;
        boolean specifiedDimensionsAreLandscape = maxWidth > maxHeight;
        if (actualDimensionsArePortrait != specifiedDimensionsAreLandscape) {
            int temp = maxWidth;
            //noinspection SuspiciousNameCombination
            maxWidth = maxHeight;
            maxHeight = temp;
        }

        boolean scaleWidth = actualWidth > maxHeight;
        boolean scaleHeight = actualHeight > maxWidth;

        if (scaleHeight || scaleWidth) {
            int heightRatio;
            int widthRatio;
            if (ignoreOrientationDifference) {
                heightRatio = Math.round((float) actualHeight / (float) maxWidth);
                widthRatio = Math.round((float) actualWidth / (float) maxHeight);
            } else {
                heightRatio = actualHeight / maxWidth;
                widthRatio = actualWidth / maxHeight;
            }
            // Example: a 4000x3000 image with default targets swaps to maxWidth 720 and maxHeight
            // 1280; the rounded ratios are round(4.17)=4 and round(3.13)=3, giving 3. Taking the
            // smaller ratio favours the larger decoded size, and the decoder treats a result of 0
            // or 1 as full size.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }
}
