/*
 * Converts between Android bitmaps and AIFrameInfo byte frames in both directions. ALPHA_8 bitmaps
 * are copied as they are, with the bitmap's row bytes as stride; any other config is read as ARGB
 * ints and rewritten as four bytes per pixel with stride width*4. frameInfo2Bitmap undoes this:
 * format 9 goes back to ALPHA_8, anything else is read as four-byte pixels into ARGB_8888. Both
 * return null on null input or any throwable.
 */
package com.dordeno.mobile.component.common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * One image as the AI components pass it around: pixel bytes in the bitmap's memory order.
 * Format 2 is R, G, B, A bytes per pixel, 9 is one alpha/grey byte per pixel, 11 marks YUV.
 */
public class AIFrameInfo {
    public static final int FORMAT_RGBA = 2;
    public static final int FORMAT_GRAY = 9;
    public static final int FORMAT_YUV = 11;

    public byte[] mData;
    public int mWidth;
    public int mHeight;
    public int mFormat;
    public int mStride;

    public static AIFrameInfo bitmap2FrameInfo(Bitmap bitmap, boolean isYUV) {
        if (bitmap == null) {
            return null;
        }
        try {
            AIFrameInfo info = new AIFrameInfo();
            info.mWidth = bitmap.getWidth();
            info.mHeight = bitmap.getHeight();
            if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(byteBuffer);
                info.mData = byteBuffer.array();
                info.mStride = bitmap.getRowBytes();
                info.mFormat = FORMAT_GRAY;
            } else {
                // R, G, B, A bytes whatever the host's pixel memory order is
                int[] argb = new int[info.mWidth * info.mHeight];
                bitmap.getPixels(argb, 0, info.mWidth, 0, 0, info.mWidth, info.mHeight);
                byte[] data = new byte[argb.length * 4];
                for (int i = 0; i < argb.length; i++) {
                    int c = argb[i];
                    // Example: 0x80FF2010 (A 0x80, R 0xFF, G 0x20, B 0x10) becomes bytes FF 20 10
                    // 80; each cast keeps only the low eight bits.
                    data[i * 4] = (byte) (c >> 16);
                    data[i * 4 + 1] = (byte) (c >> 8);
                    data[i * 4 + 2] = (byte) c;
                    data[i * 4 + 3] = (byte) (c >>> 24);
                }
                info.mData = data;
                info.mStride = info.mWidth * 4;
                info.mFormat = FORMAT_RGBA;
            }
            // Only the format code changes; the bytes stay grey or RGBA as filled above.
            if (isYUV) {
                info.mFormat = FORMAT_YUV;
            }
            return info;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap frameInfo2Bitmap(AIFrameInfo frameInfo) {
        if (frameInfo == null || frameInfo.mData == null) {
            return null;
        }
        try {
            if (frameInfo.mFormat == FORMAT_GRAY) {
                Bitmap bitmap = Bitmap.createBitmap(frameInfo.mWidth, frameInfo.mHeight, Bitmap.Config.ALPHA_8);
                // The data must hold enough bytes for the bitmap's rows, or copyPixelsFromBuffer
                // throws and null is returned.
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frameInfo.mData));
                return bitmap;
            }
            int n = frameInfo.mWidth * frameInfo.mHeight;
            // A stride of 0 or less falls back to tightly packed rows of width*4 bytes.
            int stride = frameInfo.mStride > 0 ? frameInfo.mStride : frameInfo.mWidth * 4;
            int[] argb = new int[n];
            for (int y = 0; y < frameInfo.mHeight; y++) {
                for (int x = 0; x < frameInfo.mWidth; x++) {
                    // Example: with stride 40, pixel (2, 1) starts at byte 1*40 + 2*4 = 48.
                    int i = y * stride + x * 4;
                    byte[] d = frameInfo.mData;
                    // Reverses the packing above: byte 3 back to alpha, bytes 0 to 2 to red, green
                    // and blue.
                    argb[y * frameInfo.mWidth + x] = (d[i + 3] & 0xff) << 24 | (d[i] & 0xff) << 16 | (d[i + 1] & 0xff) << 8 | (d[i + 2] & 0xff);
                }
            }
            return Bitmap.createBitmap(argb, frameInfo.mWidth, frameInfo.mHeight, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
