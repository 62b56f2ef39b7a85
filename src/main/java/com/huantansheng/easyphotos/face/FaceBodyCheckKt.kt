/*
 * Filters a page of photos down to those showing a face, using a Room cache of earlier results and
 * running detection only on uncached files. checkFaceAndBody consumes the input list on the IO
 * dispatcher, stops on cancellation or once collected plus currentSize reaches the limit, then
 * saves new results in one batch. detectFace reports haveBody as false in both of its returns.
 * saveToDatabase writes only for pages below 20, trimming first once the table holds more than
 * 1000 rows.
 */
package com.huantansheng.easyphotos.face

import android.util.Log
import com.huantansheng.easyphotos.db.FaceBodyPhoto
import com.huantansheng.easyphotos.db.getFaceBodyDao
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.common.AppContext as AppContextProvider
import com.dordeno.mobile.component.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.evvozo.facee.tools.UriUtils
import java.io.File
import kotlinx.coroutines.isActive

/**
 * 检查是否有人脸或者人体
 * @param filePath 图片路径
 * @param updateTime 图片更新时间戳
 */
fun checkFaceOrBody(filePath: String, updateTime: Long): CheckFaceOrBodyModel {
    // 获取人脸数量
    // 人体检测待定
    return detectFace(filePath, updateTime)
}

/**
 * 人脸或者人体检测结果保存到数据库成功再结束。
 */
suspend fun saveResults(checkDb: List<FaceBodyPhoto>, page: Int) {
    saveToDatabase(checkDb, page)
}

/**
 * 人脸+人体检测结果
 * @param collectCountLimit 收集图片最大张数
 * @param currentSize 检索到图片总计集合数
 * @param mediaModelList 需要检测的图片集合列表
 * @return 有人的图片
 */
suspend fun checkFaceAndBody(page: Int,
                             collectCountLimit: Int,
                             currentSize: Int,
                             mediaModelList: MutableList<Photo>): MutableList<Photo>
= withContext(Dispatchers.IO) {
    Log.i("人体检测结果 checkFaceAndBody", "执行=============")
    val checkFaceList = mutableListOf<Photo>()
    // Empty input returns an empty list without touching the database.
    if (mediaModelList.isNotEmpty()) {
        Log.i("人体检测结果 checkFaceAndBody", "人脸/人体检测结果")
        val checkDb = mutableListOf<FaceBodyPhoto>()
        val selectionIterator = mediaModelList.iterator()
        while (selectionIterator.hasNext()) {
            val mediaModel = selectionIterator.next()
            // Removed before any check, so the caller's list keeps only unvisited photos; a photo
            // taken just before a cancellation break is dropped unchecked.
            selectionIterator.remove()

            // Breaking still reaches saveResults below, so results gathered so far are kept.
            if (!isActive) {
                break
            }

            val uri = mediaModel.uri
            val date = mediaModel.time
            // Photos whose uri resolves to no path are skipped and not cached.
            val filePath = UriUtils.getPath(AppContextProvider.getContext(), uri) ?: continue
            // A cached row decides the outcome by its haveFace flag alone; its stored update time
            // plays no part here.
            val faceBody = getFaceBodyDao().findByFilePath(filePath)
            if (faceBody != null) {
                if (!faceBody.haveFace) {
                    continue
                }

                // 因为检索到的人脸结果，可能会改变，需要校验是否还存在对应文件
                if (File(faceBody.filePath).exists()) {
                    Log.i("人体检测结果", "removeThen checkFaceOrBody 第一种")
                    checkFaceList.add(mediaModel)
                } else {
                    // 删除
                    getFaceBodyDao().deleteByFilePath(faceBody.filePath)
                }
            } else {
                // Only photos without a cached row run detection and, when it succeeds, are queued
                // for saving. Cached rows are never rewritten here.
                val result = kotlin.runCatching { checkFaceOrBody(filePath, date) }.getOrNull() ?: continue
                // Checked again after the slow detection, so a cancelled job neither queues nor
                // returns this photo.
                if (!isActive) {
                    break
                }
                checkDb.add(FaceBodyPhoto(result.filePath, result.updateTime, System.currentTimeMillis(),
                        result.haveFace, result.haveBody))
                if (result.haveFace) {
                    checkFaceList.add(mediaModel)
                }
            }
            // 收集到的图片达到限制数量时结束检测
            if (checkFaceList.size + currentSize >= collectCountLimit) {
                break
            }
        }
        // Runs after a limit or cancellation break too; saveToDatabase may still discard the batch
        // by page.
        saveResults(checkDb, page)
    }
    // Holds only faces found in this call, in input order.
    checkFaceList
}

/**
 * 检测人脸
 * 返回检测结果
 * Returns the detected image info.
 */
private fun detectFace(filePath: String,
                       updateTime: Long): CheckFaceOrBodyModel {
    // 获得当前时间戳
    val currentTimeMillis = System.currentTimeMillis()
    // Stays 0 for a missing file or a null detector result; detector exceptions propagate, and the
    // caller's runCatching then skips the photo without caching it.
    var currentFace = 0
    if (FileUtils.isFileExisted(filePath)) {
        // 获取人脸数
        currentFace = kotlin.runCatching { FaceLandmarkDetector.detectFaces(filePath, false)?.faceCount }.getOrThrow() ?: 0
        Log.i("人体检测结果", "removeThen checkFaceOrBody faceCount = $currentFace")
        if (currentFace > 0) {
            return CheckFaceOrBodyModel(filePath, updateTime, true, false)
        }
    }
    // Timing is logged only on the no-face path.
    Log.i("人体检测结果", "耗时 = ${System.currentTimeMillis() - currentTimeMillis}")
    return CheckFaceOrBodyModel(filePath, updateTime, false, false)
}

/**
 * 人脸检测结果保存到数据库
 * @param checkDb 需要存入数据的结果
 * @param page 当前分页
 */
private suspend fun saveToDatabase(checkDb: List<FaceBodyPhoto>, page: Int) {
    // E.g. page 19 saves its batch, page 20 discards it.
    if (checkDb.isNotEmpty() && page < 20) {
        Log.i("人体检测结果", "removeThen 人脸检测结果 条数 =  ${getFaceBodyDao().count()}")
        // The trim runs before the insert, so the table can hold more than 1000 rows afterwards.
        if (getFaceBodyDao().count() > 1000) {
            getFaceBodyDao().deleteOverLimit()
            Log.i("人体检测结果", "removeThen 人脸检测结果 限制条数 =  ${getFaceBodyDao().count()}")
        }
        // Insert failures are swallowed; with no row stored, those photos are detected again on a
        // later call.
        kotlin.runCatching {
            getFaceBodyDao().insertAll(*checkDb.toTypedArray())
        }
    }
}
