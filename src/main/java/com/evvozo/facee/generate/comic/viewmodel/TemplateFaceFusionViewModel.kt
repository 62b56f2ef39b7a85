/*
 * Runs one face fusion job and saves its video. The pipeline goes uploadMulImages, then
 * compressorImage and the helper upload, then requestService to submit the job, then
 * queryFaceFusionService to poll it, then downloadVideo, and the result is posted to makeSuccess.
 * A simulated percentage is published to mockProgress while this runs. Every failure goes through
 * the show*Message methods, which stop that progress and post a FaceFusionStatus to
 * failedFaceFusionAction. saveToMediaStore reads makeSuccess.value, so it only has a file after a
 * successful run. uploadMulImages must run before retryUpload, because both mRequestModel and
 * mImageUrls are lateinit.
 */
package com.evvozo.facee.generate.comic.viewmodel

import app.analytics4.EventTracker
import android.app.Activity
import android.app.Application
import android.net.Uri
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.evvozo.facee.api.FaceFusionApi
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.common.base.BaseViewModel
import com.evvozo.facee.generate.comic.engine.WaterMaskHelper
import com.evvozo.facee.generate.comic.helper.FaceFusionHelper
import com.evvozo.facee.generate.comic.helper.TimeOutExpection
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.DeviceInfo
import com.evvozo.facee.tools.LocaleUtils
import com.evvozo.facee.tools.LottieLoadingDialog
import com.evvozo.facee.tools.MediaFileSaver
import com.evvozo.facee.tools.isImageFile
import com.evvozo.facee.tools.toJson
import com.evvozo.palette.bean.face_fusion.FaceFusionCheckResult
import com.evvozo.palette.bean.face_fusion.FaceFusionContent
import com.evvozo.palette.bean.face_fusion.FaceFusionQueryContent
import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import com.evvozo.palette.bean.face_fusion.VideoFaceFusionOutput
import com.dordeno.mobile.component.compressor.ImageCompressor
import app.ext.launchInViewModel
import app.ext.orFalse
import app.ext.runOnIo
import app.ext.runOnMainImmediate
import http.HttpServiceFactory
import http.JsonBodies
import network.runCall
import retrofit2.Call
import kotlin.jvm.internal.Ref
import java.io.File
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import org.json.JSONObject

open class TemplateFaceFusionViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Assigned only by uploadMulImages; reading it earlier, including through faceFusionContent,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mRequestModel: FaceFusionRequestModel
    /**
     * Holds the URLs from the last successful upload, and retryUpload resubmits them without
     * uploading again.
     */
    private lateinit var mImageUrls: List<String>
    private val threshold = 400
    private val quality = 60
    private val step_upload = 2
    private val step_make = 3
    private val step_query = 4
    private val step_download = 6
    /**
     * Set to the stage being entered (upload, make, query or download) as the pipeline advances.
     */
    private var stepCurrent = step_make
    var saveStatus = -1

    private val useOssHost by lazy { FaceFusionHelper.useOssHost }

    /**
     * Built on first access from the request model current at that moment and reused after that.
     * Only urlList is reassigned for each submit.
     */
    private val faceFusionContent by lazy {
        FaceFusionContent(
            DeviceInfo.getInstance().countryCode,
            LocaleUtils.getLocale(),
            mRequestModel.templateCode,
            mRequestModel.templateRule,
        )
    }

    val failedFaceFusionAction =
        MutableLiveData<FaceFusionStatus>()
    val makeSuccess = MutableLiveData<Pair<String, VideoFaceFusionOutput>>()
    /**
     * Set only when polling emits a finished job's output; downloadVideo and downloadVideoSuccess
     * read it.
     */
    private var videoFaceFusionOutput: VideoFaceFusionOutput? = null

    val mockProgress = MutableLiveData<Int>()
    private var mockProgressCurrent = 0

    private var progressFlowJob: Job? = null

    private val interpolator: DecelerateInterpolator by lazy { DecelerateInterpolator() }

    /**
     * The counter lives in a field, so each new collection continues from its current value unless
     * reSetMockProgress zeroes it. Values 1 to 94 are emitted at 100, 150, 180, 200 and 220 ms
     * steps, so 95 arrives after about 15.7 s (2000 + 3000 + 3600 + 4000 + 3080 ms). After that
     * the loop condition stays true and 95 repeats every 200 ms until the collecting job is
     * cancelled.
     */
    private val progressFlow: Flow<Int> by lazy {
        flow<Int> {
            while (mockProgressCurrent <= 95) {
                if (mockProgressCurrent < 95) {
                    mockProgressCurrent++
                }
                emit(mockProgressCurrent)
                delay(
                    when (mockProgressCurrent) {
                        in 0..20 -> 100L
                        in 21..40 -> 150L
                        in 41..60 -> 180L
                        in 61..80 -> 200L
                        in 81..94 -> 220L
                        else -> 200L
                    }
                )
            }
        }
    }

    companion object {
        private val Tag = "FaceFusionHelper"
        const val UN_KONW = 10000
        const val RETRY_CODE = 10001
        const val UPLOAD_FAILED = 10002
        const val MAKE_TIME_OUT = 10003
        const val SERVICE_ERROR = 10004
        const val DOWLOAD_VIDEO_ERROR = 10005
        const val INITCODE = 9999
        const val OTHER_STATUS = 10902001
        const val BACK_TEMPLATE = 10902011
        const val TEMPLATE_OFFLINE = 10902013
        const val UN_CASE_FACE = 10902014
        const val IMAGE_VALID = 10902015
        const val BACK_STEP = 10902012
    }


    /**
     * The model is stored before anything is launched, because requestService reads it through
     * faceFusionContent.
     */
    fun uploadMulImages(requestModel: FaceFusionRequestModel) {
        stepCurrent = step_upload
        reSetMockProgress()
        mRequestModel = requestModel
        viewModelScope.launch {
            //批量压缩
            compressorImage(requestModel.uploadImageList)?.let {
                // A partial compression result is treated as a failure, so the server never gets
                // fewer images than the user chose.
                if (it.size != requestModel.uploadImageList.size) {
                    showRetryMessage(UPLOAD_FAILED, "compressor image error !!")
                    return@launch
                } else {
                    //上传|替换图片
                    FaceFusionHelper.uploadImageList(it).catch {
                        showRetryMessage(
                            UPLOAD_FAILED,
                            "upload image error : ${it.message} !!"
                        )
                    }.collectLatest {
                        mImageUrls = it
                        requestService()
                    }
                }
            } ?: run {
                showRetryMessage(UPLOAD_FAILED, "compressor image error !!")
            }
        }
    }

    /**
     * Skips compression and upload and resubmits mImageUrls from the earlier upload.
     */
    fun retryUpload() {
        reSetMockProgress()
        requestService()
    }

    /**
     * Zeroes the shared counter and cancels the old collector before starting a new one. Otherwise
     * two collectors would advance the same counter and progress would jump.
     */
    private fun reSetMockProgress() {
        mockProgressCurrent = 0
        if (progressFlowJob?.isActive.orFalse()) {
            progressFlowJob?.let {
                if (!it.isCancelled)
                    progressFlowJob?.cancel()
            }
        }
        mockProgress()
    }


    /**
     * Uses postValue, so the emissions can come from any thread; the job is kept so that failures
     * can stop it.
     */
    private fun mockProgress(): Job = launchInViewModel {
        progressFlow.collect {
            mockProgress.postValue(it)
            AppLogger.e("$Tag：$mockProgressCurrent")
        }
    }.also { progressFlowJob = it }


    /**
     * Submits the make request and hands the returned taskId and businessId to polling.
     */
    private fun requestService(): Job = launchInViewModel {
        stepCurrent = step_make
        faceFusionContent.apply {
            urlList = mImageUrls
        }.let {
            val request = getRequest(it)
            // Captured once outside the flow, so the 60 s limit covers all retries together and
            // not each attempt.
            val startTime = currentTimeSecond()
            var retryTime = 0
            val timeOutSecond = 60
            // A run fails with TimeOutExpection if the response arrives after the limit, is not
            // code 200 with success set, or has no taskId. Only a response that passes all three
            // checks is emitted.
            flow {
                val uploadResult = request.runCall().getOrThrow()
                if (currentTimeSecond().minus(startTime) >= timeOutSecond) {
                    AppLogger.f("人脸融合：错误12 taskid=${uploadResult}")
                    throw TimeOutExpection(uploadResult.toJson())
                }
                if (uploadResult.code != 200 || !uploadResult.success) {
                    AppLogger.f("人脸融合：错误11 taskid=${uploadResult}")
                    throw TimeOutExpection(uploadResult.toJson())
                }
                val serialNo = uploadResult.data?.taskId
                AppLogger.f("人脸融合：开始轮询:  ${serialNo}")
                if (serialNo.isNullOrEmpty()) {
                    retryTime++
                    AppLogger.f("人脸融合：错误10 taskid=${uploadResult} retry=${retryTime}")
                    throw TimeOutExpection(uploadResult.toJson())
                }
                emit(uploadResult)
            }.flowOn(Dispatchers.IO).retryWhen { cause, attempt ->
                when (cause) {
                    is TimeOutExpection -> {
                        delay(5000)
                        attempt < 3
                    }

                    is SocketTimeoutException -> {
                        delay(5000)
                        AppLogger.f("人脸融合：错误9 ${attempt}")
                        attempt < 3
                    }

                    else -> {
                        AppLogger.f("人脸融合：错误${attempt} ${cause}")
                        false
                    }
                }

            }.catch {
                // Whatever is left after retrying is reported as MAKE_TIME_OUT with the exception
                // message.
                showRetryMessage(MAKE_TIME_OUT, it.message)
            }.collect { uploadResult ->
                queryFaceFusionService(
                    uploadResult.data?.taskId ?: "",
                    uploadResult.data?.businessId ?: "",
                    mRequestModel.templateCode
                )
            }
        }
    }

    /**
     * Whole seconds since the epoch, used only for the elapsed-time check above.
     */
    private fun currentTimeSecond(): Int = (System.currentTimeMillis() / 1000).toInt()

    /**
     * Adds the code to FaceFusionKeyRegistry.keys; nothing is removed here.
     */
    private fun deleteTemplate(ttid: String) {
        FaceFusionKeyRegistry.keys.add(ttid)
    }

    /**
     * Each retry launches a new job with retryCount + 1. downloadTime is measured per attempt, not
     * in total.
     */
    private fun downloadVideo(retryCount: Int = 0): Job = launchInViewModel {
        stepCurrent = step_download
        val videoUrl = videoFaceFusionOutput?.videoUrl
        // If there is no URL, the error is reported as UN_KONW without any retry.
        if (videoUrl.isNullOrEmpty()) {
            showSingleMessage(UN_KONW, "can't get videoUrl !!")
            return@launchInViewModel
        }
        val startTime = System.currentTimeMillis()
        // Calls the suspend String overload below. An exception counts as a missing path and goes
        // to the same retry check.
        val result = runCatching { downloadVideo(videoUrl) }
        result.exceptionOrNull()?.printStackTrace()
        val videoPath = result.getOrNull()
        val downloadTime = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        if (videoPath == null) {
            checkRetryDownload(retryCount, downloadTime, "can't get videoPath !!")
            return@launchInViewModel
        }
        // A returned path is accepted only if the file is actually on disk.
        if (File(videoPath).exists()) {
            downloadVideoSuccess(retryCount, downloadTime, videoPath)
        } else {
            checkRetryDownload(retryCount, downloadTime, "video $videoPath is not exists !!")
        }
    }

    /**
     * Retries while retryCount is 0, 1 or 2, so there are four attempts in all. At retryCount 3 it
     * reports both failure events and posts DOWLOAD_VIDEO_ERROR.
     */
    private suspend fun checkRetryDownload(retryCount: Int, downloadTime: Int, errorMessage: String) {
        if (retryCount >= 3) {
            EventTracker.reportDownloadFaceFusionVideo(false, downloadTime)
            EventTracker.reportFaceFusionDownloadFail(downloadTime, errorMessage)
            showSingleMessage(DOWLOAD_VIDEO_ERROR, errorMessage)
            return
        }
        downloadVideo(retryCount + 1)
    }

    private fun downloadVideoSuccess(retryCount: Int, downloadTime: Int, videoPath: String) {
        EventTracker.reportDownloadFaceFusionVideo(true, downloadTime)
        EventTracker.reportFaceFusionDownloadSuccess(retryCount, downloadTime)
        // The non-null assertion holds because downloadVideo returned early when this output's
        // videoUrl was null or empty.
        makeSuccess.postValue(Pair(videoPath, videoFaceFusionOutput!!))
    }

    private suspend fun downloadVideo(videoUrl: String): String? =
        runOnIo {
            FaceFusionHelper.downloadVideo(videoUrl)
        }


    /**
     * LiveData.setValue must run on the main thread, which is why every caller wraps this in
     * runOnMainImmediate.
     */
    private fun notifyFaceFusionAction(code: Int, message: String?) {
        failedFaceFusionAction.setValue(
            FaceFusionStatus().apply {
                this.code = code
                // A null message leaves FaceFusionStatus's own default message in place.
                message?.let { this@apply.message = it }
            }
        )
    }

    private suspend fun showRetryMessage(
        code: Int,
        message: String?
    ) {
        runOnMainImmediate {
            // Cancelling first freezes mockProgress at its last value before the failure is
            // posted.
            progressFlowJob?.cancel()
            notifyFaceFusionAction(code, message)
        }
    }

    private suspend fun showHotRetryMessage(
        code: Int,
        message: String?
    ) {
        runOnMainImmediate {
            progressFlowJob?.cancel()
            notifyFaceFusionAction(code, message)
        }
    }

    /**
     * Same behaviour as showRetryMessage. It is public and is used here for failures that have no
     * retry, such as a missing URL or exhausted download retries.
     */
    suspend fun showSingleMessage(
        code: Int,
        message: String?
    ) {
        runOnMainImmediate {
            progressFlowJob?.cancel()
            notifyFaceFusionAction(code, message)
        }
    }


    /**
     * Returns null if the compressor throws; uploadMulImages then reports UPLOAD_FAILED.
     */
    private suspend fun compressorImage(paths: List<String>): List<File>? =
        runOnIo {
            runCatching {
                ImageCompressor.with(getApplication<Application>())
                    .load(paths)
                    .threshold(threshold)
                    .quality(quality)
                    .downsample(true)
                    .compress()
            }.getOrNull()
        }

    override fun onCleared() {
        super.onCleared()
        clearCacheDir()
    }

    /**
     * Uses GlobalScope because viewModelScope is already cancelled by the time onCleared runs, and
     * a job launched there would not run.
     */
    private fun clearCacheDir() = GlobalScope.launch {
        ClearCache()
    }

    /**
     * Purchased users get the original file. Everyone else gets a watermarked copy, shown behind a
     * loading dialog that cannot be cancelled.
     */
    fun saveToMediaStore(
        activity: Activity,
        whenSave: (uri: Uri) -> Unit,
        whenSaveError: () -> Unit,
    ) {
        val videoPathPair = makeSuccess.value
        // With no successful make, the path is empty and realSave reports a save error.
        val videoPath = videoPathPair?.first ?: ""
        if (PasProxy.getInstance().isPurchased()) {
            realSave(videoPath, whenSave, whenSaveError)
        } else {
            //构建加入水印的view
            val loadingDialog = LottieLoadingDialog(activity).apply {
                this.setCancelable(false)
                this.show()
            }
            // For example, /cache/a.mp4 becomes /cache/a_water_mask.mp4. Every ".mp4" in the path
            // is replaced.
            val exportVideoPath = videoPath.replace(".mp4", "_water_mask.mp4")
            WaterMaskHelper.exportWithWaterMask(
                viewModelScope,
                videoPath,
                exportVideoPath,
                onSuccess = {
                    realSave(
                        it,
                        whenSave = {
                            loadingDialog.dismiss()
                            whenSave(it)
                        },
                        whenSaveError = {
                            loadingDialog.dismiss()
                            whenSaveError()
                        })
                }, onFailed = { _, _ ->
                    loadingDialog.dismiss()
                    whenSaveError()
                })
        }
    }

    /**
     * A failed save resets saveStatus to -1 so the user can try again. After a success, later
     * calls on this view model return without doing anything.
     */
    private fun realSave(
        videoPath: String?,
        whenSave: (uri: Uri) -> Unit,
        whenSaveError: () -> Unit
    ) {
        // A null path becomes File(""), and the null check that follows reports it as an error.
        val file = File(videoPath ?: "")
        if (null == videoPath || !file.exists()) {
            saveStatus = -1
            whenSaveError()
        } else {
            // saveStatus: -1 means idle or failed, 0 means saving, 1 means saved. While it is 0 or
            // 1, neither callback is invoked.
            when (saveStatus) {
                0 -> {
                    //保存ing,禁止重复点击
                    return
                }
                1 -> {
                    //保存成功
                    return
                }
                else -> {
                    // Set before launching, so a second tap during the IO work hits the 0 branch
                    // and returns.
                    saveStatus = 0

                    launchInViewModel {
                        //保存至mediaStore
                        runOnIo {
                            val videoFile2MediaStore = file2MediaStore(videoPath)
                            AppLogger.f("saveImageToGallery: videoFile2MediaStore :${videoFile2MediaStore}")
                            // saveStatus is assigned on the IO thread after the callback has been
                            // posted to the main thread.
                            saveStatus = if (null == videoFile2MediaStore) {
                                AppLogger.f("saveImageToGallery: file2MediaStore：fail")
                                runOnMainImmediate { whenSaveError() }
                                -1
                            } else {
                                runOnMainImmediate {
                                    AppLogger.f("saveImageToGallery: file2MediaStore：sucess")
                                    whenSave(
                                        videoFile2MediaStore
                                    )
                                }
                                1
                            }
                        }
                    }
                }
            }
        }
    }

    private fun file2MediaStore(videoPath: String): Uri? {
        // Passes along whether the path is an image file, so the same saver handles both images
        // and videos.
        return MediaFileSaver.saveFile(
            AppContext.getApp(),
            videoPath.isImageFile(), File(videoPath)
        )
    }

    private fun getQueryRequest(faceFusionQueryContent: FaceFusionQueryContent): Call<FaceFusionCheckResult> {
        // The content object is serialized to a JSON string and wrapped in a JSONObject. The same
        // URL is passed to both service creation and body creation.
        val content = JSONObject(faceFusionQueryContent.toJson() ?: "")
        val url = "/api/rest/cfc/file/out/queryResult"
        return HttpServiceFactory.createService(FaceFusionApi::class.java, url)
            .queryFaceFusionResult(JsonBodies.createBody(url, content))
    }

    /**
     * Builds the make request. requestService creates it once and uses it for all of its retries.
     */
    private fun getRequest(faceFusionContent: FaceFusionContent): Call<FaceFusionUploadResult> {
        val content = JSONObject(faceFusionContent.toJson() ?: "")
        val url = "/api/rest/cfc/file/out/make"
        return HttpServiceFactory.createService(FaceFusionApi::class.java, url)
            .makeFaceFusion(JsonBodies.createBody(url, content))
    }


    private suspend fun queryFaceFusionService(taskId: String, businessId: String, templateCode: String): Job =
        launchInViewModel {
            AppLogger.f("人脸融合：检查人脸融合结果")
            stepCurrent = step_query
            // Counts how many times the flow block has run, so only reruns after the first wait 5
            // s.
            var ignoreFirstRequestFlag = 0
            val faceFusionQueryContent = FaceFusionQueryContent(
                taskId,
                businessId
            )

            val request = getQueryRequest(faceFusionQueryContent)
            // Created outside the flow and passed by reference, so its count survives reruns of
            // the block.
            val repeatCount = Ref.IntRef()
            // The block polls (QueryJobStatus) until the job is done and emits its output once, or
            // throws. It runs again only when retryWhen retries it after a SocketException, and
            // those retries have no limit. The 5 s wait applies to every run after the first.
            flow {
                ignoreFirstRequestFlag++
                //第1次不轮询
                if (ignoreFirstRequestFlag > 1) {
                    delay(5000)
                }
                QueryJobStatus(repeatCount, request)
            }.flowOn(Dispatchers.IO)
                .retryWhen { cause, _ ->
                    cause is SocketException
                }
                .catch {
                    // Any error other than a SocketException, including a failed job, records the
                    // template code and is reported as TEMPLATE_OFFLINE.
                    deleteTemplate(templateCode)
                    showRetryMessage(TEMPLATE_OFFLINE, it.message)
                }
                .collect { output ->
                    AppLogger.f("人脸融合：查询 output=${output}")
                    // Only a finished job's output gets here; a failed job has thrown above.
                    videoFaceFusionOutput = output
                    AppLogger.f("人脸融合：开始下载 ")
                    // Starts the download in its own job with retryCount 0.
                    downloadVideo()
                }
        }

}
