/*
 * Converts between Android Bitmaps and a plain holder of pixel bytes, size, row stride and an
 * AIFrameInfo format code; both converters catch any Throwable, print it and return null instead
 * of throwing.
 */
package com.dordeno.mobile.component.segment.base;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;

import java.nio.ByteBuffer;

public class SegFrameInfo {
    public int mStride;
    public byte[] mData;
    public int mWidth;
    public int mHeight;
    public int mFormat;

    /**
     * Gray frames become ALPHA_8 at one byte per pixel and every other format becomes ARGB_8888 at
     * four, and mStride is not used; mData must hold at least width*height*bytesPerPixel bytes,
     * e.g. 32 bytes for a 4x2 RGBA frame, or the copy throws and null is returned.
     */
    public static Bitmap frameInfo2Bitmap(SegFrameInfo frameInfo) {
        if (frameInfo == null || frameInfo.mData == null) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(frameInfo.mWidth, frameInfo.mHeight, frameInfo.mFormat == AIFrameInfo.FORMAT_GRAY ? Bitmap.Config.ALPHA_8 : Bitmap.Config.ARGB_8888);
            ByteBuffer byteBuffer = ByteBuffer.wrap(frameInfo.mData);
            bitmap.copyPixelsFromBuffer(byteBuffer);
            byteBuffer.position(0);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SegFrameInfo bitmap2FrameInfo(Bitmap bitmap, boolean isYUV) {
        try {
            SegFrameInfo info = new SegFrameInfo();
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(byteBuffer);
            info.mData = byteBuffer.array();
            info.mWidth = bitmap.getWidth();
            info.mHeight = bitmap.getHeight();

            // isYUV only sets the format tag, since mData still holds the bitmap's own pixel
            // bytes; any config other than ALPHA_8, such as RGB_565, is tagged RGBA.
            if (isYUV) {
                info.mFormat = AIFrameInfo.FORMAT_YUV;
            } else {
                info.mFormat = bitmap.getConfig() == Bitmap.Config.ALPHA_8 ? AIFrameInfo.FORMAT_GRAY : AIFrameInfo.FORMAT_RGBA;
            }
            info.mStride = bitmap.getRowBytes();
            return info;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }

}
