/*
 * Static facade that forwards each call to another module. It can start an ImageRequest from a
 * Fragment or a FragmentActivity with a chosen ImageLoader, delete files, hand a bitmap to
 * BitmapUtils, or save a bitmap through ImageSaver. No method adds logic of its own: each passes
 * its arguments straight through and returns the callee's result, if there is one.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bitmap.BitmapUtils;
import files.FileUtils;
import app.imageloader.ImageLoader;
import request.ImageRequest;
import saver.ImageSaveCallback;
import saver.ImageSaver;

import java.io.File;

/**
 * 图片处理的辅助类
 */
public class ImageUtils {

    /**
     * 加载fragment
     */
    public static ImageRequest loadFragment(Fragment fragment, boolean isFromDetail, @NonNull ImageLoader imageLoader) {
        return ImageRequest.fromFragment(fragment, isFromDetail, imageLoader);
    }

    /**
     * 加载activity
     */
    public static ImageRequest loadActivity(FragmentActivity fragmentActivity, boolean isFromDetail, @NonNull ImageLoader imageLoader) {
        return ImageRequest.fromActivity(fragmentActivity, isFromDetail, imageLoader);
    }

    /**
     * Because the parameter is varargs, a call with no files passes an empty array on to
     * FileUtils.deleteFiles.
     */
    public static void deleteFiles(Context context, File... files) {
        FileUtils.deleteFiles(context, files);
    }

    public static void handleBitmap(Bitmap bitmap) {
        BitmapUtils.handleBitmap(bitmap);
    }

    /**
     * All arguments reach ImageSaver.saveImage unchanged and in the same order.
     */
    public static void saveImage(Activity activity, String dirPath, String prefix, Bitmap bitmap,
                                 boolean isSecond, ImageSaveCallback saveListener) {
        ImageSaver.saveImage(activity, dirPath, prefix, bitmap, isSecond, saveListener);
    }
}
