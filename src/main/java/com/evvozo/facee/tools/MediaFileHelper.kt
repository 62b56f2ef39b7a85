/*
 * Moves picture and video bytes between app files and the shared MediaStore collections.
 * copyFileToMediaStore opens a File and passes the stream to writeStreamToMedia.
 * writeStreamToMedia asks createMediaUri for a target entry, copies the bytes into it and requests
 * a media scan of its path. createMediaUri either reuses an entry with the same display name or
 * inserts a new row. copyUriToTempFile goes the other way, copying a media content URI or a file
 * URI into a temp directory. Failures in these paths come back as null.
 */
package com.evvozo.facee.tools

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import uriutil.toFile
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

object MediaFileHelper {

  /**
   * Returns null for a null file or when opening the file throws. The input stream is closed once
   * writeStreamToMedia returns.
   */
  fun copyFileToMediaStore(context: Context, isPic: Boolean?, file: File?): Uri? {
    if (file == null) {
      return null
    }
    return try {
      val stream: InputStream = FileInputStream(file)
      val name = file.name
      val uri = writeStreamToMedia(context, isPic, stream, name)
      runCatching { stream.close() }
      uri
    } catch (e: Exception) {
      return null
    }
  }

  /**
   * When isPic is true, the image entry is named from baseNameOf(info) with an extension from
   * extensionFor, defaulting to jpg. When isPic is false or null, the video entry is named from
   * the hex form of the whole info string, extension included, with an mp4 default. A match from
   * findExistingUri is returned unchanged, so repeated writes of one name reuse the same entry.
   */
  fun createMediaUri(context: Context, info: String, isPic: Boolean?): Uri? {
    if (isPic == true) {
      val ext = MediaStoreHelper.extensionFor(info, "jpg")
      val fullName: String = "${MediaStoreHelper.baseNameOf(info)}.${ext}"

      val existingUri = MediaStoreHelper.findExistingUri(context, fullName, true)
      if(existingUri != null) {
        return existingUri
      }

      val contentValues = ContentValues()
      contentValues.put(MediaStore.Images.Media.TITLE, fullName)
      contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fullName)
      contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/${ext}")
      val collection: Uri
      // From Q on, placement uses RELATIVE_PATH. Earlier versions need an absolute DATA path under
      // external storage, and its parent directory is created here first.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, StoragePaths.getPictureDir())
        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
      } else {
        val file = File(
          Environment.getExternalStorageDirectory().absolutePath
            + File.separator + StoragePaths.getPictureDir(),
          fullName
        )
        val ensureDir = file.parentFile
        if (ensureDir != null && !ensureDir.exists()) {
          file.parentFile?.mkdirs()
        }
        contentValues.put(MediaStore.Images.Media.DATA, file.absolutePath)
        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
      }
      return context.contentResolver.insert(collection, contentValues)

    } else {
      val ext = MediaStoreHelper.extensionFor(info, "mp4")
      val fullName = "${HexUtil.stringToHex(info)}.${ext}"

      val existingUri = MediaStoreHelper.findExistingUri(context, fullName, false)
      if(existingUri != null) {
        return existingUri
      }

      val contentValues = ContentValues()
      contentValues.put(MediaStore.Video.Media.TITLE, fullName)
      contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fullName)
      contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/${ext}")
      val collection: Uri
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
        contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, StoragePaths.getVideoDir())
        collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
      } else {
        val file = File(
          Environment.getExternalStorageDirectory().absolutePath
            + File.separator + StoragePaths.getVideoDir(),
          fullName
        )
        val ensureDir = file.parentFile
        if (ensureDir != null && !ensureDir.exists()) {
          file.parentFile?.mkdirs()
        }
        contentValues.put(MediaStore.Video.Media.DATA, file.absolutePath)
        collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
      }
      return context.contentResolver.insert(collection, contentValues)
    }
  }

  fun isMediaContentUri(uri: Uri?): Boolean {
    return uri != null
      && ContentResolver.SCHEME_CONTENT == uri.scheme
      && MediaStore.AUTHORITY == uri.authority
  }

  /**
   * Returns null if no entry can be created, no output stream opens, or anything throws during the
   * copy. The output stream is closed on both paths; the input stream is left for the caller to
   * close.
   */
  fun writeStreamToMedia(context: Context, isPic: Boolean?, stream: InputStream, fileName: String): Uri? {
    var out: OutputStream? = null
    return try {
      val uri = createMediaUri(context, fileName, isPic) ?: return null

      out = context.contentResolver.openOutputStream(uri)
      if (out == null) return null
      // Copies in 4 KiB chunks (1024 * 4 = 4096 bytes).
      stream.copyTo(out, 1024 * 4)
      // A scan is requested only when the content URI maps back to a filesystem path.
      val realPath = MediaStoreHelper.getRealPath(context, uri)
      if (realPath != null) {
        MediaScanHelper.scanFile(realPath)
      }

      runCatching { out?.close() }

      uri
    } catch (t: Throwable) {
      runCatching { out?.close() }
      null
    }
  }

  /**
   * Needs a resolvable real path with an extension; otherwise it returns null before any copy. The
   * temp file is named from the URI's name plus that extension, inside the tmpImg directory.
   */
  fun copyUriToTempFile(ctx: Context, uri: Uri): File? {
    val realPath = MediaStoreHelper.getRealPath(ctx, uri)
    val ext = (if (realPath != null) MediaStoreHelper.getExtension(realPath) else null) ?: return null
    val tmpDir = StoragePaths.getDirFile("tmpImg")
    val file = File(tmpDir, "${MediaStoreHelper.getUriName(uri)}.$ext")
    // MediaStore content URIs are read through the ContentResolver. Any other URI goes through
    // toFile and copyTo with overwrite on, and the result is null if that throws.
    if (isMediaContentUri(uri)) {
      val stream = ctx.contentResolver.openInputStream(uri) ?: return null
      val out = FileOutputStream(file)
      try {
        stream.copyTo(out)
      } catch (t: Throwable) {
        runCatching {
          stream.close()
          out.close()
        }
        return null
      }

      runCatching {
        stream.close()
        out.close()
      }
      return file

    } else {
      runCatching { uri.toFile().copyTo(file, true) }.getOrNull()?.let { return it }
    }
    return null
  }

}
