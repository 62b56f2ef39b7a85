package jallarix.engine.base;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QUtils: not the real SDK.
 */
public class QUtils {
    public static final int LAYOUT_SQUARE = 1;
    public static final int LAYOUT_LANDSCAPE = 2;
    public static final int LAYOUT_PORTRAIT = 4;

    public static final int ERR_NO_CAP_FILE = 0x8000_8001;

    public static final int HD_NONE = 0;
    public static final int HD_1080P = 2;
    public static final int HD_2K = 4;
    public static final int HD_4K = 8;

    /**
     * The highest export size the engine's hardware codec query (engine property 31) says the
     * encoders take: encoder flag 2 is 4K, 1 is 2K, 0 is 1080p; none without a query.
     */
    public static int IsSupportHD(jallarix.engine.QEngine engine) {
        Object q = engine == null ? null : engine.getProperty(31);
        if (!(q instanceof IQHWCodecQuery)) {
            return HD_NONE;
        }
        IQHWCodecQuery query = (IQHWCodecQuery) q;
        if (query.queryHWEncCap(2)) {
            return HD_4K;
        }
        if (query.queryHWEncCap(1)) {
            return HD_2K;
        }
        return query.queryHWEncCap(0) ? HD_1080P : HD_NONE;
    }

    /** The layout of a frame: square, landscape or portrait. */
    public static int getLayoutMode(int width, int height) {
        if (width == height) {
            return LAYOUT_SQUARE;
        }
        return width > height ? LAYOUT_LANDSCAPE : LAYOUT_PORTRAIT;
    }

    /**
     * Reads a hardware codec capability file: lines "dec: n n ...", "enc: true false ...",
     * "formats: n n ...", "version: n", "beta: true|false". Missing values stay 0/false; a missing
     * file is an error.
     */
    public static int getHWCodecCap(String path, int[] dec, boolean[] enc, int[] formats, byte[] customParam,
                                    int[] version, boolean[] beta) {
        if (path == null || !new File(path).isFile()) {
            return ERR_NO_CAP_FILE;
        }
        try {
            for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String[] values = line.substring(colon + 1).trim().split("\\s+");
                for (int i = 0; i < values.length; i++) {
                    if (values[i].isEmpty()) {
                        continue;
                    }
                    if (key.equals("dec") && i < dec.length) {
                        dec[i] = Integer.parseInt(values[i]);
                    } else if (key.equals("enc") && i < enc.length) {
                        enc[i] = Boolean.parseBoolean(values[i]);
                    } else if (key.equals("formats") && i < formats.length) {
                        formats[i] = Integer.parseInt(values[i]);
                    } else if (key.equals("version") && i < version.length) {
                        version[i] = Integer.parseInt(values[i]);
                    } else if (key.equals("beta") && i < beta.length) {
                        beta[i] = Boolean.parseBoolean(values[i]);
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            return ERR_NO_CAP_FILE;
        }
    }

    /** The size and video format a media file is imported at. */
    public static class QVideoImportFormat {
        public int mWidth;
        public int mHeight;
        public int mVideoFormat;
    }

    /** Facts of a media file: an image's size from its header; a video's from the platform's metadata reader. Null when unreadable. */
    public static QVideoInfo getVideoInfo(jallarix.engine.QEngine engine, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, o);
        QVideoInfo info = new QVideoInfo();
        if (o.outWidth > 0 && o.outHeight > 0) {
            info.set(QVideoInfo.WIDTH, o.outWidth);
            info.set(QVideoInfo.HEIGHT, o.outHeight);
            return info;
        }
        android.media.MediaMetadataRetriever r = new android.media.MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            info.set(QVideoInfo.WIDTH, parse(r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            info.set(QVideoInfo.HEIGHT, parse(r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            info.set(QVideoInfo.DURATION, parse(r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)));
            info.set(QVideoInfo.ROTATION, parse(r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** No transcoding is done here: a readable file never needs it; retFormat[0] gets 0. */
    public static boolean IsNeedTranscode(jallarix.engine.QEngine engine, QVideoImportParam param, int[] retFormat) {
        if (retFormat != null && retFormat.length > 0) {
            retFormat[0] = 0;
        }
        return false;
    }

    public static QVideoImportFormat TransformVImportFormat(int format) {
        QVideoImportFormat f = new QVideoImportFormat();
        f.mVideoFormat = format;
        switch (format) {
            case 1: f.mWidth = 640; f.mHeight = 480; break;
            case 2: f.mWidth = 1280; f.mHeight = 720; break;
            case 3: f.mWidth = 1920; f.mHeight = 1080; break;
            default: break;
        }
        return f;
    }

    /** Whether the engine's hardware codec query says the encoder of this format takes the size. */
    public static boolean QueryHWEncCap(jallarix.engine.QEngine engine, int format, int width, int height) {
        Object q = engine == null ? null : engine.getProperty(31);
        if (!(q instanceof IQHWCodecQuery)) {
            return false;
        }
        int level = (long) width * height > 1920L * 1088 ? ((long) width * height > 2560L * 1440 ? 2 : 1) : 0;
        return ((IQHWCodecQuery) q).queryHWEncCap(level);
    }

    /** How many streams of this format the hardware decoders take at once: the engine's codec query's count; 0 without one. */
    public static int QueryHWDecCap(jallarix.engine.QEngine engine, int format, int width, int height, boolean secure) {
        Object q = engine == null ? null : engine.getProperty(31);
        return q instanceof IQHWCodecQuery ? ((IQHWCodecQuery) q).getMAXHWDecCount(format) : 0;
    }

    /** The GL renderer's name into buf, its length into outLen[0]: this stand-in has no GL context, so none (0). */
    public static int geGPURender(byte[] buf, int[] outLen) {
        outLen[0] = 0;
        return 0;
    }

    /** Bits per second: pixels per second times a quality factor (bits per pixel). */
    public static int caculateVideoBitrate(jallarix.engine.QEngine engine, int frameRate, int fileFormat, int width,
                                           int height, int factor, int codecType, int quality) {
        int fps = frameRate > 1000 ? frameRate / 1000 : Math.max(frameRate, 1);
        float bitsPerPixel = 0.1f * Math.max(factor, 1) * (codecType == 4 ? 0.7f : 1f);
        return (int) Math.min(Integer.MAX_VALUE, (long) (width * (long) height * fps * bitsPerPixel));
    }

    /** The storyboard's frame rate: its property 16398 when set, else the default. */
    public static int calStoryboardFps(jallarix.engine.storyboard.QStoryboard storyboard, int defaultFps) {
        Object v = storyboard == null ? null : storyboard.getProperty(16398);
        return v instanceof Integer && (Integer) v > 0 ? (Integer) v : defaultFps;
    }

    public static int SavePngFromQBitmap(jallarix.utils.QBitmap bitmap, String path) {
        if (bitmap == null || bitmap.getBitmap() == null || path == null) {
            return ERR_NO_CAP_FILE;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            return bitmap.getBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out) ? 0 : ERR_NO_CAP_FILE;
        } catch (Exception e) {
            return ERR_NO_CAP_FILE;
        }
    }

    /** An animated (frame) template or image: its size as the default region and a duration of 0 for a still. */
    public static QStyle.QAnimatedFrameTemplateInfo getAnimatedFrameInfo(jallarix.engine.QEngine engine, String path, jallarix.utils.QSize size) {
        QVideoInfo v = getVideoInfo(engine, path);
        if (v == null) {
            return null;
        }
        QStyle.QAnimatedFrameTemplateInfo info = new QStyle.QAnimatedFrameTemplateInfo();
        info.duration = v.get(QVideoInfo.DURATION);
        info.defaultRegion = new jallarix.utils.QRect(0, 0, v.get(QVideoInfo.WIDTH), v.get(QVideoInfo.HEIGHT));
        return info;
    }

    /** Draws the image at path into the bitmap (a still has one frame). */
    public static int getAnimatedFrameBitmap(jallarix.engine.QEngine engine, String path, int time, jallarix.utils.QBitmap bitmap) {
        android.graphics.Bitmap image = path == null ? null : android.graphics.BitmapFactory.decodeFile(path);
        if (image == null || bitmap == null || bitmap.getBitmap() == null) {
            return ERR_NO_CAP_FILE;
        }
        android.graphics.Bitmap target = bitmap.getBitmap();
        new android.graphics.Canvas(target).drawBitmap(
                android.graphics.Bitmap.createScaledBitmap(image, target.getWidth(), target.getHeight(), true), 0, 0, null);
        return 0;
    }

    /** Writes an effect (its properties and children) to a file. */
    public static int ObjectToXml(jallarix.engine.QEngine engine, jallarix.engine.clip.QEffect effect, String path) {
        if (effect == null || path == null) {
            return ERR_NO_CAP_FILE;
        }
        try {
            Files.write(new File(path).toPath(),
                    jallarix.engine.clip.QPropertyCodec.writeEffect(effect).toString().getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (Exception e) {
            return ERR_NO_CAP_FILE;
        }
    }

    /** Reads back an effect written by ObjectToXml; null when the file is not one. */
    public static Object ObjectFromXml(jallarix.engine.QEngine engine, String path, int type) {
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            return jallarix.engine.clip.QPropertyCodec.readEffect(com.google.gson.JsonParser.parseString(text).getAsJsonObject());
        } catch (Exception e) {
            return null;
        }
    }
}
