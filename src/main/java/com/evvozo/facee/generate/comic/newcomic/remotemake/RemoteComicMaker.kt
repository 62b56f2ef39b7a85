/*
 * Runs one cloud-based comic generation for a host fragment and passes its progress to caller
 * callbacks. Call register before generate, because generate fails at once without a stored
 * fragment and view; register also subscribes to EventBus, so each call to it needs a matching
 * unregister. Stage events handled on the main thread move progress to 30, 60 and 90, and a
 * non-empty result URL moves it to 100. After 500 ms the share screen opens and an ad is
 * attempted, and 200 ms later the host activity finishes.
 */
package com.evvozo.facee.generate.comic.newcomic.remotemake

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.generate.comic.AiFaceUpdateEvent
import com.evvozo.facee.generate.comic.newcomic.NewComicAdManager
import com.evvozo.facee.generate.comic.newcomic.NewComicCreator
import com.evvozo.facee.generate.comic.share.CommonShareActivity
import com.evvozo.facee.tools.isImageFile
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemoteComicMaker {
    private var hostView: View? = null
    private var hostFragment: Fragment? = null
    /**
     * Receives (progress, state); this class always passes state as 0, and it passes progress -1
     * on failure and when it finishes the host.
     */
    private var progressCallback: ((Int, Int) -> Unit)? = null
    private var failureCallback: ((Boolean) -> Unit)? = null

    private fun reportProgress(progress: Int) {
        progressCallback?.invoke(progress, 0)
    }

    /**
     * Failure always sends -1 progress first, then calls the failure callback with true.
     */
    private fun reportFailure() {
        reportProgress(-1)
        failureCallback?.invoke(true)
    }

    private fun shareResult(
        imageUri: Photo,
        url: String,
        template: TemplateInfo,
        fileId: String
    ) {
        CommonShareActivity.launch(
            hostFragment?.context,
            imageUri.path,
            url,
            url.isImageFile(),
            template,
            fileId,
            false
        )
        // Ad errors are caught and printed, so the delayed finish below is still posted.
        try {
            NewComicAdManager.showAdOnActivity(hostFragment?.activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If hostView is null nothing is posted and the host activity stays open.
        hostView?.postDelayed({
            finishHostActivity()
        }, 200)
    }

    private fun finishHostActivity() {
        reportProgress(-1)
        hostFragment?.activity?.finish()
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    fun register(fragment: Fragment, bindView: View) {
        hostFragment = fragment
        hostView = bindView
        EventBus.getDefault().register(this)
    }

    suspend fun generate(
        template: TemplateInfo,
        imageUri: Photo
    ) {
        // Only register sets these fields, so calling generate before it reports failure without
        // making any cloud request.
        if (hostFragment == null || hostView == null) {
            reportFailure()
            return
        }

        val res = NewComicCreator.composeWithCloudLoader(
            hostFragment!!,
            hostView!!,
            template,
            imageUri,
            CompositeRequest.AIConfig(0, 0, 0f)
        )
        val url = res.url
        val fileId = res.fileId
        // A null or empty URL counts as failure; fileId is not checked.
        if (TextUtils.isEmpty(url)) {
            reportFailure()
            return
        }

        reportProgress(100)
        // The share step runs on the view's message queue 500 ms after progress reaches 100.
        hostView?.postDelayed({
            shareResult(imageUri, url, template, fileId)
        }, 500L)
    }

    fun setCallbacks(
        progressCallBack: (progress: Int, state: Int) -> Unit,
        makeFailedCallBack: (Boolean) -> Unit
    ) {
        this.progressCallback = progressCallBack
        this.failureCallback = makeFailedCallBack
    }

    // Maps the remote generation stage to a progress percentage.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(event: AiFaceUpdateEvent) {
        // Any other status value leaves progress unchanged.
        when (event.status) {
            1 -> {
                reportProgress(30)
            }
            2 -> {
                reportProgress(60)
            }
            3 -> {
                reportProgress(90)
            }
        }
    }

}
