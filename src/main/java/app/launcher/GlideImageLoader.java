/*
 * Implements ImageLoader with Glide behind a lazily created singleton. Each method starts a Glide
 * request bound to the given Context, which ties the request to that Context's lifecycle. The
 * plain and animated loads fade into the ImageView. loadRounded decodes the image as a bitmap and
 * sets it. decodeThumbnail blocks the caller until the bitmap is ready.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.imageloader.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class GlideImageLoader implements ImageLoader {

    private static GlideImageLoader sGlideImageLoader;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        if (sGlideImageLoader == null) {
            synchronized (GlideImageLoader.class) {
                if (sGlideImageLoader == null) {
                    sGlideImageLoader = new GlideImageLoader();
                }
            }
        }
        return sGlideImageLoader;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull Uri fileUri, @NonNull ImageView view) {
        Glide.with(context).load(fileUri).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    @Override
    public Bitmap decodeThumbnail(@NonNull Context context, @NonNull Uri fileUri, int thumbWidth, int thumbHeight) throws Exception {
        // submit(width, height).get() waits for Glide to finish, so this must run off the main
        // thread; a load failure comes back as the thrown Exception.
        return Glide.with(context).asBitmap().load(fileUri).submit(thumbWidth, thumbHeight).get();
    }

    @Override
    public void loadAnimated(@NonNull Context context, @NonNull Uri fileUri, @NonNull ImageView view) {
        // asGif forces GIF decoding, so the view shows the animation instead of a single frame.
        Glide.with(context).asGif().load(fileUri).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    @Override
    public void loadRounded(@NonNull Context context, @NonNull Uri fileUri, @NonNull ImageView view) {
        Glide.with(context).asBitmap().load(fileUri).into(view);
    }

}
