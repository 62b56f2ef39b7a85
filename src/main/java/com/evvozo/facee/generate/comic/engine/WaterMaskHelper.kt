/*
 * Copies a bundled filter asset into app-private storage, then builds a new engine project whose
 * single clip is the input video with that filter applied, and exports the result to the given
 * output path. The public entry point resolves the asset path first and stops early if it is
 * missing. createProject then waits for the engine's workspace callback, adds the clip on the IO
 * dispatcher and starts the export. Outcomes reach the caller's onSuccess and onFailed callbacks,
 * with local codes 0 for a missing asset, 1 for a project error without an engine code, 2 for a
 * cancel and 3 for a failed clip build.
 */
package com.evvozo.facee.generate.comic.engine

import android.content.Context
import android.net.Uri
import android.util.Log
import app.ext.runOnIo
import app.ext.orDefault
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.tools.UriUtils
import com.dordeno.mobile.engine.QEEngineClient
import com.dordeno.mobile.engine.export.IExportListener
import com.dordeno.mobile.engine.model.clip.ClipAddItem
import com.dordeno.mobile.engine.model.clip.FilterInfo
import com.dordeno.mobile.engine.model.export.ExportParams
import com.dordeno.mobile.engine.project.IQEWorkSpace
import com.dordeno.mobile.engine.project.QEStoryBoardResult
import com.dordeno.mobile.engine.project.QEWorkSpaceListener
import com.dordeno.mobile.engine.work.operate.clip.ClipOPAdd
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object WaterMaskHelper {

    /**
     * create new Project, and build project
     */
    fun exportWithWaterMask(
        scope: CoroutineScope,
        videoPath: String,
        outputPath: String,
        onSuccess: (String) -> Unit,
        onFailed: (errCode: Int, errorMsg: String) -> Unit
    ) {
        scope.launch {
            // The start time is kept in whole seconds, so the logged duration is truncated: a
            // start at 100.9 s and an end at 102.1 s logs 2.
            val nowSeconds = nowSeconds()
            val waterMaskPath = copyAssetToFile(
                AppContext.app, "0x4B00000000000048.xyt"
            )?.let {
                // The Uri comes from Uri.fromFile, so it is turned back into a filesystem path for
                // the engine's filter.
                UriUtils.getPath(AppContext.app, it)
            }.orDefault("")


            Log.i(javaClass.name, "WaterMaskHelper  waterMaskPath  = $waterMaskPath")
            // An empty path or a path with no file behind it reports code 0 and returns before any
            // engine project is created.
            if (waterMaskPath.isEmpty() || !File(waterMaskPath).exists()) {
                onFailed.invoke(0, "can not find waterMask resource")
                return@launch
            }

            createProject(
                scope = scope,
                videoPath = videoPath,
                waterMaskPath = waterMaskPath,
                onSuccess = {
                    Log.i(
                        javaClass.name,
                        "WaterMaskHelper export succes 耗时  = ${nowSeconds() - nowSeconds} 秒"
                    )

                    Log.i(
                        javaClass.name,
                        "WaterMaskHelper export succes videoPath= $videoPath outputPath  = $outputPath"
                    )
                    onSuccess.invoke(it)
                },
                outputPath = outputPath,
                onFailed = { code, exception ->
                    Log.e(javaClass.name, "WaterMaskHelper export failed!!")
                    onFailed.invoke(code, exception)
                }
            )
        }


    }

    private fun nowSeconds() = (System.currentTimeMillis() / 1000).toInt()

    private fun createProject(
        scope: CoroutineScope,
        videoPath: String,
        waterMaskPath: String,
        outputPath: String,
        onSuccess: (String) -> Unit,
        onFailed: (errCode: Int, errorMsg: String) -> Unit
    ) {
        // Project creation is callback-based, so the success branch launches in the caller's scope
        // to let the clip add suspend.
        QEEngineClient.createNewProject(object : QEWorkSpaceListener {
            override fun onSuccess(workSpace: IQEWorkSpace) {

                scope.launch {
                    val result =
                        addWaterMarkClip(workSpace, videoPath, waterMaskPath)
                    // A false result from the synchronous clip operation reports code 3, and no
                    // export is started.
                    if (!result) {
                        //合成失败
                        onFailed.invoke(3, "build failed")
                        return@launch
                    }

                    // onSuccess receives the path reported by the engine's export callback, not
                    // the outputPath value set here.
                    workSpace.startExport(ExportParams().apply {
                        this.outputPath = outputPath
                        expType = 1
                    }, object : IExportListener {
                        override fun onExportCancel() {
                            onFailed.invoke(
                                2,
                                "onExportCancel"
                            )
                        }

                        override fun onExportFailed(code: Int, message: String) {
                            onFailed.invoke(code, message)
                        }

                        // Ready, progress and producer-release events are ignored, so callers get
                        // no progress updates.
                        override fun onExportReady() {
                        }

                        override fun onExportRunning(progress: Int) {
                        }

                        override fun onExportSuccess(path: String) {
                            onSuccess.invoke(path)
                        }

                        override fun onProducerReleased() {
                        }

                    })
                }
            }

            override fun onError(qeStoryBoardResult: QEStoryBoardResult?) {
                // A null result falls back to code 1, and its message becomes the text "null"
                // because toString on a null reference returns that.
                onFailed.invoke(
                    qeStoryBoardResult?.engineErrorCode ?: 1,
                    qeStoryBoardResult.toString()
                )
            }

        })
    }

    suspend fun addWaterMarkClip(
        workSpace: IQEWorkSpace,
        videoPath: String,
        waterMaskPath: String
    ): Boolean {
        // This runs on the IO dispatcher and inserts one clip at index 0 of the newly created
        // project. The engine's Boolean result is passed straight back to the caller.
        return runOnIo {
            workSpace.syncOperation(
                ClipOPAdd(
                    0,
                    listOf(ClipAddItem().apply {
                        clipFilePath = videoPath
                        filterInfo = FilterInfo().apply { filterPath = waterMaskPath }
                    })
                )
            )
        }
    }

     suspend fun copyAssetToFile(context: Context, assetName: String): Uri? {
        return runOnIo {
            val fileDir = File(context.filesDir, assetName)
            // An existing copy is reused as-is, without comparing its content with the asset.
            if (fileDir.exists()) {
                Log.d("Test", "=========file exist=========")
                Uri.fromFile(fileDir)
            } else {
                // The file is created before copying, so the catch below deletes it on failure.
                // Otherwise the exists check would reuse the failed copy on the next call.
                fileDir.createNewFile()
                try {
                FileOutputStream(fileDir).use { fos ->
                    context.assets.open(assetName).use { istream ->
                        val bytearray = ByteArray(1024)
                        var bytesread = 0
                        // Copies in 1024-byte chunks. For example, a 2500-byte asset is written as
                        // 1024, 1024 and then 452 bytes.
                        while (istream.read(bytearray)
                                .also { bytesread = it } != -1
                        ) fos.write(bytearray, 0, bytesread)
                        fos.flush()
                        Log.d("Test", "=========copyFile success=========")
                    }
                }
                } catch (e: Throwable) {
                    fileDir.delete()
                    // The rethrown exception escapes to the coroutine launched by
                    // exportWithWaterMask instead of reaching onFailed.
                    throw e
                }

                Uri.fromFile(fileDir)
            }
        }
    }
}
