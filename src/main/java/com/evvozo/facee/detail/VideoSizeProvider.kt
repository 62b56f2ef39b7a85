/*
 * Finds a video's width and height for a url, and returns an all-zero result for null and image
 * urls. Sizes are first looked up in a disk cache as JSON. On a miss, a metadata retriever reads
 * them on the IO dispatcher, and the result is written back to the cache. Any exception yields the
 * info built so far.
 */
package com.evvozo.facee.detail

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.StorageDirs
import com.jakewharton.disklrucache.DiskLruCache
import com.evvozo.facee.tools.isImageFile
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VideoSizeProvider {

    class VideoInfo2 : Serializable {
        var width : Int = 0
        var height: Int = 0
        var url: String = ""

        override fun toString(): String {
            return "height $height   width $width"
        }

        /**
         * Height over width, so 1920 wide by 1080 high gives 0.5625; it is -1 when either side is
         * zero.
         */
        val ratio: Float
            get() = if (height == 0 || width == 0) -1f else height.toFloat() / width

        companion object {
            private const val serialVersionUID = 2L
        }
    }

    private val videoInfoCache: DiskLruCache by lazy {
        // Opened lazily on first use with app version 1, one value per entry and a 5 MB cap.
        DiskLruCache.open(StorageDirs.getDirectory("videoInfo"), 1, 1, 5 * 1024 * 1024L)
    }


    private fun writeCache(cache: DiskLruCache?, videoInfo: VideoInfo2) {
        if (cache == null) return
        val edit = cache.edit(cacheKey(videoInfo.url))
        // The JSON goes in value slot 0, the only slot the cache was opened with.
        edit.set(0, Gson().toJson(videoInfo))
        edit.commit()
    }

    // Entries are keyed by the hash of the video url
    private fun cacheKey(url: String): String {
        return url.hashCode().toString()
    }

    private fun readCache(cache: DiskLruCache?, url: String): VideoInfo2? {
        if (cache == null) return null
        return try {
            // A missing entry makes get return null, so the resulting exception is caught below
            // and reads as a miss.
            val json: String = cache.get(cacheKey(url)).getString(0) ?: return null
            Gson().fromJson(json, VideoInfoTypeToken().type)
        } catch (e: Throwable) {
            null
        }
    }

    private class VideoInfoTypeToken : TypeToken<VideoInfo2?>()


    private class VideoSizeRetriever : MediaMetadataRetriever() {

        private val size = IntArray(2)
        private var lastUrl: String = ""

        protected override fun finalize() {
            AndroidSchedulers.mainThread().scheduleDirect {
                AppLogger.log("retrieverList  finalize finalize")
                super.finalize()
            }
        }

        fun readVideoSize(url: String): IntArray {
            if (lastUrl != url) {
                setDataSource(url, mapOf())
            }
            // Missing or non-numeric metadata becomes 0, and the same array is reused and returned
            // on each call.
            size[0] = extractMetadata(METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            size[1] = extractMetadata(METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
            return size
        }
    }

    suspend fun getVideoSize(ctx : Context, videoUrl : String?) : VideoInfo2 {
        if (videoUrl == null) {
            return VideoInfo2()
        }
        val isImageFile = videoUrl.isImageFile()
        if (isImageFile) {
            return VideoInfo2()
        }
        var videoInfo = VideoInfo2()

        return withContext(Dispatchers.IO) {
            try {
                val cache: VideoInfo2? = readCache(videoInfoCache, videoUrl)
                if (cache != null) {
                    return@withContext cache
                }
                val retriever = VideoSizeRetriever()
                videoInfo = VideoInfo2()
                videoInfo.url = videoUrl
                // The retriever is released whether or not reading succeeds, and a fresh one is
                // made for each uncached url.
                val wh: IntArray = try { retriever.readVideoSize(videoUrl) } finally { retriever.release() }
                videoInfo.width = wh[0]
                videoInfo.height = wh[1]
                writeCache(videoInfoCache, videoInfo)
                videoInfo
            } catch (e: java.lang.Exception) {
                // On failure this may be the blank info or one with url and size filled in, which
                // is not cached.
                videoInfo
            } finally {
                Log.i("getVideoWH", "videoWidth：  $videoInfo")
            }
        }
    }
}
