/*
 * Finds the pixel width and height of a video URL and caches each result on disk as JSON.
 * getVideoInfo first reads the cache, keyed by the URL's hashCode; on a miss it reads the video's
 * metadata with a MediaMetadataRetriever subclass, releases that retriever, stores the result and
 * returns it. The disk cache opens lazily on first use in the "videoInfo" storage directory, with
 * one value per entry and a 5 MB cap. A null or invalid URL returns an empty VideoInfo, and caught
 * exceptions return whatever VideoInfo was built so far.
 */
package com.evvozo.facee.detail

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.Log
import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.StoragePaths
import com.jakewharton.disklrucache.DiskLruCache
import com.evvozo.facee.tools.isInvalidUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import scheduler.IoScheduler
import java.io.Serializable

object VideoInfoRepository {

    private val cacheLazy =
        lazy {
            DiskLruCache.open(
                StoragePaths.getDirFile("videoInfo"),
                1,
                1,
                5L * 1024 * 1024
            )
        }

    class VideoInfoTypeToken : TypeToken<VideoInfo>()

    class VideoInfo : Serializable {
        companion object {
            private const val serialVersionUID = 2L
        }

        var url: String = ""
        var height = 0
        var width = 0

        fun getRatio(): Float {
            // The ratio is height over width, so a 1080 wide by 1920 high video gives about 1.78;
            // -1 marks unknown dimensions.
            return if (width == 0 || height == 0) -1f else height.toFloat() / width
        }

        override fun toString(): String {
            return "height $height   width $width"
        }

        constructor()

    }

    private fun loadVideoInfo(cache: DiskLruCache?, tag: String): VideoInfo? {
        return if (cache == null) {
            null
        } else {
            try {
                // Index 0 is the only value slot, because the cache was opened with one value per
                // entry.
                cache.get(cacheKey(tag)).getString(0)?.let {
                    return Gson().fromJson<VideoInfo>(it, VideoInfoTypeToken().type)
                }
            } catch (e: Throwable) {
                // a missing or unreadable cache entry counts as not cached
            }
            return null
        }
    }

    private fun saveVideoInfo(cache: DiskLruCache?, videoInfo: VideoInfo) {
        if (cache == null) return
        // The entry is keyed by the hash of the URL, the same key that loadVideoInfo computes for
        // that URL.
        cache.edit(cacheKey(videoInfo.url)).run {
            set(0, Gson().toJson(videoInfo))
            commit()
        }
    }

    private fun cacheKey(tag: String): String {
        // Turns any URL into a short key made only of digits and possibly a leading minus sign.
        return tag.hashCode().toString()
    }

    private fun getVideoInfoCache(): DiskLruCache {
        return cacheLazy.value
    }

    @WorkerThread
    suspend fun getVideoInfo(ctx: Context, videoUrl: String?): VideoInfo {
        if (videoUrl == null) {
            return VideoInfo()
        }

        if (videoUrl.isInvalidUrl()) {
            return VideoInfo()
        }
        var videoInfo = VideoInfo()
        // Disk reads and metadata extraction run on the IO dispatcher, so the caller's thread is
        // not blocked.
        return withContext(Dispatchers.IO) {
            try {

                loadVideoInfo(getVideoInfoCache(), videoUrl) ?: let {
                    val dimensionRetriever =
                        DimensionRetriever()
                    val videoDimension: IntArray
                    videoInfo= VideoInfo()
                    videoInfo.url=videoUrl
                    // Release runs in finally, so the retriever is freed even when extraction
                    // throws, and that exception then reaches the outer catch.
                    videoDimension = try {
                        dimensionRetriever.extractDimensions(videoUrl)
                    } finally {
                        dimensionRetriever.release()
                    }
                    // Slot 0 holds the width and slot 1 the height, as filled by
                    // extractDimensions.
                    videoInfo.width = videoDimension[0]
                    videoInfo.height = videoDimension[1]
                    saveVideoInfo(getVideoInfoCache(), videoInfo)
                    videoInfo
                }

            } catch (e: Exception) {
                videoInfo
            } finally {
                Log.i("getVideoWH", "videoWidth：" + "  " + videoInfo)
            }
        }

    }

    private class DimensionRetriever : MediaMetadataRetriever() {
        /**
         * Width and height values will be stored in this array.
         */
        private val dimensions = IntArray(2)
        private var dataSource = ""

        @WorkerThread
        fun extractDimensions(url: String): IntArray {
            if (dataSource != url) {
                setDataSource(url, emptyMap())
            }
            // Missing or non-numeric metadata becomes 0, and getRatio then reports -1.
            dimensions[0] = extractMetadata(METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0

            dimensions[1] = extractMetadata(METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
            // This returns the retriever's own array, which every call overwrites.
            return dimensions

        }

        protected override fun finalize() {
            // Logs, then runs the superclass finalizer on the IoScheduler rather than on the
            // finalizer thread.
            IoScheduler.getInstance().execute {
                AppLogger.log("retrieverList  finalize finalize")
                super.finalize()
            }
        }
    }
}
