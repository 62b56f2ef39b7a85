/*
 * Supplies one ExoPlayer disk cache per process, created lazily on first request. The cache lives
 * in an exoPlayer directory and evicts least-recently-used data. VideoPlayer passes remote
 * progressive streams through it.
 */
package com.dordeno.plugin.videoplayer;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class VideoCache {
    private static SimpleCache cache;


    public static SimpleCache getCache(Context context) {
        if (cache == null) {
            // The cap is 250 * 1024 * 1024 = 262,144,000 bytes, and later calls return this same
            // instance.
            cache = new SimpleCache(new File(getCacheDir(context), "StoryCache"),
                    new LeastRecentlyUsedCacheEvictor(250 * 1024 * 1024));
        }
        return cache;
    }

    public static File getCacheDir(Context context) {
        String cachePath;
        try {
            // If reading the external cache dir throws, including a null return being
            // dereferenced, the path falls back to internal files storage.
            cachePath = File.separator + context.getExternalCacheDir().getAbsolutePath()
                    + File.separator + "exoPlayer";
        } catch (Throwable e) {
            cachePath = File.separator + context.getFilesDir().getAbsolutePath()
                    + File.separator + "exoPlayer";
        }

        File cacheDir = new File(cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
}
