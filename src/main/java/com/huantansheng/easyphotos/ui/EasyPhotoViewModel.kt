/*
 * Backs a photo picker with device helpers. It checks whether a camera can be opened and picks a
 * folder and temp file, or a MediaStore URI, for a capture. It also reads a content URI back into
 * a Photo, counts faces, and stores photos that show a person in the recent list. Most helpers
 * catch and print failures, returning null or false instead of throwing. saveRecentPhotos and
 * imageFaceMinSize are suspend functions, so they must be called from a coroutine.
 */
package com.huantansheng.easyphotos.ui

import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.hardware.Camera
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.MediatorLiveData
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.common.BaseApp
import com.evvozo.facee.common.base.BaseViewModel
import com.evvozo.facee.router.GenerateRouterMgr
import com.huantansheng.easyphotos.db.getRecentPhotoDao
import com.huantansheng.easyphotos.face.FaceLandmarkDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class EasyPhotoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The application is cast to BaseApp each time this is read.
     */
    val app: BaseApp
        get() = getApplication<BaseApp>()
    val dirName: MediatorLiveData<String> = MediatorLiveData()

    /**
     * Opens the default camera and writes its own parameters back to test access. Camera.open()
     * returns null when there is no back-facing camera. The parameter read then throws, and the
     * result is false, just like when opening fails.
     */
    fun cameraIsCanUse(): Boolean {
        var isCanUse = true
        var camera: Camera? = null
        try {
            camera = Camera.open()
            val parameters = camera.parameters
            camera.parameters = parameters
        } catch (e: Exception) {
            isCanUse = false
        }
        // The camera is released whenever it was opened, even after a failed parameter round trip,
        // so it is not left held.
        if (camera != null) {
            try {
                camera.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return isCanUse
    }

    fun createCameraTempImageFile(): File? {
        var imageFile: File? = null

        // Folders are tried in order: the public Pictures folder, then DCIM/Camera under external
        // storage, then the app's external files dir, then its files dir, then a
        // /data/data/<package>/cache path built by hand.
        var directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (directory == null) {
            directory = File(
                Environment.getExternalStorageDirectory(),
                File.separator + "DCIM" + File.separator + "Camera" + File.separator
            )
        }

        // The later fallbacks are tried only when the chosen folder is missing and mkdirs fails on
        // it.
        if (!directory.exists() || !directory.isDirectory) {
            if (!directory.mkdirs()) {
                val packageName = app.packageName
                directory = app.getExternalFilesDir(null)
                if (directory == null || !directory.exists()) {
                    directory = app.getFilesDir()
                    if (directory == null || !directory.exists()) {
                        val cacheDirPath =
                            File.separator + "data" + File.separator + "data" + File.separator + packageName + File.separator + "cache" + File.separator
                        directory = File(cacheDirPath)
                        if (!directory.exists()) {
                            directory.mkdirs()
                        }
                    }
                }
            }
        }
        try {
            // createTempFile inserts a unique middle part between IMG and .jpg. On IOException the
            // method returns null.
            imageFile = File.createTempFile("IMG", ".jpg", directory)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return imageFile
    }

    /**
     * Inserts an empty row and returns its new URI for the capture to write into. When external
     * storage is not mounted, the internal images table is used instead.
     */
    fun createImageUri(): Uri? {
        val status = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == status) {
            return app.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        } else {
            return app.getContentResolver()
                .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, ContentValues())
        }
    }

    /**
     * Builds a Photo from the first row of the URI's query. A null uri, a failed query or an empty
     * cursor gives null.
     */
    fun getPhoto(uri: Uri?): Photo? {
        if (uri == null) return null
        var cursor: Cursor? = null
        try {
            cursor = getApplication<BaseApp>().contentResolver.query(uri, null, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (cursor == null) return null
        var photo: Photo? = null
        try {
        // A null text value assigned to a non-null String throws inside this block and is caught,
        // leaving photo null. The cursor is closed in finally either way.
        if (cursor.moveToFirst()) {
            val pathN = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            val fullPath: String = cursor.getString(pathN)

            val nameN = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            val name: String = cursor.getString(nameN)

            val dateN = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
            val date: Long = cursor.getLong(dateN)

            val typeN = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            val type: String = cursor.getString(typeN)

            val sizeN = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
            val size: Long = cursor.getLong(sizeN)

            val widthN = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)
            val width: Int = cursor.getInt(widthN)

            val heightN = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
            val height: Int = cursor.getInt(heightN)

            photo = Photo(name, uri, fullPath, date, width, height, size, 0, type)
        }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }
        return photo
    }

    /**
     * Faces in the photo file, through the face engine; 0 when it has none or cannot be read.
     */
    fun getFaceCount(path: String): Int = FaceLandmarkDetector.detectFaces(path, false)?.faceCount ?: 0

    /**
     * Adds the chosen photos that show a person to the recent list (newest use first); the sample
     * photos (marked selected) are not added.
     */
    suspend fun saveRecentPhotos(photos: List<Photo>) = withContext(Dispatchers.IO) {
        // Photos are checked one at a time on the IO dispatcher. Only a positive
        // checkHumanInPicture result leads to an insert, stamped with the current time in
        // milliseconds.
        photos.filter { !it.isSelected }.forEach { photo ->
            if (GenerateRouterMgr.getInstance().checkHumanInPicture(app, photo.uri) > 0) {
                photo.dbUpdateTime = System.currentTimeMillis()
                getRecentPhotoDao().insert(photo)
            }
        }
    }

    /**
     * Delegates to the router with a default minimum of 96, and returns its result unchanged.
     */
    suspend fun imageFaceMinSize(imagePath: String, minSize: Int = 96): Boolean {
        return GenerateRouterMgr.getInstance().imageFaceMinSize(imagePath, minSize)
    }

}
