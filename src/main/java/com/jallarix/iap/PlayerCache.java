/*
 * Keeps one process-wide SimpleCache for ExoPlayer media, created on the first request. It lives
 * in an exoPlayer folder under external cache storage, or under internal files storage when
 * external storage is unavailable.
 */
package com.jallarix.iap;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class PlayerCache {

    private static SimpleCache cache;

    public static SimpleCache getCache(@NonNull Context context) {
        if (cache == null) {
            File cacheDir = getCacheDir(context);
            // The cap is 1 * 256 * 1024 * 1024 = 268,435,456 bytes; beyond it, the least recently
            // used data is evicted.
            cache = new SimpleCache(new File(cacheDir, "exoPlayer"),
                    new LeastRecentlyUsedCacheEvictor(1 * 256 * 1024 * 1024));
        }
        return cache;
    }

    public static File getCacheDir(@NonNull Context context) {
        String path;
        // Falls back to internal files when external storage is not mounted or getExternalCacheDir
        // returns null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && context.getExternalCacheDir() != null) {
            path = context.getExternalCacheDir().getAbsolutePath();
        } else {
            path = context.getFilesDir().getAbsolutePath();
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
