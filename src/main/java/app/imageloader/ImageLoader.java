package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * loadImage, loadAnimated and loadRounded return nothing, so results show only in the given view;
 * decodeThumbnail returns the bitmap directly and can throw a checked exception that callers must
 * handle.
 */
public interface ImageLoader {

    /**
     * @param context   上下文
     * @param uri       图像地址
     * @param imageView 图像视图
     */
    void loadImage(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView);

    /**
     * @param context          上下文
     * @param uri              图像地址
     * @param targetW          目标宽度
     * @param targetH          目标高度
     * @return                 位图
     */
    Bitmap decodeThumbnail(@NonNull Context context, @NonNull Uri uri, int targetW,
                           int targetH) throws Exception;

    /**
     * @param context   上下文
     * @param uri       图像地址
     * @param imageView 图像视图
     */
    void loadAnimated(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView);

    /**
     * @param context     上下文
     * @param uri         图像地址
     * @param imageView   图像视图
     */
    void loadRounded(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView);

}
