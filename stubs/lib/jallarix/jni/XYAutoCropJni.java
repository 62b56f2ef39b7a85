package jallarix.jni;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.smarttrim.AutoCropMulti;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Stand-in for the native library XYAutoCropJni (smart crop): not the real library. Targets are the
 * faces PixelRules finds (when faces are used) or else the foreground's box (objects / salient
 * regions); a crop is the largest box of the asked aspect ratio inside the image, centred on the
 * target as far as the image allows. A person is a foreground region that holds a face.
 */
public final class XYAutoCropJni {
    private XYAutoCropJni() {
    }

    private static final class Cropper {
        final boolean useFace, useObject, useSalient;

        Cropper(boolean useFace, boolean useObject, boolean useSalient) {
            this.useFace = useFace;
            this.useObject = useObject;
            this.useSalient = useSalient;
        }
    }

    public static long AutoCropInit(String modelPath) {
        return modelPath == null ? 0 : Handles.open(new Cropper(true, true, true));
    }

    public static void AutoCropRelease(long handle) {
        Handles.close(handle);
    }

    public static long MultiCropInit(String modelPath, boolean useFace, boolean useObject, boolean useSalient) {
        return modelPath == null ? 0 : Handles.open(new Cropper(useFace, useObject, useSalient));
    }

    public static void MultiCropRelease(long handle) {
        Handles.close(handle);
    }

    public static AutoCropMulti MultiCropFromPath(long handle, String path, boolean useFace, boolean useObject, boolean useSalient) {
        if (Handles.get(handle, Cropper.class) == null) {
            return null;
        }
        return multi(PixelRules.fromPath(path));
    }

    public static AutoCropMulti MultiCropFromBuffer(long handle, AIFrameInfo frame, boolean useFace, boolean useObject, boolean useSalient) {
        if (Handles.get(handle, Cropper.class) == null || frame == null) {
            return null;
        }
        return multi(PixelRules.fromRgba(frame.mData, frame.mWidth, frame.mHeight, frame.mStride, frame.mFormat));
    }

    private static AutoCropMulti multi(PixelRules.Image img) {
        if (img == null) {
            return null;
        }
        List<PixelRules.Region> faces = PixelRules.faces(img, 16);
        AutoCropMulti out = new AutoCropMulti();
        out.mFaceNum = faces.size();
        out.mFaceBox = new int[faces.size() * 5];
        for (int i = 0; i < faces.size(); i++) {
            PixelRules.Region f = faces.get(i);
            int[] box = {f.left, f.top, f.right, f.bottom, 0};
            System.arraycopy(box, 0, out.mFaceBox, i * 5, 5);
        }
        byte[] fg = PixelRules.foregroundMask(img);
        final PixelRules.Image im = img;
        List<PixelRules.Region> objects = PixelRules.regions(img, (x, y) -> fg[y * im.width + x] != 0);
        int minCells = Math.max(4, PixelRules.gridCells(img) / 200);
        objects.removeIf(r -> r.area < minCells);
        out.mObjectNum = objects.size();
        out.mObjectBox = new int[objects.size() * 5];
        for (int i = 0; i < objects.size(); i++) {
            PixelRules.Region o = objects.get(i);
            boolean person = false;
            for (PixelRules.Region f : faces) {
                int cx = f.centerX(), cy = f.centerY();
                person |= cx >= o.left && cx < o.right && cy >= o.top && cy < o.bottom;
            }
            int[] box = {o.left, o.top, o.right, o.bottom, person ? 0 : 1};
            System.arraycopy(box, 0, out.mObjectBox, i * 5, 5);
        }
        return out;
    }

    /** The target box (left, top, right, bottom): faces' union, else the foreground's box, else the whole image. */
    private static int[] target(PixelRules.Image img, boolean useFace, boolean useObject) {
        if (useFace) {
            List<PixelRules.Region> faces = PixelRules.faces(img, 16);
            if (!faces.isEmpty()) {
                int[] b = {img.width, img.height, 0, 0};
                for (PixelRules.Region f : faces) {
                    b[0] = Math.min(b[0], f.left);
                    b[1] = Math.min(b[1], f.top);
                    b[2] = Math.max(b[2], f.right);
                    b[3] = Math.max(b[3], f.bottom);
                }
                return b;
            }
        }
        if (useObject) {
            byte[] fg = PixelRules.foregroundMask(img);
            int[] b = {img.width, img.height, -1, -1};
            for (int y = 0; y < img.height; y++) {
                for (int x = 0; x < img.width; x++) {
                    if (fg[y * img.width + x] != 0) {
                        b[0] = Math.min(b[0], x);
                        b[1] = Math.min(b[1], y);
                        b[2] = Math.max(b[2], x + 1);
                        b[3] = Math.max(b[3], y + 1);
                    }
                }
            }
            if (b[2] > 0) {
                return b;
            }
        }
        return new int[]{0, 0, img.width, img.height};
    }

    /** Largest box of aspect (width / height) inside the image, centred on the target's centre where it fits. */
    static int[] cropBox(int width, int height, float aspect, int[] target) {
        if (aspect <= 0) {
            aspect = (float) width / height;
        }
        int cw = width, ch = Math.round(width / aspect);
        if (ch > height) {
            ch = height;
            cw = Math.round(height * aspect);
        }
        cw = Math.max(1, Math.min(cw, width));
        ch = Math.max(1, Math.min(ch, height));
        int cx = (target[0] + target[2]) / 2, cy = (target[1] + target[3]) / 2;
        int left = Math.max(0, Math.min(width - cw, cx - cw / 2));
        int top = Math.max(0, Math.min(height - ch, cy - ch / 2));
        return new int[]{left, top, cw, ch};
    }

    public static AIFrameInfo AutoCropWithAspectRatioFromBuffer(long handle, AIFrameInfo frame, float aspectRatio, int priorFlag,
                                                                boolean useFace, boolean useObject, boolean useSalient, int priorOrder,
                                                                boolean allowTrim, float faceCenter, int fixedWidthHeight) {
        if (Handles.get(handle, Cropper.class) == null || frame == null) {
            return null;
        }
        PixelRules.Image img = PixelRules.fromRgba(frame.mData, frame.mWidth, frame.mHeight, frame.mStride, frame.mFormat);
        if (img == null) {
            return null;
        }
        int[] box = cropBox(img.width, img.height, aspectRatio, target(img, useFace, useObject || useSalient));
        int[] part = new int[box[2] * box[3]];
        for (int y = 0; y < box[3]; y++) {
            System.arraycopy(img.argb, (box[1] + y) * img.width + box[0], part, y * box[2], box[2]);
        }
        return AIFrameInfo.bitmap2FrameInfo(Bitmap.createBitmap(part, box[2], box[3], Bitmap.Config.ARGB_8888), false);
    }

    /**
     * Crops around singleBox (left, top, right, bottom) or else the detected target to the target
     * side lengths' aspect, scales to them and writes outPath (PNG when it ends .png, else JPEG).
     * 0 when written; -1 bad handle or input, -2 the image cannot be read, -3 the output not written.
     */
    public static int SingleTargetCropWithSideLengthFromPath(long handle, String inPath, String outPath, int[] singleBox,
                                                             int targetWidth, int targetHeight, boolean useFace, boolean useObject,
                                                             boolean useSalient, int priorOrder, boolean allowTrim, float faceCenter,
                                                             int fixedWidthHeight) {
        if (Handles.get(handle, Cropper.class) == null || outPath == null || targetWidth <= 0 || targetHeight <= 0) {
            return -1;
        }
        PixelRules.Image img = PixelRules.fromPath(inPath);
        if (img == null) {
            return -2;
        }
        int[] t = singleBox != null && singleBox.length >= 4 && singleBox[2] > singleBox[0] && singleBox[3] > singleBox[1]
                ? singleBox : target(img, useFace, useObject || useSalient);
        int[] box = cropBox(img.width, img.height, (float) targetWidth / targetHeight, t);
        Bitmap source = Bitmap.createBitmap(img.argb, img.width, img.height, Bitmap.Config.ARGB_8888);
        Bitmap crop = Bitmap.createBitmap(source, box[0], box[1], box[2], box[3]);
        Bitmap scaled = Bitmap.createScaledBitmap(crop, targetWidth, targetHeight, true);
        boolean png = outPath.toLowerCase(java.util.Locale.ROOT).endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            return scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out) ? 0 : -3;
        } catch (Exception e) {
            return -3;
        }
    }
}
