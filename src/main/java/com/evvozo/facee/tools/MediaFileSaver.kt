/*
 * Saves image or video data into the shared MediaStore collections and copies content or file URIs
 * into temporary files. saveFile opens the file and hands the stream to writeStreamToMedia, which
 * calls createMediaUri to get or insert an entry, copies the bytes into it and passes its resolved
 * path to MediaScanUtils.scanFile. Entry names are built from the given name, so a second save
 * with the same name reuses the earlier entry instead of adding one. Every failure ends in a null
 * result rather than an exception, except copyUriToFile, which may throw FileNotFoundException.
 */
package com.evvozo.facee.tools

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.net.toFile
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

object MediaFileSaver {

    // ----------------------------
    // 保存一个文件到媒体数据库（图片 / 视频）
    // ----------------------------


    fun saveFile(context: Context, isPic: Boolean?, file: File?): Uri? {
        if (file == null) return null
        return try {
            val inputStream = FileInputStream(file)
            // The file's own name becomes the media entry key, and the stream is closed here
            // because writeStreamToMedia leaves it open.
            val result = writeStreamToMedia(context, isPic, inputStream, file.name)
            runCatching { inputStream.close() }
            result
        } catch (e: Exception) {
            null
        }
    }

    // ----------------------------
    // 创建媒体 URI（不写流），用于「拷贝文件保存」的第一步
    // ----------------------------

    fun createMediaUri(context: Context, info: String, isPic: Boolean?): Uri? {
        // Both null and false route to the video collection; only an explicit true creates an
        // image entry.
        return if (isPic == true) {
            insertImageUri(context, info)
        } else {
            insertVideoUri(context, info)
        }
    }

    private fun insertImageUri(context: Context, info: String): Uri? {
        // The extension is taken from info, falling back to jpg, and the stored name is
        // info.stringToHex() plus that extension, which also becomes the image/ext MIME type.
        val ext = UriUtils.run { info.extractExtension("jpg") }
        val fileName = "${info.stringToHex()}.$ext"

        // An entry already matching this name is returned as is, so writing to it replaces its
        // contents.
        val existed = UriUtils.findMediaUri(context, fileName, true)
        if (existed != null) return existed

        val cv = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, fileName)
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/$ext")
            // From Q on, the entry is placed by RELATIVE_PATH; on older releases the absolute path
            // under external storage goes into DATA, and its parent directory is created first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, StorageDirs.getFaceeDir())
            } else {
                val file = File(
                    Environment.getExternalStorageDirectory().absolutePath + File.separator + StorageDirs.getFaceeDir(),
                    fileName
                )
                val parent = file.parentFile
                if (parent != null && !parent.exists()) parent.mkdirs()
                @Suppress("DEPRECATION") put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }
        }
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
    }

    private fun insertVideoUri(context: Context, info: String): Uri? {
        val ext = UriUtils.run { info.extractExtension("mp4") }
        val fileName = "${info.stringToHex()}.$ext"

        val existed = UriUtils.findMediaUri(context, fileName, false)
        if (existed != null) return existed

        val cv = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, fileName)
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/$ext")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // DATE_TAKEN is set only on the Q and later branch; older entries get none here.
                put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.MediaColumns.RELATIVE_PATH, StorageDirs.getDcimDir())
            } else {
                val file = File(
                    Environment.getExternalStorageDirectory().absolutePath + File.separator + StorageDirs.getDcimDir(),
                    fileName
                )
                val parent = file.parentFile
                if (parent != null && !parent.exists()) parent.mkdirs()
                @Suppress("DEPRECATION") put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }
        }
        return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv)
    }

    fun writeStreamToMedia(
        context: Context, isPic: Boolean?, stream: InputStream, fileName: String
    ): Uri? {
        // Declared outside the try so the finally block can close it on every exit path.
        var out: OutputStream? = null
        try {
            val uri = createMediaUri(context, fileName, isPic) ?: return null
            out = context.contentResolver.openOutputStream(uri) ?: return null
            // Copies with a 4096-byte buffer; the input stream is not closed here.
            stream.copyTo(out, 4096)
            UriUtils.getPath(context, uri)?.let { MediaScanUtils.scanFile(it) }
            return uri
        } catch (t: Throwable) {
            return null
        } finally {
            runCatching { out?.close() }
        }
    }

    // ----------------------------
    // 媒体 URI / 普通 URI 拷贝到临时文件
    // ----------------------------

    fun isMediaUri(uri: Uri?): Boolean {
        return uri != null && uri.scheme == ContentResolver.SCHEME_CONTENT && uri.authority == MediaStore.AUTHORITY
    }


    @Throws(FileNotFoundException::class)
    fun copyUriToFile(ctx: Context, uri: Uri): File? {
        // Without a resolvable path or a file extension there is no name for the temp copy, so
        // null is returned.
        val path = UriUtils.getPath(ctx, uri) ?: return null
        val ext = UriUtils.run { path.getExtensionOrNull() } ?: return null
        // The temp name is uri.getHashName() plus the extension, so copying the same URI again
        // reuses that file.
        val tmpFile = File(StorageDirs.getDirectory("tmpImg"), "${UriUtils.run { uri.getHashName() }}.$ext")
        if (isMediaUri(uri)) {
            val input = ctx.contentResolver.openInputStream(uri) ?: return null
            val out = FileOutputStream(tmpFile)
            return try {
                input.copyTo(out)
                tmpFile
            } catch (t: Throwable) {
                null
            } finally {
                runCatching {
                    input.close()
                    out.close()
                }
            }
        }
        // 非媒体 URI：按文件直接拷贝
        runCatching {
            // toFile throws unless the URI has the file scheme; runCatching absorbs that, and this
            // return leaves the function directly from inside the inline lambda.
            return uri.toFile().copyTo(tmpFile, overwrite = true)
        }
        return null
    }
}
