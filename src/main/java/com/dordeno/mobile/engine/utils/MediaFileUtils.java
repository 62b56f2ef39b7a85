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
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.frameWidth = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.frameHeight = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            // unreadable: zeros
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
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
        VideoInfo info = getVideoInfo(path);
        if (info.frameWidth <= 0 || info.frameHeight <= 0) {
            return null;
        }
        int rotation = getVideoRotation(path);
        if (rotation == 90 || rotation == 270) {
            return new VeMSize(info.frameHeight, info.frameWidth);
        }
        return new VeMSize(info.frameWidth, info.frameHeight);
    }

    private static int getVideoRotation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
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
