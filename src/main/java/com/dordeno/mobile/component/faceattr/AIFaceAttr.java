/*
 * Wraps one native face-attribute handle from QFaceAttr.handleCreate, which returns 0 when
 * creation fails. A bitmap is converted to an AIFrameInfo with the first and third byte of each
 * pixel swapped, then passed with the handle to the native call. Image paths go straight through.
 * XYAIReleaseHandler frees the handle but keeps the field value.
 */
package com.dordeno.mobile.component.faceattr;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;

import java.nio.ByteBuffer;

public class AIFaceAttr {

    private long handle;

    AIFaceAttr() {
        this.handle = QFaceAttr.handleCreate();
    }

    private AIFrameInfo bitmap2FrameInfo(Bitmap bitmap) {
        try {
            AIFrameInfo frameInfo = new AIFrameInfo();
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            byte[] data = buffer.array(); // buffer中存放的就是pixel
            byte[] rgbData = new byte[data.length];
            // Walks 4-byte pixels, swapping bytes 0 and 2 and keeping 1 and 3, so [a, b, c, d]
            // becomes [c, b, a, d].
            for (int i = 0; i < (rgbData.length >> 2); i++) {
                rgbData[i * 4] = data[i * 4 + 2];
                rgbData[i * 4 + 1] = data[i * 4 + 1];
                rgbData[i * 4 + 2] = data[i * 4];
                rgbData[i * 4 + 3] = data[i * 4 + 3];
            }
            frameInfo.mData = rgbData;
            frameInfo.mWidth = bitmap.getWidth();
            frameInfo.mHeight = bitmap.getHeight();
            frameInfo.mFormat = 1;
            frameInfo.mStride = bitmap.getRowBytes();
            return frameInfo;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void XYAIReleaseHandler() {
        QFaceAttr.XYAIReleaseHandler(this.handle);
    }

    public FaceAttrInfo getFaceAttrFromBuffer(Bitmap bitmap) {
        FaceAttrInfo faceAttrInfo = null;
        // Only ARGB_8888 gives the 4 bytes per pixel that the swap loop assumes; other configs get
        // null.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            return faceAttrInfo;
        } else {
            AIFrameInfo frameInfo = this.bitmap2FrameInfo(bitmap);
            faceAttrInfo = QFaceAttr.getFaceAttrFromBuffer(this.handle, frameInfo);
            return faceAttrInfo;
        }
    }

    public FaceAttrInfo getFaceAttrFromPath(String imagePath, float floatFactor) {
        return QFaceAttr.getFaceAttrFromPath(this.handle, imagePath, floatFactor);
    }
}
