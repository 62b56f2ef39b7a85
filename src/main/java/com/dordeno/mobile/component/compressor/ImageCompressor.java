/*
 * Compresses one image from an ImageSource into an output file. The constructor reads only the
 * image bounds. compress then optionally downsamples by a ratio computed from those bounds,
 * decodes the image and rotates it when the JPEG check passes. It then encodes it as PNG or JPEG
 * at the given quality and writes the bytes. Each stage calls open again, so the source must give
 * a fresh stream every time.
 */
package com.dordeno.mobile.component.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩的具体实现
 */
public class ImageCompressor {

    /**
     * Entry of the compressor: ImageCompressor.with(context).load(paths).quality(80).get().
     */
    public static Compressor.Builder with(Context context) {
        // Delegates to Compressor's builder; the constructor here is package-private.
        return Compressor.with(context);
    }

    private boolean asPng;
    private boolean downsample;
    private int width, height;
    private int quality;
    private ImageSource source;
    private File outputFile;


    ImageCompressor(ImageSource imageSource, File outputFile, boolean asPng, int quality, boolean downsample) throws IOException {
        this.outputFile = outputFile;
        this.source = imageSource;
        this.asPng = asPng;
        this.quality = quality;
        this.downsample = downsample;

        //只解码图片获取宽高，不分配内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode fills outWidth and outHeight without allocating pixels;
        // computeSampleSize uses them later.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeStream(imageSource.open(), null, options);

        width = options.outWidth;
        height = options.outHeight;

    }

    //根据图片宽高计算采样比例
    private int computeSampleSize() {
        //系统的采用缩放比例为2的指数级压缩，不可以整除，需要对宽高自己做适当手动处理
        width = width % 2 == 1 ? width + 1 : width;
        // Odd sides are rounded up to even, and the fields are overwritten: 3001x4000 becomes
        // 3002x4000.
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        float exchangeRatio = (float) Math.min(width, height) / longSide;
        // The short-to-long side ratio picks the branch. For 3000x4000 the ratio is 0.75 and the
        // long side is 4000, giving 2. For 1080x1920 the ratio is exactly 0.5625, so it falls to
        // the next branch, giving 1920/1280 = 1.
        if (exchangeRatio <= 1f && exchangeRatio > 0.5625f) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                // Reached for long sides of 10240 and above, and also for exactly 4990, which
                // neither range above includes (4990/1280 = 3).
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (exchangeRatio <= 0.5625f && exchangeRatio > 0.5f) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // Elongated images: 1000x4000 gives ratio 0.25, so ceil(4000 / 5120) = 1.
            return (int) Math.ceil(longSide / (1280.0 / exchangeRatio));
        }
    }

    //对图片进行旋转
    private Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        Matrix m = new Matrix();
        m.postRotate(rotate);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
    }

    File compress() throws IOException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        if (downsample) {
            options.inSampleSize = computeSampleSize();
        } else {
            options.inSampleSize = 1;
        }

        //解码文件
        Bitmap scaledBitmap = BitmapFactory.decodeStream(source.open(), null, options);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        //如果是JPG，且通过EXIF获知图片需要旋转的角度，则对图片进行旋转
        if (ImageChecker.SINGLE.isJPG(source.open())) {
            int angle = ImageChecker.SINGLE.getOrientation(source.open());
            scaledBitmap = rotateBitmap(scaledBitmap, angle);
        }
        //压缩
        scaledBitmap.compress(asPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        // Recycled only after compress has read the pixels into the byte stream.
        scaledBitmap.recycle();

        //将二进制文件存为本地文件
        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
        // finally closes the file even when the write throws; the exception still reaches the
        // caller.
        try {
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
        byteArrayOutputStream.close();

        return outputFile;
    }
}
