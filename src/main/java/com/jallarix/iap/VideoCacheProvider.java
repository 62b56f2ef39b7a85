/*
 * Supplies one shared ExoPlayer SimpleCache for video data, kept in an exoPlayer folder under
 * external cache storage when it is usable, else under internal files storage.
 */
package com.jallarix.iap;

import android.content.Context;
import android.os.Environment;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class VideoCacheProvider {

    private static SimpleCache cache;


    public static SimpleCache getCache(Context context) {
        if (cache == null) {
            File cacheDir = new File(getCacheDir(context), "exoPlayer");
            // The size cap is 256 * 1024 * 1024 = 268,435,456 bytes, and past it the least
            // recently used data is evicted.
            cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(256 * 1024 * 1024));
        }

        return cache;
    }

    public static File getCacheDir(Context context) {
        String cachePath = "";
        // getExternalCacheDir can return null even when storage reports mounted, so both checks
        // are needed before using it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getAbsolutePath();
        } else {
            cachePath = context.getFilesDir().getAbsolutePath();
        }
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
