/*
 * Looks up a video's width and height and caches the result on disk, so each URL is probed with
 * MediaMetadataRetriever only once. getVideoInfo runs on the IO dispatcher and tries the
 * DiskLruCache first. On a miss it extracts the size, then stores it as Gson JSON under a key
 * built from the URL's hash code. Null URLs and image files short-circuit to an empty VideoInfo2
 * with zero sizes.
 */
package com.huantansheng.easyphotos.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.StorageDirs
import com.jakewharton.disklrucache.DiskLruCache
import com.evvozo.facee.tools.isImageFile
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.schedule.AppSchedulers

object VideoInfoHelper {
    /**
     * Opened lazily on first use, with one value per entry and a 5 MB limit; the second argument
     * is the cache's app version, so entries written under another version number are discarded.
     */
    private val videoInfoCache: DiskLruCache by lazy {
        DiskLruCache.open(
            StorageDirs.getDirectory("videoInfo"),
            1,
            1,
            1024 * 1024 * 5.toLong()
        )
    }

    /**
     * 存储 视频尺寸数据
     */
    private fun storeVideoInfo(cache: DiskLruCache?, videoInfo: VideoInfo2) {
        if (cache == null) return

        val editor = cache.edit(cacheKey(videoInfo.url))
        editor.set(0, Gson().toJson(videoInfo))
        editor.commit()
    }

    private fun cacheKey(url: String): String {
        return "" + url.hashCode()
    }

    /**
     * 获取 视频尺寸数据
     */
    private fun readVideoInfo(cache: DiskLruCache?, url: String): VideoInfo2? {
        if (cache == null) return null

        return try {
            // A missing entry makes get return null, and the failure that follows lands in the
            // catch, as malformed JSON does, so every miss yields null.
            val snapshot = cache.get(cacheKey(url)).getString(0) ?: return null
            Gson().fromJson(snapshot, VideoInfoTypeToken().type)
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun getVideoInfo(ctx: Context, videoUrl: String?): VideoInfo2 {
        if (videoUrl == null) {
            return VideoInfo2()
        }

        if (videoUrl.isImageFile()) {
            return VideoInfo2()
        }

        var videoInfo = VideoInfo2()

        return withContext(Dispatchers.IO) {
            try {
                val cacheVideoInfo = readVideoInfo(videoInfoCache, videoUrl)
                if (cacheVideoInfo != null) {
                    return@withContext cacheVideoInfo
                }
                val retriever = VideoSizeRetriever()
                videoInfo = VideoInfo2()
                videoInfo.url = videoUrl
                // The retriever is released even if extraction throws; the exception then reaches
                // the outer catch, and the returned info keeps the URL but has zero sizes.
                val dimension = try { retriever.extractSize(videoUrl) } finally { retriever.release() }
                videoInfo.width = dimension[0]
                videoInfo.height = dimension[1]
                storeVideoInfo(videoInfoCache, videoInfo)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i("getVideoWH Exception", "videoWidth：  ${Unit}")
            } finally {
                Log.i("getVideoWH", "videoWidth：  $videoInfo")
            }
            videoInfo
        }
    }

    class VideoInfo2 : Serializable {
        var width: Int = 0
        var height: Int = 0
        var url: String = ""

        val ratio: Float
            get() {
                // A missing dimension yields -1 instead of dividing by zero; 1920 by 1080 gives
                // about 1.78.
                if (height == 0 || width == 0) {
                    return -1f
                }

                return 1f * width / height
            }

        override fun toString(): String {
            return "height $height   width $width"
        }

        companion object {
            private const val serialVersionUID = 2L
        }
    }

    private class VideoInfoTypeToken : TypeToken<VideoInfo2?>()

    private class VideoSizeRetriever : MediaMetadataRetriever() {
        private val sizeBuffer = IntArray(2)

        private var currentUrl: String = ""

        fun extractSize(url: String): IntArray {
            if (currentUrl != url) {
                setDataSource(url, emptyMap())
            }
            sizeBuffer[0] = extractMetadata(METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            sizeBuffer[1] = extractMetadata(METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
            // The same buffer is returned on each call, so callers read both values before calling
            // again.
            return sizeBuffer
        }

        override fun finalize() {
            AppSchedulers.io().scheduleDirect {
                AppLogger.log("retrieverList  finalize finalize")
                super.finalize()
            }
        }
    }
}
