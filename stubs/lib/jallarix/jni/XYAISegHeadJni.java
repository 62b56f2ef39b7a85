package jallarix.jni;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;
import com.dordeno.mobile.component.seghead._QSegHeadInfo;
import com.dordeno.mobile.component.segment.QSegCfg;

import java.util.List;

/**
 * Stand-in for the native library XYAISegHeadJni (head segmentation): not the real library. The
 * head is the face PixelRules finds nearest the given point (the largest when the point is 0,0),
 * widened by 15% each side and raised by 40% for the hair; its mask is the foreground inside that
 * box. The result image has the photo's pixels with the mask as alpha. No face: no head (null).
 */
public final class XYAISegHeadJni {
    private XYAISegHeadJni() {
    }

    private static final class Segmenter {
    }

    public static long XYAICreateHandler(QSegCfg cfg, String faceModelPath) {
        if (cfg == null || cfg.mPath == null) {
            return 0;
        }
        return Handles.open(new Segmenter());
    }

    public static void XYAIReleaseHandler(long handle) {
        Handles.close(handle);
    }

    public static _QSegHeadInfo XYAIGetImageMaskFromBuffer(long handle, AIFrameInfo frame, AIPoint point) {
        if (Handles.get(handle, Segmenter.class) == null || frame == null) {
            return null;
        }
        PixelRules.Image img = PixelRules.fromRgba(frame.mData, frame.mWidth, frame.mHeight, frame.mStride, frame.mFormat);
        if (img == null) {
            return null;
        }
        List<PixelRules.Region> faces = PixelRules.faces(img, 16);
        if (faces.isEmpty()) {
            return null;
        }
        PixelRules.Region face = faces.get(0);
        if (point != null && (point.ix != 0 || point.iy != 0)) {
            long best = Long.MAX_VALUE;
            for (PixelRules.Region r : faces) {
                long dx = r.centerX() - point.ix, dy = r.centerY() - point.iy, d = dx * dx + dy * dy;
                if (d < best) {
                    best = d;
                    face = r;
                }
            }
        }
        int fw = face.right - face.left, fh = face.bottom - face.top;
        int left = Math.max(0, face.left - fw * 15 / 100), right = Math.min(img.width, face.right + fw * 15 / 100);
        int top = Math.max(0, face.top - fh * 40 / 100), bottom = Math.min(img.height, face.bottom + fh / 10);
        byte[] fg = PixelRules.foregroundMask(img);
        byte[] rgba = new byte[img.width * img.height * 4];
        for (int y = 0; y < img.height; y++) {
            for (int x = 0; x < img.width; x++) {
                int i = y * img.width + x, c = img.argb[i];
                boolean in = x >= left && x < right && y >= top && y < bottom && fg[i] != 0;
                rgba[i * 4] = (byte) (c >> 16);
                rgba[i * 4 + 1] = (byte) (c >> 8);
                rgba[i * 4 + 2] = (byte) c;
                rgba[i * 4 + 3] = (byte) (in ? 255 : 0);
            }
        }
        _QSegHeadInfo info = new _QSegHeadInfo();
        info.mAIRect = new AIRect(left, top, right - left, bottom - top);
        info.mAIPoint = new AIPoint(face.centerX(), face.centerY());
        AIFrameInfo out = new AIFrameInfo();
        out.mWidth = img.width;
        out.mHeight = img.height;
        out.mData = rgba;
        out.mStride = img.width * 4;
        out.mFormat = AIFrameInfo.FORMAT_RGBA;
        info.mFrameInfo = out;
        return info;
    }
}
