/*
 * Copies content behind a Uri into a local file and provides helpers for file paths. The helpers
 * create directories, split off the extension or the base name, and take the parent directory.
 * copyUriToFile calls getParentDir and then ensureDir to create the destination's folder before it
 * writes the stream.
 */
package aldelio

import android.content.ContentResolver
import android.net.Uri
import android.text.TextUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtils {
    /**
     * 根据Uri，将流写入路径strDestFile生成的文件
     */
    fun copyUriToFile(
        contentResolver: ContentResolver?,
        uri: Uri?,
        strDestFile: String?
    ): Boolean {
        if (uri == null || strDestFile == null || contentResolver == null) {
            return false
        }
        val destFile = File(strDestFile)
        if (!destFile.exists() || !destFile.isDirectory) {
            // The parent path keeps a trailing slash, so "/a/b/c.txt" gives "/a/b/".
            val destDir: String = getParentDir(strDestFile)
            ensureDir(destDir)
        }
        var fileOutputStream: FileOutputStream? = null
        var inp: InputStream? = null
        // Any exception while opening or copying returns false. This includes a null stream from
        // openInputStream failing the non-null assertion. Both streams are still closed in
        // finally.
        return try {
            inp = contentResolver.openInputStream(uri)
            fileOutputStream = FileOutputStream(destFile)
            // Copies in 4 KB chunks, and read returns -1 at the end of the stream.
            val buff = ByteArray(4096)
            var read: Int
            while (inp!!.read(buff).also { read = it } != -1) {
                fileOutputStream.write(buff, 0, read)
            }
            fileOutputStream.flush()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            try {
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inp?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun ensureDir(strPath: String?): Boolean {
        if (TextUtils.isEmpty(strPath)) {
            return false
        }
        val destDir = File(strPath)
        if (!destDir.exists() || !destDir.isDirectory) {
            destDir.mkdirs()
            // The path is checked again instead of using the return value of mkdirs, so a failed
            // creation returns false.
            val verifyDir = File(strPath)
            if (!verifyDir.exists() || !verifyDir.isDirectory) {
                return false
            }
        }
        return true
    }

    fun getFileExtension(fullFilePath:String?): String {
        var strFileExt = ""
        if (!fullFilePath.isNullOrEmpty()) {
            val nSptPos = fullFilePath.lastIndexOf('.')
            val nSepPos = fullFilePath.lastIndexOf(File.separatorChar)
            // A dot at index 0 or inside a directory name is not an extension. So "/a.b/c" gives
            // "" and "x.tar.gz" gives ".gz", keeping the dot.
            if (nSptPos > 0 && nSptPos > nSepPos) {
                strFileExt = fullFilePath.substring(nSptPos)
            }
        }
        return strFileExt
    }

    fun getFileNameNoExtension(fullFilePath:String?): String {
        val file = File(fullFilePath)
        var strFileName = file.name
        if (!strFileName.isNullOrEmpty()) {
            val nSptPos = strFileName.lastIndexOf(".")
            // Names with a leading dot such as ".bashrc" stay whole, and "a.tar.gz" becomes
            // "a.tar".
            if (nSptPos > 0) {
                strFileName = strFileName.substring(0, nSptPos)
            }
        }
        return strFileName
    }

    fun getParentDir(path: String): String {
        var strParentDir = ""
        if (!TextUtils.isEmpty(path)) {
            try {
                val nEndIndex = path.lastIndexOf(File.separator)
                // A separator at index 0, or no separator at all, gives "", so "/file" has no
                // parent here.
                if (nEndIndex > 0) {
                    strParentDir = path.substring(0, nEndIndex) + "/"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return strParentDir
    }
}
