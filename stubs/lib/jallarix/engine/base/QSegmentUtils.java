package jallarix.engine.base;

import android.content.Context;
import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.segment.QSegCfg;

import jallarix.engine.QEngine;
import jallarix.jni.XYAISemanticSegJni;
import jallarix.utils.QBitmap;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QSegmentUtils: not the real
 * SDK. A picture's person mask, from the portrait segmentation stand-in (XYAISemanticSegJni): the
 * mask bitmap is white where the person is (alpha 255) and clear elsewhere.
 */
public class QSegmentUtils {
    public static final int ERR_NOT_INIT = 0x8000_9101;
    private long handle;

    public int Create(QEngine engine, Context context, String modelPath) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NOT_INIT;
        }
        QSegCfg cfg = new QSegCfg();
        cfg.mPath = modelPath == null ? "" : modelPath;
        cfg.mMaskChannel = 1;
        handle = XYAISemanticSegJni.XYAICreateHandler(cfg);
        return handle == 0 ? ERR_NOT_INIT : 0;
    }

    public QBitmap GetMaskByBMPByImgPath(String path, int type) {
        if (handle == 0 || path == null) {
            return null;
        }
        AIFrameInfo mask = XYAISemanticSegJni.XYAIGetImageMaskFromPath(handle, path, type);
        if (mask == null || mask.mData == null || mask.mWidth <= 0 || mask.mHeight <= 0) {
            return null;
        }
        int stride = mask.mStride > 0 ? mask.mStride : mask.mWidth;
        int[] pixels = new int[mask.mWidth * mask.mHeight];
        for (int y = 0; y < mask.mHeight; y++) {
            for (int x = 0; x < mask.mWidth; x++) {
                int a = mask.mData[y * stride + x] & 0xFF;
                pixels[y * mask.mWidth + x] = (a << 24) | 0x00FFFFFF;
            }
        }
        return new QBitmap(Bitmap.createBitmap(pixels, mask.mWidth, mask.mHeight, Bitmap.Config.ARGB_8888));
    }

    public int Destroy() {
        if (handle != 0) {
            XYAISemanticSegJni.XYAIReleaseHandler(handle);
            handle = 0;
        }
        return 0;
    }
}
