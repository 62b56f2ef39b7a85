/*
 * Compresses one image from a source into a file. The constructor reads only the pixel size, and
 * compress() uses it to pick a decode sample size when downsampling is on. compress() then decodes
 * the bitmap, rotates it by its EXIF orientation when the source is a JPEG, encodes it as PNG or
 * JPEG, and writes the bytes to the output file. The source is opened anew for each read: once in
 * the constructor and three times in compress().
 */
package com.dordeno.mobile.component.compressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompressTask {

    private ImageSource source;
    /**
     * Passed to Bitmap.compress as 0–100; the PNG encoder ignores it.
     */
    private int quality;
    private File outputFile;
    private boolean downsample;
    private boolean png;

    /**
     * Set by the constructor's bounds decode and rounded up to even by calculateSampleSize.
     */
    private int width;
    private int height;

    /**
     * 计算压缩比例
     */
    private int calculateSampleSize() {
        // Rounds odd sides up to even and writes them back to the fields, so later calls see the
        // rounded values.
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);

        int sampleSize = 1;
        // Short-to-long ratio in (0, 1]; each branch below covers one band of it. For example,
        // 3000x4000 gives 0.75 and a long side under 4990, so the sample size is 2.
        float scale = (float) shortSide / longSide;
        if (scale <= 1.0f && scale > 0.5625) {
            if (longSide < 1664) {
                sampleSize = 1;
            } else if (longSide < 4990) {
                sampleSize = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                sampleSize = 4;
            } else {
                sampleSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // 1080x1920 gives exactly 0.5625 and lands here: 1920 / 1280 = 1.
            sampleSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // For thin images the divisor grows as the ratio shrinks. 2000x8000 gives ratio 0.25
            // and 8000 / 5120 = 1.56, rounded up to 2.
            sampleSize = (int) Math.ceil(longSide / (1280.0 / scale));
        }

        return sampleSize;
    }

    private Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering smooths the rotated pixels, and the new bitmap is sized to the rotated bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    ImageCompressTask(ImageSource source, File outputFile, boolean png, int quality, boolean downsample) throws IOException {
        this.outputFile = outputFile;
        this.source = source;
        this.png = png;
        this.quality = quality;
        this.downsample = downsample;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        BitmapFactory.decodeStream(source.open(), null, opts);
        this.width = opts.outWidth;
        this.height = opts.outHeight;
    }


    File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (downsample) {
            options.inSampleSize = calculateSampleSize();
        } else {
            options.inSampleSize = 1;
        }

        // Android's decoder rounds inSampleSize down to a power of two, so a computed 3 decodes as
        // 2.
        Bitmap tagBitmap = BitmapFactory.decodeStream(source.open(), null, options);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ImageChecker exif = ImageChecker.SINGLE;
        if (exif.isJPG(source.open())) {//解析出exif中的旋转
            tagBitmap = rotateBitmap(tagBitmap, exif.getOrientation(source.open()));
        }

        tagBitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, stream);
        // The encoded bytes are already in the buffer, so the pixel memory can be freed here.
        tagBitmap.recycle();

        // The whole encoded image is held in memory first, then written in one call; the finally
        // block closes the file even if the write fails.
        FileOutputStream fos = new FileOutputStream(outputFile);
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        stream.close();
        return outputFile;
    }
}
