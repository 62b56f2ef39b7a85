package jallarix.jni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the image analysis of the native AI libraries: not the real models. Plain rules on
 * the pixels: skin-tone blobs stand for faces, pixels unlike the image border stand for the
 * foreground (the person). A blank image has neither.
 */
final class PixelRules {
    /** Images are analysed on a grid of at most this many cells per side. */
    private static final int GRID = 160;

    private PixelRules() {
    }

    /** An image as ARGB ints. */
    static final class Image {
        final int[] argb;
        final int width;
        final int height;

        Image(int[] argb, int width, int height) {
            this.argb = argb;
            this.width = width;
            this.height = height;
        }
    }

    /** A connected region on the analysis grid, in image pixels. */
    static final class Region {
        int area;          // grid cells
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right, bottom;   // image pixels
        double sumX, sumY, sumXX, sumYY, sumXY;  // image pixels, for centroid and orientation

        int centerX() {
            return (int) Math.round(sumX / area);
        }

        int centerY() {
            return (int) Math.round(sumY / area);
        }

        /** Tilt of the region's long axis from vertical, in degrees. */
        float rollDegrees() {
            double mx = sumX / area, my = sumY / area;
            double cxx = sumXX / area - mx * mx, cyy = sumYY / area - my * my, cxy = sumXY / area - mx * my;
            double theta = 0.5 * Math.atan2(2 * cxy, cxx - cyy);   // long axis from the x axis
            double deg = Math.toDegrees(theta);
            double fromVertical = deg > 0 ? deg - 90 : deg + 90;
            return (float) (Math.abs(cxx - cyy) < 1e-6 && Math.abs(cxy) < 1e-6 ? 0 : fromVertical);
        }
    }

    static Image fromRgba(byte[] data, int width, int height, int stride, int format) {
        if (data == null || width <= 0 || height <= 0) {
            return null;
        }
        int[] argb = new int[width * height];
        boolean gray = format == 9;
        int bpp = gray ? 1 : 4;
        int rowBytes = stride > 0 ? stride : width * bpp;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * rowBytes + x * bpp;
                if (i + bpp > data.length) {
                    return null;
                }
                if (gray) {
                    int g = data[i] & 0xff;
                    argb[y * width + x] = 0xff000000 | g << 16 | g << 8 | g;
                } else {
                    int r = data[i] & 0xff, g = data[i + 1] & 0xff, b = data[i + 2] & 0xff, a = data[i + 3] & 0xff;
                    if (format == 1) {   // BGRA
                        int t = r;
                        r = b;
                        b = t;
                    }
                    argb[y * width + x] = a << 24 | r << 16 | g << 8 | b;
                }
            }
        }
        return new Image(argb, width, height);
    }

    static Image fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        return new Image(argb, w, h);
    }

    static Image fromPath(String path) {
        if (path == null) {
            return null;
        }
        return fromBitmap(BitmapFactory.decodeFile(path));
    }

    /** Skin tone under daylight (Kovac, Peer, Solina). */
    static boolean isSkin(int argb) {
        int a = argb >>> 24, r = argb >> 16 & 0xff, g = argb >> 8 & 0xff, b = argb & 0xff;
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return a > 127 && r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    private static int step(Image img) {
        return Math.max(1, (Math.max(img.width, img.height) + GRID - 1) / GRID);
    }

    /** Median colour of the image border, per channel. */
    static int borderColor(Image img) {
        List<Integer> rs = new ArrayList<>(), gs = new ArrayList<>(), bs = new ArrayList<>();
        int s = step(img);
        for (int x = 0; x < img.width; x += s) {
            add(img.argb[x], rs, gs, bs);
            add(img.argb[(img.height - 1) * img.width + x], rs, gs, bs);
        }
        for (int y = 0; y < img.height; y += s) {
            add(img.argb[y * img.width], rs, gs, bs);
            add(img.argb[y * img.width + img.width - 1], rs, gs, bs);
        }
        return 0xff000000 | median(rs) << 16 | median(gs) << 8 | median(bs);
    }

    private static void add(int c, List<Integer> rs, List<Integer> gs, List<Integer> bs) {
        rs.add(c >> 16 & 0xff);
        gs.add(c >> 8 & 0xff);
        bs.add(c & 0xff);
    }

    private static int median(List<Integer> v) {
        Collections.sort(v);
        return v.isEmpty() ? 0 : v.get(v.size() / 2);
    }

    /** Foreground: pixels whose colour is far from the border's. One byte per pixel, 255 or 0. */
    static byte[] foregroundMask(Image img) {
        int bg = borderColor(img);
        int br = bg >> 16 & 0xff, bgG = bg >> 8 & 0xff, bb = bg & 0xff;
        byte[] mask = new byte[img.width * img.height];
        for (int i = 0; i < mask.length; i++) {
            int c = img.argb[i];
            int d = Math.abs((c >> 16 & 0xff) - br) + Math.abs((c >> 8 & 0xff) - bgG) + Math.abs((c & 0xff) - bb);
            mask[i] = (byte) (d > 60 ? 255 : 0);
        }
        return mask;
    }

    interface CellTest {
        boolean on(int x, int y);
    }

    /** Connected regions (4-neighbour) of the cells that pass the test, on the analysis grid. */
    static List<Region> regions(Image img, CellTest test) {
        int s = step(img);
        int gw = (img.width + s - 1) / s, gh = (img.height + s - 1) / s;
        boolean[] on = new boolean[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                on[gy * gw + gx] = test.on(Math.min(gx * s, img.width - 1), Math.min(gy * s, img.height - 1));
            }
        }
        int[] label = new int[gw * gh];
        List<Region> out = new ArrayList<>();
        int[] stack = new int[gw * gh];
        for (int start = 0; start < on.length; start++) {
            if (!on[start] || label[start] != 0) {
                continue;
            }
            Region r = new Region();
            out.add(r);
            int sp = 0;
            stack[sp++] = start;
            label[start] = out.size();
            while (sp > 0) {
                int c = stack[--sp];
                int cx = c % gw, cy = c / gw;
                int px = cx * s, py = cy * s;
                r.area++;
                r.left = Math.min(r.left, px);
                r.top = Math.min(r.top, py);
                r.right = Math.max(r.right, Math.min(px + s, img.width));
                r.bottom = Math.max(r.bottom, Math.min(py + s, img.height));
                r.sumX += px;
                r.sumY += py;
                r.sumXX += (double) px * px;
                r.sumYY += (double) py * py;
                r.sumXY += (double) px * py;
                int[] nb = {cx > 0 ? c - 1 : -1, cx < gw - 1 ? c + 1 : -1, cy > 0 ? c - gw : -1, cy < gh - 1 ? c + gw : -1};
                for (int n : nb) {
                    if (n >= 0 && on[n] && label[n] == 0) {
                        label[n] = out.size();
                        stack[sp++] = n;
                    }
                }
            }
        }
        return out;
    }

    static int gridCells(Image img) {
        int s = step(img);
        return ((img.width + s - 1) / s) * ((img.height + s - 1) / s);
    }

    /**
     * Face candidates: skin blobs of at least 0.5% of the image (and 12 cells), roughly as tall as
     * wide (aspect 0.4..2.5) and filling at least 40% of their box. Largest first.
     */
    static List<Region> faces(Image img, int maxFaces) {
        final Image im = img;
        List<Region> skin = regions(img, (x, y) -> isSkin(im.argb[y * im.width + x]));
        int s = step(img);
        int minCells = Math.max(12, gridCells(img) / 200);
        List<Region> faces = new ArrayList<>();
        for (Region r : skin) {
            int bw = r.right - r.left, bh = r.bottom - r.top;
            double aspect = bh == 0 ? 0 : (double) bw / bh;
            double fill = (double) r.area * s * s / Math.max(1, (long) bw * bh);
            if (r.area >= minCells && aspect >= 0.4 && aspect <= 2.5 && fill >= 0.4) {
                faces.add(r);
            }
        }
        faces.sort((a, b) -> b.area - a.area);
        return faces.size() > maxFaces ? new ArrayList<>(faces.subList(0, Math.max(0, maxFaces))) : faces;
    }
}
