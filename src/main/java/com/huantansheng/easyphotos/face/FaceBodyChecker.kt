/*
 * Filters a batch of photos down to those that show a face, inside runOnIo. checkFaceAndBody
 * drains mediaModelList in place. For each path it first looks in the faceBodyPhotoDao cache, and
 * otherwise runs detectFaceOrBody, which asks FaceLandmarkDetector for a face count. New results
 * collect in a list that insertRecords writes in one batch after the loop. Because of that, a run
 * stopped by the limit or by isActive still passes along what it detected. The caller's list keeps
 * only the photos not yet visited, so a later page continues from where this one stopped.
 */
package com.huantansheng.easyphotos.face

import android.util.Log
import app.bitmap.UriUtils
import ext.runOnIo
import com.huantansheng.easyphotos.db.DatabaseProvider
import com.huantansheng.easyphotos.db.FaceBodyPhoto
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.common.AppContext
import com.dordeno.mobile.component.utils.FileUtils
import kotlinx.coroutines.isActive
import java.io.File

/**
 * 人体人脸检测
 */
suspend fun checkFaceAndBody(
    page: Int, collectCountLimit: Int, currentSize: Int,
    mediaModelList: MutableList<Photo>
): MutableList<Photo> = runOnIo {
    Log.i("人体检测结果 checkFaceAndBody", "执行=============")
    val result = mutableListOf<Photo>()
    if (mediaModelList.isNotEmpty()) {
        Log.i("人体检测结果 checkFaceAndBody", "人脸/人体检测结果")
        val checkResultList = mutableListOf<FaceBodyPhoto>()
        val startTime = System.currentTimeMillis()
        mediaModelList.apply {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val albumFile = iterator.next()
                // Each photo is removed before it is examined, so photos skipped by continue, or
                // the one that triggers a break, never return to mediaModelList.
                iterator.remove()
                if (isActive) {
                    //由 uri 得到文件路径
                    val uri = albumFile.uri
                    val timeStamp = albumFile.time
                    val filePath = UriUtils.uriToPath(AppContext.app, uri)
                    // A cached row means the path was checked before; a row without a face skips
                    // the photo without touching result.
                    val checkFaceOrBody = DatabaseProvider.faceBodyPhotoDao.findByFilePath(filePath)
                    if (checkFaceOrBody != null) {
                        //检查完人脸
                        if (!checkFaceOrBody.haveFace) {
                            //没有人脸, continue
                            continue
                        }
                        // A cached face row whose file no longer exists is deleted and the photo
                        // is not returned.
                        if (UriUtils.isFileExists(File(checkFaceOrBody.filePath))) {
                            Log.i("人体检测结果", "removeThen checkFaceOrBody 第一种")
                            result.add(albumFile)
                        } else {
                            DatabaseProvider.faceBodyPhotoDao.deleteByFilePath(checkFaceOrBody.filePath)
                        }
                    } else {
                        //未检测过, 先检测人脸
                        val checkFaceOrBodyModel = try {
                            detectFaceOrBody(filePath, timeStamp)
                        } catch (e: Throwable) {
                            // 检测出错, 不记录, 下次重新检测
                            continue
                        }
                        // Checked again after the slow detection, so a cancelled job neither
                        // records nor returns this photo.
                        if (!isActive) break
                        // Both face and no-face outcomes are cached with the current time, so a
                        // no-face photo is skipped by the lookup on the next call.
                        checkResultList.add(
                            FaceBodyPhoto(
                                checkFaceOrBodyModel.filePath, checkFaceOrBodyModel.updateTime,
                                System.currentTimeMillis(),
                                checkFaceOrBodyModel.haveFace, checkFaceOrBodyModel.haveBody
                            )
                        )
                        if (checkFaceOrBodyModel.haveFace) {
                            result.add(albumFile)
                        }
                    }
                    // currentSize counts photos the caller already holds. Example: currentSize 18
                    // with limit 20 stops after two new face photos, and the unvisited rest stay
                    // in mediaModelList.
                    if (result.size + currentSize >= collectCountLimit) {
                        break
                    }
                } else {
                    break
                }
            }
        }
        insertRecords(checkResultList, page)
    }
    result
}

private fun detectFaceOrBody(filePath: String, updateTime: Long): CheckFaceOrBodyModel {
    val start = System.currentTimeMillis()
    // Non-image paths and zero faces come back as no face; detector exceptions go to the caller.
    // haveBody is false on every path.
    if (FileUtils.isImageFile(filePath)) {
        //判断资源类型
        val faceInfo = try {
            // release is false, so the thread's detector is kept for the next photo in the loop.
            FaceLandmarkDetector.detectFaces(filePath, false)
        } catch (e: Throwable) {
            throw e
        }
        // A null detector result counts as zero faces.
        val faceCount = (faceInfo?.faceCount ?: 0)
        Log.i("人体检测结果", "removeThen checkFaceOrBody faceCount = $faceCount")
        if (faceCount > 0) {
            return CheckFaceOrBodyModel(
                filePath, updateTime,
                true, false
            )
        }
    }
    // Timing is logged only on the no-face path, because a face returns earlier.
    Log.i("人体检测结果", "耗时 = ${(System.currentTimeMillis() - start)}")
    return CheckFaceOrBodyModel(filePath, updateTime, false, false)
}

private suspend fun insertRecords(
    checkDb: MutableList<FaceBodyPhoto>, page: Int) {
    // Only pages below 20 are stored, so results found on later pages are not written.
    if (checkDb.isNotEmpty() && page < 20) {
        //表大小限制 1000
        Log.i("人体检测结果", "removeThen 人脸检测结果 条数 =  ${DatabaseProvider.faceBodyPhotoDao.count()}")
        // Over 1000 rows the whole table is cleared rather than trimmed. Example: 1001 rows drop
        // to 0 and then hold just this batch.
        if (DatabaseProvider.faceBodyPhotoDao.count() > 1000) {
            DatabaseProvider.faceBodyPhotoDao.deleteAll()
            Log.i("人体检测结果", "removeThen 人脸检测结果 限制条数 =  ${DatabaseProvider.faceBodyPhotoDao.count()}")
        }
        // runCatching swallows insert failures, so those paths get detected again on a later call.
        kotlin.runCatching {
            DatabaseProvider.faceBodyPhotoDao.insert(*checkDb.toTypedArray())
        }
    }
}
