/*
 * Base fragment that saves a generated comic result and hands it to a ShareViewFull2 for sharing.
 * Subclasses supply resolveUri and can build it from the protected helpers, which wrap Glide
 * loading, ImageSaver saving and an Rx video download as suspend functions that resume with null
 * on failure. share either reuses an earlier save or launches saveImage, which stores shareUri,
 * sets saved, reports analytics and then calls prepareShare. saveThen runs the same save and
 * reporting but calls its callback instead of sharing.
 */
package com.evvozo.facee.generate.comic.share

import org.greenrobot.eventbus.EventBus
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.evvozo.facee.retrofit.downloader.FileDownloader
import com.evvozo.facee.sns.ShareViewFull2
import com.evvozo.facee.tools.ActivityUtils
import com.evvozo.facee.tools.MediaFileSaver
import com.evvozo.facee.tools.R
import com.evvozo.facee.tools.ToastUtils
import com.evvozo.facee.tools.UriUtils
import com.evvozo.facee.tools.bindLifecycleObservable
import com.evvozo.facee.tools.isImageFile
import com.evvozo.palette.bean.TemplateInfo
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.bumptech.glide.load.DecodeFormat
import saver.ImageSaver
import app.rx.NoOpObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.analytics4.EventTracker
import java.io.File

abstract class ComicShareFragment : Fragment() {
    /**
     * Read from the arguments on every access, so requireArguments throws if the fragment was
     * created without a bundle; a missing key yields null.
     */
    protected val template: TemplateInfo?
        get() = requireArguments().getSerializable("template") as TemplateInfo?
    private var saved: Boolean = false
    /**
     * Only saveImage assigns this, so a save done through saveThen leaves it unchanged for a later
     * prepareShare.
     */
    var shareUri: Uri? = null
        private set

    /**
     * Chooses between the Ai and the plain analytics events in reportSave and prepareShare; false
     * when the argument is absent.
     */
    protected val isAiFace: Boolean
        get() = requireArguments().getBoolean("isAiFace", false)

    /**
     * Passed as the last argument of every share and save analytics event.
     */
    abstract val source: String

    /**
     * 返回可分享的 Uri（子类 override）；失败返回 null
     */
    abstract suspend fun resolveUri(): Uri?

    open fun getIsSaved() = saved

    private suspend fun saveImage(shareView: ShareViewFull2, view: View, position: Int) {
        // resolveUri runs on each share while saved is false, so a null result leaves the state
        // unchanged and the next share tries again.
        shareUri = resolveUri()
        // The success flag is sent as "1" when a Uri was obtained and "0" otherwise.
        if (template != null) {
            EventTracker.reportEditSaveSuccess(
                template?.titleFromTemplate,
                template?.templateCode,
                if (shareUri != null) "1" else "0"
            )
        }
        if (shareUri != null) {
            saved = true
            // The coroutine can resume after the fragment is detached, when requireContext would
            // throw, so the toast is skipped.
            if (context != null) {
                ToastUtils.showResToast(requireContext(), R.string.txt_saved)
            }
            reportSave()
            // Sharing starts only after a successful save; on failure only the error toast is
            // shown.
            prepareShare(shareView, view, position)
        } else {
            if (context != null) {
                ToastUtils.showResToast(requireContext(), R.string.error)
            }
        }
    }

    private fun reportSave() {
        if (isAiFace) {
            EventTracker.reportShareFormSaveAi(template?.titleFromTemplate, template?.templateCode, source)
        } else {
            EventTracker.reportShareFormSave(template?.titleFromTemplate, template?.templateCode, source)
        }
    }

    /**
     * 下载视频并保存，发出保存后的 Uri
     */
    private fun downloadAndSaveVideo(videoUrl: String?): Observable<Uri> {
        // An activity is needed to bind the stream to a lifecycle; without one the Observable
        // fails at once, and downloadVideoAsync turns that into null.
        val activity = ActivityUtils.getActivity(context) ?: return Observable.error(
            UnknownError()
        )
        // The file name joins "Palette", the URL suffix, the current millis, a dot and the URL's
        // extension, with "jpg" used when no extension can be taken.
        return if (videoUrl.isNullOrBlank()) Observable.error(
            UnknownError()
        ) else FileDownloader.download(
            videoUrl, "Palette" + with(UriUtils) { videoUrl.getSuffix() } + System.currentTimeMillis() + "." + UriUtils.getSafeExtension(
                videoUrl, "jpg"
            )
        ).filter(IsDownloadedPredicate::invoke).flatMap { info ->
            Observable.create<Uri> { emitter ->
                val uri: Uri =
                    if (context != null) MediaFileSaver.saveFile(
                        requireContext(), videoUrl.isImageFile(), File(info.path)
                    )!! else Uri.EMPTY
                // When the fragment has no context, Uri.EMPTY is emitted in place of a saved
                // file's Uri.
                emitter.onNext(uri)
            }.subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            )
        }.bindLifecycleObservable(activity as LifecycleOwner).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 普通分享：已保存直接分享；否则异步保存
     */
    open fun share(shareView: ShareViewFull2, view: View, position: Int) {
        // Once saved, the stored shareUri is reused and resolveUri is not called again.
        if (getIsSaved()) {
            prepareShare(shareView, view, position)
        } else {
            // Launched in the fragment's lifecycleScope, so a save still running is cancelled when
            // the fragment is destroyed.
            lifecycleScope.launch { saveImage(shareView, view, position) }
        }
    }

    /**
     * 保存图片并在不触发分享的前提下执行回调
     */
    open fun saveThen(next: () -> Unit) {
        // Unlike share, this path sets neither saved nor shareUri.
        lifecycleScope.launch {
            val uri = resolveUri()
            if (template != null) {
                EventTracker.reportEditSaveSuccess(
                    template?.titleFromTemplate,
                    template?.templateCode,
                    if (uri != null) "1" else "0"
                )
            }
            if (uri != null) {
                if (context != null) {
                    ToastUtils.showResToast(requireContext(), R.string.txt_saved)
                }
                reportSave()
            } else {
                if (context != null) {
                    ToastUtils.showResToast(requireContext(), R.string.error)
                }
            }
            // Runs after either outcome, so the callback must not assume the save succeeded.
            next()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ─── 子类共享工具 ────────────────────────────────────────────

    /** 协程版 Glide 加载；出错时返回 null */
    protected suspend fun loadBitmap(url: String?): Bitmap? = suspendCoroutine { continuation ->
        try {
            // requireContext throws when detached; the catch below then resumes with null so the
            // caller does not stay suspended.
            Glide.with(requireContext())
                .asBitmap()
                .load(url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(GlideBitmapTarget(continuation))
        } catch (e: Exception) {
            continuation.resume(null)
        }
    }

    /** 协程版 BitmapSaver.saveBitmap 保存结果图，返回保存后的 Uri */
    protected suspend fun saveBitmapToUri(bmp: Bitmap?): Uri? =
        suspendCoroutine { continuation ->
            if (activity == null) {
                // With no activity, nothing is saved and the caller receives null.
                continuation.resume(null)
            } else {
                // FileSaveCallback resumes the continuation with the saved file's media Uri or
                // with null.
                ImageSaver.saveImage(
                    activity,
                    FileDownloader.defaultPath(""),
                    "Palette",
                    bmp,
                    true,
                    FileSaveCallback(continuation, this)
                )
            }
        }

    /** 协程版视频下载，返回保存后的 Uri；失败返回 null */
    protected suspend fun downloadVideoAsync(url: String?): Uri? =
        suspendCoroutine { continuation ->
            downloadAndSaveVideo(url).subscribe(object : NoOpObserver<Uri>() {
                override fun onNext(t: Uri) {
                    // The event is posted 500 ms later only if the fragment still has a view; the
                    // Uri is returned either way.
                    view?.postDelayed(ShareEventRunnable, 500L)
                    continuation.resume(t)
                }

                override fun onError(e: Throwable) {
                    // Any download or save error becomes null, matching the contract of the other
                    // helpers.
                    continuation.resume(null)
                }
            })
        }

    // ─── 分享 ────────────────────────────────────────────────────────────────

    protected fun prepareShare(shareView: ShareViewFull2, view: View, position: Int) {
        // Position 0 skips the share analytics event but still reaches onAiShare below.
        if (position != 0) {
            if (isAiFace) {
                EventTracker.reportShareFormShareAi(
                    template?.titleFromTemplate,
                    template?.templateCode,
                    source
                )
            } else {
                EventTracker.reportShareFormShare(
                    template?.titleFromTemplate,
                    template?.templateCode,
                    source
                )
            }
        }
        // The Uri can be null if nothing was saved through share.
        shareView.setShareUri(shareUri)
        shareView.onAiShare(view, position)
    }
}
