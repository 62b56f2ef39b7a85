/*
 * Stores a generated image before sharing it, for fragments that show a finished result.
 * Subclasses supply prepareShareUri and can build it from the protected suspend helpers
 * downloadUri, loadBitmap and saveBitmapToFile, which wrap callback-based download, Glide and
 * file-saving calls. The first share call whose prepareShareUri returns a non-null Uri caches it
 * in shareUri, marks the fragment saved, shows a toast and reports analytics. Later share calls
 * reuse that Uri and open the chosen target through ShareViewFull2 directly. saveThen only saves
 * and then runs a callback.
 */
package com.evvozo.facee.generate.comic.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evvozo.facee.retrofit.downloader.DownloadCacheManager
import com.evvozo.facee.retrofit.downloader.DownloadResult
import com.evvozo.facee.retrofit.downloader.DownloadStatus
import com.evvozo.facee.sns.ShareViewFull2
import com.evvozo.facee.tools.ActivityUtils
import com.evvozo.facee.tools.MediaSaver
import com.evvozo.facee.tools.MediaUtils
import com.evvozo.facee.tools.MessageUtils
import com.evvozo.facee.tools.Placeholder
import com.evvozo.facee.tools.R
import com.evvozo.facee.tools.ToastHelper
import com.evvozo.facee.tools.bindLifecycle
import com.evvozo.facee.tools.hasText
import com.evvozo.palette.bean.TemplateInfo
import analytics.AnalyticsReporter
import appconfig.AppConfigHelper
import d7.i_2
import imagesaver.ImageSaver
import imagesaver.SaveListener
import observer.EventObserver
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseShareFragment : Fragment() {

    /**
     * Written by saveAndShow or setShareUri. bindShareView hands it to the share view.
     */
    private var shareUri: Uri? = null

    /**
     * Set to true by saveAndShow only after a non-null Uri. While it is true, share skips saving
     * and reuses shareUri.
     */
    private var saved = false

    /**
     * Passed to MessageUtils.addWatermark when a saved bitmap file is processed.
     */
    private var shareEnabled = true

    /**
     * A null result counts as failure in both saveThen and saveAndShow, which then show the error
     * toast.
     */
    abstract suspend fun prepareShareUri(): Uri?

    private fun downloadImage(url: String?): i_2<Uri> {
        // With no activity to bind the lifecycle to, or with a null or blank url, an error result
        // is returned at once and no download starts.
        val activity = ActivityUtils.getActivity(context) ?: return i_2.r(
            UnknownError()
        )
        if (url == null || url.isBlank()) {
            return i_2.r(UnknownError())
        }
        val downloadUrl = url
        // The cache file name joins "Palette", the url's last characters, the current time in
        // milliseconds and an extension from MediaUtils.extensionOrEmpty with "jpg" as fallback,
        // so downloads of one url at different milliseconds get distinct names. The following
        // lambda accepts a result only when its status is DOWNLOADED or COMPLETE.
        return DownloadCacheManager.download(
            downloadUrl,
            "Palette" + MediaUtils.lastCharsOf(downloadUrl) + System.currentTimeMillis() + "." + MediaUtils.extensionOrEmpty(
                downloadUrl,
                "jpg"
            )
        )
            .t { downloadResult: DownloadResult ->
                downloadResult.status == DownloadStatus.DOWNLOADED || downloadResult.status == DownloadStatus.COMPLETE
            }
            .v { downloadResult: DownloadResult ->
                i_2.g<Uri> { emitter ->
                    val uri =
                        if (context != null) MediaSaver.iocSaveImageFile(
                            requireContext(), downloadUrl.hasText(),
                            File(downloadResult.filePath)
                        )!! else Uri.EMPTY
                    // When the fragment has lost its context, the downloaded file is not copied
                    // through MediaSaver, and Uri.EMPTY is emitted instead.
                    emitter.onNext(uri)
                }
                    .W(l7.a_2.b())
                    .I(f7.a_2.a())
            }
            .bindLifecycle(activity as LifecycleOwner)
            .I(f7.a_2.a())
    }

    /**
     * Passed as the type argument of each share and save analytics report.
     */
    abstract fun getType(): String?

    class SaveToGalleryCoroutine(
        private val file: File?,
        private val fragment: BaseShareFragment,
        private val continuation: Continuation<Uri?>
    ) {
        // Runs on an IO coroutine started by saveBitmapToFile. The watermark is applied to the
        // file first, with its last argument true only when the watermark flag equals 1. Then the
        // caller is resumed with a Uri for that path. Only afterwards is the file stored through
        // MediaSaver, so the waiting prepareShareUri can continue before that copy finishes.
        fun run() {
            MessageUtils.addWatermark(
                file?.absolutePath,
                fragment.isShareEnabled(),
                fragment.getWatermarkFlag() == 1
            )
            var uri =
                if (file?.absolutePath != null && fragment?.context != null) MediaUtils.pathToUri(
                    fragment.requireContext(),
                    file.absolutePath!!
                ) else null
            // The continuation is resumed exactly once, before the early return below. A null Uri
            // means the file or the context was missing.
            continuation.resume(uri)
            if (file != null && fragment?.context != null) {
                MediaSaver.iocSaveImageFile(
                    fragment.requireContext(), true,
                    File(file.absolutePath)
                )
            } else return
            val requireActivity = fragment?.activity
            if (requireActivity != null) {
                val decorView = requireActivity.window?.decorView
                if (decorView != null) {
                    // postDelayed runs the runnable on the main thread about 500 ms later,
                    // although run itself executes on Dispatchers.IO.
                    decorView.postDelayed(SaveNotifyRunnable,  500)
                }
            }
        }

        object SaveNotifyRunnable : Runnable {
            override fun run() {
                a8.c_2.c().j(Placeholder())
            }
        }
    }

    object ShareNotifyRunnable : Runnable {
        override fun run() {
            a8.c_2.c().j(Placeholder())
        }
    }



    /**
     * Open so that a subclass can report an image as already stored, which makes share skip
     * saving.
     */
    open fun hasSaved(): Boolean {
        return this.saved
    }

    /**
     * If a save already succeeded, the share target opens at once. Otherwise saving runs in
     * lifecycleScope, so it is cancelled if the fragment's lifecycle ends first.
     */
    open fun share(
        shareView: ShareViewFull2,
        view: View,
        position: Int
    ){
        if (hasSaved()) {
            bindShareView(shareView, view, position)
            return
        }
        lifecycleScope.launch {
            saveAndShow(shareView, view, position)
        }
    }

    protected fun isShareEnabled(): Boolean {
        return this.shareEnabled
    }

    protected fun bindShareView(
        shareView: ShareViewFull2, view: View, position: Int
    ) {
        // Position 0 opens the target without a share report. Every other position sends one,
        // using the AI variant when the isAiFace argument is set.
        if (position != 0) {
            if (isAiFace) {
                AnalyticsReporter.reportShareFormShareAi(
                    template?.titleFromTemplate,
                    template?.templateCode, getType()
                )
            } else {
                AnalyticsReporter.reportShareFormShare(
                    template?.titleFromTemplate,
                    template?.templateCode, getType()
                )
            }
        }
        shareView.setShareUri(shareUri)
        shareView.shareTo(view, position)
    }

    /**
     * Unlike share, a successful save here leaves shareUri and the saved flag unchanged. next runs
     * after the toast, whether the Uri was null or not.
     */
    open fun saveThen(next: () -> Unit) {
        lifecycleScope.launch {
            val uri = prepareShareUri()
            AnalyticsReporter.reportEditSaveSuccess(
                template?.titleFromTemplate,
                template?.templateCode,
                if (uri != null) "1" else "0"
            )
            if (uri != null) {
                if (context != null) ToastHelper.show(requireContext(), R.string.txt_saved)
                reportShareEvent()
            } else {
                if (context != null) ToastHelper.show(
                    requireContext(),
                    R.string.error
                )
            }
            next.invoke()
        }
    }

    private fun reportShareEvent() {
        if (isAiFace) {
            AnalyticsReporter.reportShareFormSaveAi(
                template?.titleFromTemplate,
                template?.templateCode, getType()
            )
        } else {
            AnalyticsReporter.reportShareFormSave(
                template?.titleFromTemplate,
                template?.templateCode, getType()
            )
        }
    }

    /**
     * Both values are read from the fragment arguments on every access. requireArguments throws if
     * the fragment was created without arguments, and a missing isAiFace key reads as false.
     */
    protected val template: TemplateInfo?
        protected get() = requireArguments().getSerializable("template") as TemplateInfo?
    protected val isAiFace: Boolean
        protected get() = requireArguments().getBoolean("isAiFace", false)

    protected fun setSaved(saved: Boolean) {
        this.saved = saved
    }

    protected fun setShareEnabled(shareEnabled: Boolean) {
        this.shareEnabled = shareEnabled
    }

    protected fun isSaved(): Boolean {
        return this.saved
    }



    fun getShareUri(): Uri? {
        return shareUri
    }

    fun setShareUri(shareUri: Uri?) {
        this.shareUri = shareUri
    }

    override fun onDestroy() {
        super.onDestroy()
        a8.c_2.c().p(this)
    }


    /**
     * Turns Glide's callbacks into loadBitmap's result: the loaded bitmap on success, or null on
     * failure.
     */
    class BitmapTarget(
        private val continuation: Continuation<Bitmap?>
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap, transition: Transition<in Bitmap>?
        ) {
            continuation.resume(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            continuation.resume(null)
        }
    }

    // Saves the image first, then opens the chosen share target.
    private suspend fun saveAndShow(
        shareView: ShareViewFull2, view: View, position: Int
    ) {
        // shareUri is overwritten even when the result is null, but saved is set only on success,
        // so a later share call tries again.
        shareUri = prepareShareUri()
        AnalyticsReporter.reportEditSaveSuccess(
            template?.titleFromTemplate,
            template?.templateCode,
            if (shareUri != null) "1" else "0"
        )
        if (shareUri != null) {
            setSaved(true)
            if (context != null) ToastHelper.show(requireContext(), R.string.txt_saved)
            reportShareEvent()
            bindShareView(shareView, view, position)
        } else {
            if (context != null) ToastHelper.show(
                requireContext(),
                R.string.error
            )
        }
    }

    /**
     * Reads uid_watermark from the app config's efficacy list. A missing config, list or key, or
     * any exception while reading, yields 1. For example, uid_watermark set to 0 returns 0, so
     * addWatermark receives false as its last argument.
     */
    private fun getWatermarkFlag(): Int {
        try {
            val config = AppConfigHelper.getAppConfig()

            var type =
                if (config?.data != null && config.data.efficacyList != null && config.data.efficacyList.has(
                        "uid_watermark"
                    )
                ) config.data.efficacyList["uid_watermark"].asInt else 1

            return type
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1
    }


    /**
     * Resumes with the Uri emitted by downloadImage, or with null on error. On success,
     * ShareNotifyRunnable is posted on the fragment's view 500 ms later if that view still exists.
     */
    protected suspend fun downloadUri(
        url: String?
    ): Uri? = suspendCoroutine {
        downloadImage(url).a(object :
            EventObserver<Uri>() {
            override fun onNext(uri: Uri) {
                view?.postDelayed(ShareNotifyRunnable, 500L)
                it.resume(uri)
            }
            override fun onError(e: Throwable) {
                it.resume(null)
            }
        })
    }


    protected suspend fun loadBitmap(url: String?): Bitmap? = suspendCoroutine {
        try {
            // ARGB_8888 is preferred so the decoded bitmap keeps full colour depth and alpha.
            Glide.with(requireContext()).asBitmap().load(url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(BitmapTarget(it))
        } catch (e: Exception) {
            // requireContext throws when the fragment is detached, and that exception becomes a
            // null bitmap here.
            it.resume(null)
        }
    }


    protected suspend fun saveBitmapToFile(bmp: Bitmap): Uri? = suspendCoroutine {
        // Without an activity ImageSaver cannot be called, so the caller gets null at once.
        val activity = activity
        if (activity == null) {
            it.resume(null)
            return@suspendCoroutine
        }
        // The bitmap is written under the download cache path with "Palette" as the name argument.
        // On success, watermarking and the gallery copy run in SaveToGalleryCoroutine, which
        // resumes this continuation. Error and cancel both resume it with null.
        ImageSaver.saveBitmap(
            activity,
            DownloadCacheManager.getCachePath(""),
            "Palette",
            bmp,
            true, object : SaveListener {
                override fun onSuccess(file: File?) {
                    CoroutineScope(Dispatchers.IO).launch {
                        SaveToGalleryCoroutine(file, this@BaseShareFragment, it).run()
                    }
                }

                override fun onError(e: IOException) {
                    it.resume(null)
                }

                override fun onCancel() {
                    it.resume(null)
                }
            }
        )
    }
}
