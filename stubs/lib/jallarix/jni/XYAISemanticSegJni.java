/*
 * Each handle maps to a Segmenter that keeps the mask channel count (1, or 4 for any other mask
 * channel value) and a sixteen-slot settings array. Every mask call recomputes the PixelRules
 * border-colour foreground from the frame or file. XYAIGetVideoFrameMaskFromBuffer passes its
 * frame through to the image call. XYAIConnectComponentLabel runs a pixel-level flood fill on the
 * maskOf result and then zeroes the labels of dropped specks, so the surviving label numbers can
 * have gaps. XYAISaveMask writes frames through AIFrameInfo.frameInfo2Bitmap.
 */
package jallarix.jni;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;
import com.dordeno.mobile.component.segment.QSegCfg;
import com.dordeno.mobile.component.segment.QSegLabelContainer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native library XYAISemanticSegJni (portrait segmentation): not the real library
 * and no model. The portrait is what PixelRules calls foreground: the pixels whose colour is far
 * from the image border's. Masks are one grey byte per pixel (mask channel 1) or RGBA with the mask
 * as alpha (4); connected regions are labelled 4-neighbour, ignoring specks under 0.1% of the image.
 */
public final class XYAISemanticSegJni {
    private XYAISemanticSegJni() {
    }

    private static final class Segmenter {
        final int channels;
        final int[] settings = new int[16];

        Segmenter(int channels) {
            this.channels = channels;
        }
    }

    public static long XYAICreateHandler(QSegCfg cfg) {
        if (cfg == null || cfg.mPath == null) {
            return 0;
        }
        return Handles.open(new Segmenter(cfg.mMaskChannel == 1 ? 1 : 4));
    }

    public static void XYAIReleaseHandler(long handle) {
        Handles.close(handle);
    }

    public static void XYAISegSet(long handle, int type, int value) {
        Segmenter s = Handles.get(handle, Segmenter.class);
        if (s != null && type >= 0 && type < s.settings.length) {
            s.settings[type] = value;
        }
    }

    public static AIFrameInfo XYAIGetImageMaskFromBuffer(long handle, AIFrameInfo img, int type) {
        Segmenter s = Handles.get(handle, Segmenter.class);
        if (s == null || img == null) {
            return null;
        }
        return mask(PixelRules.fromRgba(img.mData, img.mWidth, img.mHeight, img.mStride, img.mFormat), s.channels);
    }

    public static AIFrameInfo XYAIGetImageMaskFromPath(long handle, String path, int type) {
        Segmenter s = Handles.get(handle, Segmenter.class);
        if (s == null) {
            return null;
        }
        return mask(PixelRules.fromPath(path), s.channels);
    }

    public static AIFrameInfo XYAIGetVideoFrameMaskFromBuffer(long handle, AIFrameInfo img, int uid, int frameCount, boolean lastFrame) {
        return XYAIGetImageMaskFromBuffer(handle, img, 0);
    }

    static AIFrameInfo mask(PixelRules.Image img, int channels) {
        if (img == null) {
            return null;
        }
        byte[] fg = PixelRules.foregroundMask(img);
        AIFrameInfo out = new AIFrameInfo();
        out.mWidth = img.width;
        out.mHeight = img.height;
        if (channels == 1) {
            out.mData = fg;
            out.mStride = img.width;
            out.mFormat = AIFrameInfo.FORMAT_GRAY;
        } else {
            byte[] rgba = new byte[fg.length * 4];
            for (int i = 0; i < fg.length; i++) {
                rgba[i * 4] = fg[i];
                rgba[i * 4 + 1] = fg[i];
                rgba[i * 4 + 2] = fg[i];
                rgba[i * 4 + 3] = fg[i];
            }
            out.mData = rgba;
            out.mStride = img.width * 4;
            out.mFormat = AIFrameInfo.FORMAT_RGBA;
        }
        return out;
    }

    /** The on/off mask of a frame: a grey mask, the alpha of a transparent image, or an opaque photo's foreground. */
    static boolean[] maskOf(AIFrameInfo frame) {
        int n = frame.mWidth * frame.mHeight;
        boolean[] on = new boolean[n];
        if (frame.mFormat == AIFrameInfo.FORMAT_GRAY) {
            int stride = frame.mStride > 0 ? frame.mStride : frame.mWidth;
            for (int y = 0; y < frame.mHeight; y++) {
                for (int x = 0; x < frame.mWidth; x++) {
                    on[y * frame.mWidth + x] = (frame.mData[y * stride + x] & 0xff) > 127;
                }
            }
            return on;
        }
        PixelRules.Image img = PixelRules.fromRgba(frame.mData, frame.mWidth, frame.mHeight, frame.mStride, frame.mFormat);
        if (img == null) {
            return on;
        }
        boolean transparent = false;
        for (int c : img.argb) {
            if (c >>> 24 != 0xff) {
                transparent = true;
                break;
            }
        }
        if (transparent) {
            for (int i = 0; i < n; i++) {
                on[i] = img.argb[i] >>> 24 > 127;
            }
        } else {
            byte[] fg = PixelRules.foregroundMask(img);
            for (int i = 0; i < n; i++) {
                on[i] = fg[i] != 0;
            }
        }
        return on;
    }

    /** Labels the regions of the frame's mask into labelsOut (0: none) and describes each. */
    public static QSegLabelContainer XYAIConnectComponentLabel(AIFrameInfo frame, int[] labelsOut, int channels) {
        if (frame == null || frame.mData == null) {
            return null;
        }
        int w = frame.mWidth, h = frame.mHeight, n = w * h;
        boolean[] on = maskOf(frame);
        int[] labels = labelsOut != null && labelsOut.length >= n ? labelsOut : new int[n];
        java.util.Arrays.fill(labels, 0, n, 0);
        int[] stack = new int[n];
        List<QSegLabelContainer.SegLabelInfo> infos = new ArrayList<>();
        int minArea = Math.max(1, n / 1000);
        int next = 0;
        for (int start = 0; start < n; start++) {
            if (!on[start] || labels[start] != 0) {
                continue;
            }
            int label = ++next;
            int sp = 0, area = 0, minX = w, minY = h, maxX = 0, maxY = 0;
            long sumX = 0, sumY = 0;
            stack[sp++] = start;
            labels[start] = label;
            while (sp > 0) {
                int c = stack[--sp];
                int x = c % w, y = c / w;
                area++;
                sumX += x;
                sumY += y;
                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, y);
                if (x > 0 && on[c - 1] && labels[c - 1] == 0) { labels[c - 1] = label; stack[sp++] = c - 1; }
                if (x < w - 1 && on[c + 1] && labels[c + 1] == 0) { labels[c + 1] = label; stack[sp++] = c + 1; }
                if (y > 0 && on[c - w] && labels[c - w] == 0) { labels[c - w] = label; stack[sp++] = c - w; }
                if (y < h - 1 && on[c + w] && labels[c + w] == 0) { labels[c + w] = label; stack[sp++] = c + w; }
            }
            if (area < minArea) {
                continue;
            }
            QSegLabelContainer.SegLabelInfo info = new QSegLabelContainer.SegLabelInfo();
            info.labelNumbel = label;
            info.area = area;
            info.centroid = new AIPoint((int) (sumX / area), (int) (sumY / area));
            info.mRect = new AIRect(minX, minY, maxX - minX + 1, maxY - minY + 1);
            infos.add(info);
        }
        // specks below the area floor read as no region
        java.util.Set<Integer> kept = new java.util.HashSet<>();
        for (QSegLabelContainer.SegLabelInfo info : infos) {
            kept.add(info.labelNumbel);
        }
        for (int i = 0; i < n; i++) {
            if (labels[i] != 0 && !kept.contains(labels[i])) {
                labels[i] = 0;
            }
        }
        QSegLabelContainer out = new QSegLabelContainer();
        out.count = infos.size();
        out.mLabelInfo = infos.toArray(new QSegLabelContainer.SegLabelInfo[0]);
        return out;
    }

    /** Writes the mask as a PNG (grey, or RGBA keeping its alpha). 0 when written. */
    public static int XYAISaveMask(AIFrameInfo mask, String path, int channel, int haveBoundary) {
        Bitmap bitmap = AIFrameInfo.frameInfo2Bitmap(mask);
        if (bitmap == null || path == null) {
            return -1;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? 0 : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
