package jallarix.jni;

import com.dordeno.mobile.component.common.AIBaseConfig;
import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo;

import java.util.List;

/**
 * Stand-in for the native library XYFaceLandmarkJni (face detection and landmarks): not the real
 * library. Faces are the skin-tone blobs PixelRules finds; each gets its box, a roll angle from the
 * blob's long axis (yaw and pitch are not estimated: 0) and 106 landmark points on the ellipse
 * inside its box. A blank or skinless image has no face.
 */
public final class XYFaceLandmarkJni {
    static final int POINTS_PER_FACE = 106;

    private XYFaceLandmarkJni() {
    }

    private static final class Detector {
        final int maxFaces;

        Detector(int maxFaces) {
            this.maxFaces = maxFaces;
        }
    }

    public static String getVersion() {
        return "stand-in-1.0";
    }

    /** 0 when no model path is given, as the library fails without its model. */
    public static long faceLandmarkInit(AIBaseConfig config, int maxFaceCount) {
        if (config == null || config.modelPath == null) {
            return 0;
        }
        return Handles.open(new Detector(maxFaceCount <= 0 ? 1 : maxFaceCount));
    }

    public static QFaceLandmarkInfo faceLandmarkProcess(long handle, AIFrameInfo frame, boolean isEncrypt, boolean moveAverage) {
        Detector detector = Handles.get(handle, Detector.class);
        if (detector == null || frame == null) {
            return null;
        }
        PixelRules.Image img = PixelRules.fromRgba(frame.mData, frame.mWidth, frame.mHeight, frame.mStride, frame.mFormat);
        if (img == null) {
            return null;
        }
        return describe(PixelRules.faces(img, detector.maxFaces));
    }

    static QFaceLandmarkInfo describe(List<PixelRules.Region> faces) {
        QFaceLandmarkInfo info = new QFaceLandmarkInfo();
        int n = faces.size();
        info.faceCount = n;
        info.faceRect = new int[n * 4];
        info.faceAngle = new float[n * 3];
        info.faceKeyPoints = new float[n * POINTS_PER_FACE * 2];
        for (int f = 0; f < n; f++) {
            PixelRules.Region r = faces.get(f);
            info.faceRect[f * 4] = r.left;
            info.faceRect[f * 4 + 1] = r.top;
            info.faceRect[f * 4 + 2] = r.right;
            info.faceRect[f * 4 + 3] = r.bottom;
            info.faceAngle[f * 3 + 2] = r.rollDegrees();
            float cx = (r.left + r.right) / 2f, cy = (r.top + r.bottom) / 2f;
            float rx = Math.max(1f, (r.right - r.left) / 2f - 1), ry = Math.max(1f, (r.bottom - r.top) / 2f - 1);
            for (int p = 0; p < POINTS_PER_FACE; p++) {
                double t = 2 * Math.PI * p / POINTS_PER_FACE;
                int k = (f * POINTS_PER_FACE + p) * 2;
                info.faceKeyPoints[k] = (float) (cx + rx * Math.cos(t));
                info.faceKeyPoints[k + 1] = (float) (cy + ry * Math.sin(t));
            }
        }
        return info;
    }

    public static void faceLandmarkRelease(long handle) {
        Handles.close(handle);
    }
}
