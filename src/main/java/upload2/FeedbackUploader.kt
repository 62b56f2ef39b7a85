/*
 * Uploads media picked for a feedback conversation and then posts chat messages that point at the
 * uploaded URLs. handlePickResult filters the picked files and copies document entries into the
 * cache. It then hands each file to downloadAndUpload, which adds a message through the presenter
 * and starts uploadVideo; uploadImage is a second path for an image plus an attached file. Each
 * chain runs the host's uploadFile on an io thread through buildUploadObservable and posts the
 * result with FeedbackRepository.submitFeedback. A ChatMessage's uploadState flag is set to 1 when
 * work starts, 2 after the server reports success and 3 on any failure, and each of these changes
 * is followed by dataCenter.refreshView().
 */
package upload2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import cache.CacheUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.detail.ChatMessage
import com.dordeno.moblie.component.feedback.detail.FeedbackDetailPresenter
import com.dordeno.moblie.component.feedback.detail.FilePathResolver
import app.feedback2.FeedbackRepository
import aldelio.FileUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject

/**
 * dataCenter supplies new media messages through addMediaMessage and redraws the list after every
 * state change made here.
 */
class FeedbackUploader(val dataCenter: FeedbackDetailPresenter) {
    companion object {
    }

    /*
     * 发送附带文件地址和图片地址的消息
     */
    private fun sendImageMessage(uploadChatItem: ChatMessage, url: String, fileUrl: String) {
        // Posts a message whose content is a JSON string holding fileUrl and imageUrl, with
        // chatLogType 4. The report id sent is read from the item's fileSize field.
        val chatBody = JSONObject()
        chatBody.put("issueReportId", uploadChatItem.fileSize)
        val imgInfo = JSONObject()
        imgInfo.put("fileUrl", fileUrl)
        imgInfo.put("imageUrl", url)
        // The content string is kept so that, on success, the item stores exactly the text the
        // server received.
        val content = imgInfo.toString()
        chatBody.put("content", content)
        chatBody.put("chatLogType", 4)
        // The request runs on an io thread and the result is observed on the main thread, because
        // the observer mutates the item and refreshes the view.
        FeedbackRepository.submitFeedback(chatBody)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {}
                // Only a response with success true counts as sent. In that case fileName receives
                // the file URL and filePath the image URL. A response with success false takes the
                // same failure path as onError.
                override fun onSuccess(data: BaseResponse) {
                    if (data.success) {
                        uploadChatItem.uploadState.setStateFlag(2)
                        uploadChatItem.content = content
                        uploadChatItem.fileName = fileUrl
                        uploadChatItem.filePath = url
                        uploadChatItem.isSelected = false
                    } else {
                        uploadChatItem.uploadState.setStateFlag(3)
                        uploadChatItem.isSelected = true
                    }
                    dataCenter.refreshView()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    uploadChatItem.uploadState.setStateFlag(3)
                    uploadChatItem.isSelected = true
                    dataCenter.refreshView()
                }
            })
    }

    /*
     * 发送消息，有视频地址时同时附带视频和图片地址
     */
    private fun sendChatMessage(uploadChatItem: ChatMessage, imgUrl: String, fileUrl: String?) {
        // Chooses one of three payload shapes. With no fileUrl and fileCount 5 or 6, the content
        // is JSON holding fileUrl and text. With no fileUrl otherwise, the content is the bare
        // image URL. With a fileUrl, the content is JSON holding videoUrl and imageUrl, with
        // chatLogType 2.
        val chatBody = JSONObject()
        var content: String
        chatBody.put("issueReportId", uploadChatItem.fileSize)
        // isEmpty is true for both null and "", so the "" that uploadVideo passes when there is no
        // video lands in this branch.
        if (TextUtils.isEmpty(fileUrl)) {
            content = imgUrl
            // Example: fileCount 1 and imgUrl "u" give content "u" and chatLogType 1, while
            // fileCount 6 gives content {"fileUrl":"u","text":<errorMessage>} and chatLogType 6.
            if (uploadChatItem.fileCount == 6 || uploadChatItem.fileCount == 5) {
                val imgInfo = JSONObject()
                imgInfo.put("fileUrl", imgUrl)
                imgInfo.put("text", uploadChatItem.errorMessage)
                content = imgInfo.toString()
                chatBody.put("content", content)
            } else {
                chatBody.put("content", imgUrl)
            }
            // The chat type here is the item's own fileCount, not a fixed value.
            chatBody.put("chatLogType", uploadChatItem.fileCount)
        } else {
            val imgInfo = JSONObject()
            imgInfo.put("videoUrl", fileUrl)
            imgInfo.put("imageUrl", imgUrl)
            content = imgInfo.toString()
            chatBody.put("content", content)
            chatBody.put("chatLogType", 2)
        }
        FeedbackRepository.submitFeedback(chatBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: BaseResponse) {
                    if (t.success) {
                        uploadChatItem.uploadState.setStateFlag(2)
                        uploadChatItem.content = content
                        // A null fileUrl is stored as "" so fileName never holds null.
                        uploadChatItem.fileName = fileUrl ?: ""
                        uploadChatItem.filePath = imgUrl
                        uploadChatItem.isSelected = false
                    } else {
                        uploadChatItem.uploadState.setStateFlag(3)
                        uploadChatItem.isSelected = true
                    }
                    dataCenter.refreshView()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    uploadChatItem.uploadState.setStateFlag(3)
                    uploadChatItem.isSelected = true
                    dataCenter.refreshView()
                }
            })
    }

    /**
     * Turns the host's callback-based upload into an Observable that emits the remote URL once per
     * onUploaded call. It never signals completion, so downstream onComplete handlers are not
     * reached. If host is null, uploadFile is not called and the Observable neither emits nor
     * ends.
     */
    private fun buildUploadObservable(path: String, uniqueKey: String): Observable<String> {
        // The host is read once, when the Observable is built rather than when it is subscribed.
        val host = FeedbackCoreSingleton.instance.host
        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            host?.uploadFile(path, uniqueKey, object : UploadCallback {
                override fun onUploaded(uniqueKey: String?, url: String?) {
                    // A null or empty URL is turned into an error, so downstream code only ever
                    // receives a non-empty URL.
                    if (TextUtils.isEmpty(url)) {
                        emitter.onError(Throwable(Throwable("error url")))
                    } else {
                        emitter.onNext(url!!)
                    }
                }

                override fun onUploadError(uniqueKey: String?, errorCode: Int, errorMsg: String?) {
                    // Only the message is carried into the error; errorCode is dropped.
                    emitter.onError(Throwable(errorMsg))
                }

                // Progress is ignored, so this class never moves the item's progress past the 0
                // set at start.
                override fun onUploadProgress(uniqueKey: String?, percent: Int) {}
            })
        })
    }

    /**
     * A null or empty type returns the app cache directory. Any other type names a subfolder of
     * the files directory; for example, "feedback" gives filesDir/feedback.
     */
    fun getInternalDirectory(context: Context, type: String?): File {
        val file: File
        if (TextUtils.isEmpty(type)) {
            file = context.cacheDir
        } else {
            val filesDir = context.filesDir
            file = File(filesDir, type!!)
        }
        // A failed mkdirs is only logged, and the File is still returned, so later writes into it
        // can fail.
        if (!file.exists() && !file.mkdirs()) Log.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !")
        return file
    }

    /**
     * Marks the item as in progress and refreshes before any I/O, so the list shows the pending
     * state at once. It then uploads the image, optionally uploads the video, merges both URLs
     * into one JSON object and passes them to sendChatMessage.
     */
    fun uploadVideo(imagePath: String, videoPath: String?, uploadChatItem: ChatMessage) {
        uploadChatItem.uploadState.setProgress(0)
        uploadChatItem.isSelected = false
        uploadChatItem.uploadState.setStateFlag(1)
        dataCenter.refreshView()

        Observable.just(true)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<Boolean, Observable<String>> {
                override fun apply(t: Boolean): Observable<String>? {
                    val fileNameNoExtension = FileUtils.getFileNameNoExtension(imagePath)
                    val fileExtension = FileUtils.getFileExtension(imagePath)
                    // The remote key is the cache key for the bare file name, or the bare name
                    // itself when that key is null, followed by the file's extension.
                    val uniqueKey = CacheUtils.getCacheKey(fileNameNoExtension)
                    return buildUploadObservable(
                        imagePath,
                        (if (uniqueKey != null) uniqueKey else fileNameNoExtension) + fileExtension
                    )
                }
            })
            .flatMap(object : Function<String, Observable<JSONObject>> {
                override fun apply(imgUrl: String): Observable<JSONObject>? {
                    var mediaDataObservable: Observable<JSONObject>
                    val mediaData: JSONObject = JSONObject()
                    mediaData.put("imgUrl", imgUrl)
                    // Without a video the chain emits just the image URL, and videoUrl is later
                    // read as "".
                    if (TextUtils.isEmpty(videoPath)) {
                        mediaDataObservable = Observable.just(mediaData)
                    } else {
                        val fileNameNoExtension = FileUtils.getFileNameNoExtension(videoPath!!)
                        val fileExtension = FileUtils.getFileExtension(videoPath)
                        val uniqueKey = CacheUtils.getCacheKey(fileNameNoExtension)
                        mediaDataObservable = buildUploadObservable(
                            videoPath,
                            (if (uniqueKey != null) uniqueKey else fileNameNoExtension) + fileExtension
                        )
                            .map(object : Function<String, JSONObject> {
                                override fun apply(url: String): JSONObject? {
                                    // JSONObject.put returns the same object, so this emits
                                    // mediaData holding both imgUrl and videoUrl.
                                    return mediaData.put("videoUrl", url)
                                }
                            })
                    }
                    return mediaDataObservable
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(data: JSONObject) {
                    val imgUrl: String = data.optString("imgUrl", "")
                    val videoUrl: String = data.optString("videoUrl", "")
                    if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(videoUrl)) {
                        uploadChatItem.uploadState.setStateFlag(3)
                        uploadChatItem.isSelected = true
                        dataCenter.refreshView()
                        return
                    }
                    // An empty videoUrl here makes sendChatMessage post a plain image message
                    // instead of a video one.
                    sendChatMessage(uploadChatItem, imgUrl, videoUrl)
                }

                // A failure in either upload ends here, and no chat message is posted.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    uploadChatItem.uploadState.setStateFlag(3)
                    uploadChatItem.isSelected = true
                    dataCenter.refreshView()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Unlike uploadVideo, this path always uploads both the image and a second file, and it posts
     * the pair through sendImageMessage.
     */
    fun uploadImage(imagePath: String, filePath: String, uploadChatItem: ChatMessage) {
        uploadChatItem.uploadState.setProgress(0)
        uploadChatItem.isSelected = false
        uploadChatItem.uploadState.setStateFlag(1)
        dataCenter.refreshView()

        Observable.just(true)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<Boolean, Observable<String>> {
                override fun apply(t: Boolean): Observable<String>? {
                    val fileNameNoExtension = FileUtils.getFileNameNoExtension(imagePath)
                    // The key is the bare file name with no extension appended, or the current
                    // time in milliseconds when the name is null.
                    val uniqueKey = if (fileNameNoExtension != null) fileNameNoExtension else System.currentTimeMillis().toString()
                    return buildUploadObservable(imagePath, uniqueKey)
                }
            })
            .flatMap(object : Function<String, Observable<JSONObject>> {
                override fun apply(t: String): Observable<JSONObject>? {
                    val mediaData = JSONObject()
                    mediaData.put("imgUrl", t)
                    val fileNameNoExtension: String? = FileUtils.getFileNameNoExtension(filePath)
                    val uniqueKey: String = if (fileNameNoExtension != null) fileNameNoExtension else System.currentTimeMillis().toString()
                    // The file upload starts only after the image URL arrives, so the two uploads
                    // run one after the other.
                    return buildUploadObservable(filePath, uniqueKey).map(object : Function<String, JSONObject> {
                        override fun apply(url: String): JSONObject? {
                            return mediaData.put("fileUrl", url)
                        }
                    })
                }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onNext(data: JSONObject) {
                    val imgUrl: String = data.optString("imgUrl", "")
                    val fileUrl: String = data.optString("fileUrl", "")
                    if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(fileUrl)) {
                        uploadChatItem.uploadState.setStateFlag(3)
                        uploadChatItem.isSelected = true
                        dataCenter.refreshView()
                        return
                    }
                    sendImageMessage(uploadChatItem, imgUrl, fileUrl)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    uploadChatItem.uploadState.setStateFlag(3)
                    uploadChatItem.isSelected = true
                    dataCenter.refreshView()
                }

                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {}

            })
    }

    /**
     * Returns false when the request code is not 1111, or when the pick was cancelled or carried
     * no data, so the caller can treat the result as unhandled. Otherwise it returns true, even if
     * every picked file is dropped.
     */
    fun handlePickResult(act: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (1111 != requestCode) {
            return false
        }
        if (Activity.RESULT_OK == resultCode) {
            if (null != data && (data.clipData != null || data.data != null)) {

                val filePathList = FilePathResolver.collectSelectedFiles(data.clipData, data.data, act)

                if (filePathList.isNullOrEmpty()) {
                    return true
                }

                var hasUnSupportFile = false
                // Walking backward keeps removeAt from shifting the indices that are still to be
                // visited.
                for (i in filePathList.size - 1 downTo 0) {
                    if (filePathList[i].type == -1) {
                        hasUnSupportFile = true
                        filePathList.removeAt(i)
                    }
                }

                // A single toast covers any number of unsupported files.
                if (hasUnSupportFile) {
                    Toast.makeText(act, act.getString(R.string.jallarix_str_feedback_unsupport_file), Toast.LENGTH_SHORT).show()
                }


                // The !! throws when the application has no external cache directory.
                val cacheDir = "${act.application.externalCacheDir!!.absolutePath}/"
                var cacheFile: String

                // documents picked by uri are copied into the cache directory first
                for ((i, item) in filePathList.withIndex()) {
                    if (item.type == 6) {
                        cacheFile = "$cacheDir${File(item.path).name}"
                        // If the copy fails, the item keeps its original path and is uploaded from
                        // there.
                        if (FileUtils.copyUriToFile(act.contentResolver, item.uri, cacheFile)) {
                            filePathList[i].path = cacheFile
                        }
                    }
                }

                for (item in filePathList) {
                    // Each file starts its own independent message and upload chain.
                    downloadAndUpload(act, item.path, item.type)
                }
                return true
            }
        }

        return false
    }

    /**
     * Type 2 is first loaded by Glide as a bitmap and re-encoded as a quality-100 JPEG in
     * filesDir/feedback. That JPEG is uploaded as the image, with the original path uploaded as
     * the video. Every other type is uploaded directly as the image, with no video.
     */
    fun downloadAndUpload(act: Activity, path: String, type: Int) {
        if (type == 2) {
            val glide = Glide.with(act)
            glide.asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    var fileName = ""
                    val directory = getInternalDirectory(act, "feedback")
                    // The JPEG keeps the source's base name, so two sources with the same base
                    // name write to the same file.
                    fileName = FileUtils.getFileNameNoExtension(path) + ".jpg"
                    val filePath = directory.toString() + File.separator + fileName
                    var out: FileOutputStream? = null
                    try {
                        out = FileOutputStream(File(filePath))
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    } finally {
                        out?.close()
                    }
                    // addMediaMessage may return null, and in that case no upload starts.
                    dataCenter.addMediaMessage(filePath, path, type)?.let { uploadVideo(filePath, path, it) }
                }

                // The bitmap is used only inside onResourceReady, so nothing is held here to
                // release.
                override fun onLoadCleared(placeholder: Drawable?) {}

            })
        } else {
            dataCenter.addMediaMessage(path, null, type)?.let {
                uploadVideo(path, null, it)
            }
        }
    }
}
