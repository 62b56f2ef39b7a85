package jallarix.jni;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.faceattr.FaceAttrInfo;

import java.util.List;

/**
 * Stand-in for the native library XYFaceAttrJni (face attributes): not the real library. It finds
 * the faces as XYFaceLandmarkJni does and gives each its box and landmark points; the attributes a
 * model would estimate (gender, age, race, glasses, emotion, beauty) are not estimated and read -1.
 */
public final class XYFaceAttrJni {
    private XYFaceAttrJni() {
    }

    private static final class Handle {
    }

    public static long XYAICreateHandler(String detectModelDir, String faceAttrModelDir) {
        if (faceAttrModelDir == null) {
            return 0;
        }
        return Handles.open(new Handle());
    }

    public static void XYAIReleaseHandler(long handle) {
        Handles.close(handle);
    }

    public static FaceAttrInfo getFaceAttrFromBuffer(long handle, AIFrameInfo info) {
        if (Handles.get(handle, Handle.class) == null || info == null) {
            return null;
        }
        return describe(PixelRules.fromRgba(info.mData, info.mWidth, info.mHeight, info.mStride, info.mFormat));
    }

    public static FaceAttrInfo getFaceAttrFromPath(long handle, String imagePath, float floatFactor) {
        if (Handles.get(handle, Handle.class) == null) {
            return null;
        }
        return describe(PixelRules.fromPath(imagePath));
    }

    private static FaceAttrInfo describe(PixelRules.Image img) {
        if (img == null) {
            return null;
        }
        List<PixelRules.Region> faces = PixelRules.faces(img, 6);
        FaceAttrInfo out = new FaceAttrInfo();
        out.count = faces.size();
        out.attrInfos = new FaceAttrInfo.AttrInfo[faces.size()];
        for (int i = 0; i < faces.size(); i++) {
            PixelRules.Region r = faces.get(i);
            FaceAttrInfo.AttrInfo a = new FaceAttrInfo.AttrInfo();
            a.x = r.left;
            a.y = r.top;
            a.w = r.right - r.left;
            a.h = r.bottom - r.top;
            float[] all = XYFaceLandmarkJni.describe(faces.subList(i, i + 1)).faceKeyPoints;
            a.pts = all;
            a.orientation = new float[]{0f, 0f, r.rollDegrees()};
            a.gender = -1;
            a.age = -1;
            a.race = -1;
            a.glasses = -1;
            a.emotion = -1;
            a.beauty = -1;
            out.attrInfos[i] = a;
        }
        return out;
    }
}
