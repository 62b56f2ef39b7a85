package com.dordeno.mobile.engine.utils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.entity.VideoInfo;

import java.io.File;
import java.util.Locale;

/**
 * Kind, size and length of media files, by extension and by the platform's decoders. Error codes:
 * 0 editable, 2 no such file, 3 unsupported kind, 5 unreadable media.
 */
public class MediaFileUtils {

    public static final int ERR_NONE = 0;
    public static final int ERR_NO_FILE = 2;
    public static final int ERR_UNSUPPORTED = 3;
    public static final int ERR_UNREADABLE = 5;

    private static final String[] VIDEO_EXT = {"mp4", "3gp", "mov", "mkv", "webm", "avi", "m4v", "ts"};
    private static final String[] IMAGE_EXT = {"jpg", "jpeg", "png", "webp", "bmp", "heic", "heif", "gif"};
    private static final String[] AUDIO_EXT = {"mp3", "aac", "m4a", "wav", "ogg", "flac", "amr"};

    private static String ext(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static boolean hasExt(String path, String[] list) {
        String e = ext(path);
        for (String s : list) {
            if (s.equals(e)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoFileType(String path) {
        return hasExt(path, VIDEO_EXT);
    }

    public static boolean isImageFileType(String path) {
        return hasExt(path, IMAGE_EXT);
    }

    public static boolean isGifFileType(String path) {
        return "gif".equals(ext(path));
    }

    private static boolean isAudioFileType(String path) {
        return hasExt(path, AUDIO_EXT);
    }

    /** 0 when the file exists and is a picture or a video the decoders read. */
    public static int checkFileEditAble(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return ERR_NO_FILE;
        }
        if (isImageFileType(path)) {
            VeMSize size = getFileResolution(path);
            return size != null && size.width > 0 && size.height > 0 ? ERR_NONE : ERR_UNREADABLE;
        }
        if (isVideoFileType(path)) {
            return getVideoInfo(path).duration > 0 ? ERR_NONE : ERR_UNREADABLE;
        }
        return ERR_UNSUPPORTED;
    }

    /** 0 when the file exists and is an audio or video file with a length. */
    public static int checkAudioEditable(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return ERR_NO_FILE;
        }
        if (!isAudioFileType(path) && !isVideoFileType(path)) {
            return ERR_UNSUPPORTED;
        }
        return getVideoInfo(path).duration > 0 ? ERR_NONE : ERR_UNREADABLE;
    }

    /** Frame size and length (ms) of a video or audio file; zeros when it cannot be read. */
    public static VideoInfo getVideoInfo(String path) {
        VideoInfo info = new VideoInfo();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return info;
        }
        int[] values = readMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        info.duration = values[0];
        info.frameWidth = values[1];
        info.frameHeight = values[2];
        return info;
    }

    /** The given metadata of a media file as numbers, each 0 where it is missing or cannot be read. */
    private static int[] readMetadata(String path, int... keys) {
        int[] values = new int[keys.length];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            for (int i = 0; i < keys.length; i++) {
                values[i] = parse(retriever.extractMetadata(keys[i]));
            }
        } catch (Exception e) {
            // unreadable: zeros
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return values;
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Frame size of a video, rotated as it plays; null when it cannot be read. */
    public static VeMSize getVideoResolution(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        int[] values = readMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (values[0] <= 0 || values[1] <= 0) {
            return null;
        }
        if (values[2] == 90 || values[2] == 270) {
            return new VeMSize(values[1], values[0]);
        }
        return new VeMSize(values[0], values[1]);
    }

    /** Size of a picture or a video; null when it cannot be read. */
    public static VeMSize getFileResolution(String path) {
        if (isImageFileType(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            return new VeMSize(options.outWidth, options.outHeight);
        }
        return getVideoResolution(path);
    }
}
