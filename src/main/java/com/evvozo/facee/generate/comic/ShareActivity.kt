/*
 * Shows an original image beside its generated result, lets the user pan and zoom both together or
 * pick the single result, and saves or shares the chosen image. Intent extras are read lazily.
 * onCreate sizes the two containers, loads the images with Glide and wires up touches and clicks.
 * Two flags, saved and compareMode, decide whether a save is needed and which route runs: a merged
 * crop of both views in compare mode, or a download or Glide bitmap of the result otherwise. Each
 * route stores the file, watermarks it for users who have not purchased, copies it to media
 * storage and then runs a caller's callback, such as sharing or going home.
 */
package com.evvozo.facee.generate.comic

import statusbar.StatusBarHelper
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.lyft.android.scissors2.CropView
import com.evvozo.facee.generate.R
import com.evvozo.facee.retrofit.downloader.DownloadState
import com.evvozo.facee.retrofit.downloader.FileDownloader
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.sns.ShareViewFull2
import com.evvozo.facee.tools.LoadingDialog
import com.evvozo.facee.tools.MediaFileSaver
import com.evvozo.facee.tools.MediaSavedEvent
import com.evvozo.facee.tools.MessageDialog
import com.evvozo.facee.tools.ScreenUtils
import com.evvozo.facee.tools.ToastUtils
import com.evvozo.facee.tools.UriUtils
import com.evvozo.facee.tools.addWatermark
import com.evvozo.facee.tools.bindLifecycleObservable
import com.evvozo.facee.tools.isImageFile
import com.evvozo.facee.tools.setRippleRound
import com.evvozo.palette.bean.TemplateInfo
import com.jallarix.iap.NewUserPaymentActivity
import com.jallarix.iap.PurchaseSuccessEvent
import com.velnonex.rxlifehelper.launchUntilEvent
import app.rx.NoOpObserver
import ads.manager.InterstitialAdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import saver.ImageSaveCallback
import saver.ImageSaver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.huantansheng.easyphotos.utils.DisplayUtils
import app.analytics4.EventTracker
import java.io.File
import java.io.IOException

class ShareActivity : AppCompatActivity() {

    companion object {

    }

    /**
     * Wraps saveCompare in the loading dialog. When sharing after a save that no touch or reset
     * has cleared, it skips the save and runs whenSave at once, because the share URI was already
     * set by that earlier save.
     */
    private fun saveWithLoading(isShare: Boolean, whenSave: () -> Unit) {
        if (isShare && saved) {
            whenSave()
            return
        }
        launchUntilEvent {
            LoadingDialog.showDialog(this@ShareActivity)
            // Exceptions thrown by saveCompare are caught here and close the loading dialog.
            runCatching {
                saveCompare(isShare, whenSave)
            }.onFailure {
                LoadingDialog.dismissCurrent()
            }
        }
    }

    /**
     * Decides whether leaving the page needs a save prompt. In single mode, a missing URL or one
     * that FileDownloader has cached counts as already kept. In compare mode, only the saved flag
     * counts. Otherwise a dialog offers to save. Choosing cancel still runs whenSave, so the
     * caller's action, such as going home, happens either way.
     */
    private fun checkAndSave(whenSave: () -> Unit) {
        if (!compareMode) {
            if (comicImageUrl == null || FileDownloader.helper.isCached(comicImageUrl!!)) {
                whenSave()
                return
            }
        }
        if (saved) {
            whenSave()
            return
        }
        MessageDialog.Builder().apply {
            message = getString(R.string.txt_saved_comic_tip)
            positiveText = getString(R.string.txt_save)
            cancelText = getString(R.string.txt_comic_drop)
            positiveAction = {
                if (compareMode) {
                    saveWithLoading(false, whenSave)
                    EventTracker.reportDeriveContrastTrack(
                        template?.titleFromTemplate,
                        template?.templateCode,
                        templateCodeName,
                        "Download"
                    )
                } else {
                    // An http URL goes through the download-and-save route. Any other non-null
                    // value is loaded by Glide as a bitmap. A null URL reaches
                    // buildSaveObservable, which emits an error, so onError finishes the activity.
                    val url = comicImageUrl
                    if (url == null || url.contains("http")) {
                        buildSaveObservable().subscribe(object : NoOpObserver<Uri>() {
                            override fun onNext(t: Uri) {
                                ToastUtils.showResToast(this@ShareActivity, R.string.txt_saved)
                                whenSave()
                                EventTracker.reportDeriveSingleTrack(
                                    template?.titleFromTemplate,
                                    template?.templateCode,
                                    templateCodeName,
                                    "Download"
                                )
                            }

                            override fun onError(e: Throwable) {
                                finishActivity()
                            }
                        })
                    } else {
                        loadAndSave(url, true, whenSave)
                    }
                }
            }
            cancelAction = {
                whenSave.invoke()
            }
            create(this@ShareActivity).show()
        }
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Set only by a successful compare-mode save. Every compare touch and every zoom reset clears
     * it, so any change to the crop asks for a fresh save.
     */
    private var saved = false
    /**
     * Starts true because the compare view is selected first. showSingleMode and showCompareMode
     * switch it, and the save and share paths branch on it.
     */
    private var compareMode = true
    /**
     * Crops both CropViews on the IO dispatcher and saves them merged into one bitmap. If either
     * crop is null, nothing is saved and only the loading dialog is closed, on the main
     * dispatcher. On success the callback marks the state as saved, watermarks and publishes the
     * file, and then runs whenSave.
     */
    private suspend fun saveCompare(isShare: Boolean, whenSave: () -> Unit) {
        withContext(Dispatchers.IO) {
            val originCrop = findViewById<CropView>(R.id.img_origin)!!.crop()
            val resultCrop = findViewById<CropView>(R.id.img_ps)!!.crop()
            if (originCrop != null && resultCrop != null) {
                ImageSaver.saveImage(
                    this@ShareActivity,
                    FileDownloader.helper.defaultPath(""),
                    "Palette",
                    ImageSaver.merge(originCrop, resultCrop),
                    true,
                    object : ImageSaveCallback {
                        override fun onFileSaved(file: File?) {
                            Log.d("saveCropBitmap", "onSuccess absolutePath  ${file?.absolutePath}")
                            saved = true
                            if (!PasProxy.getInstance().isPurchased) {
                                addWatermark(file?.absolutePath)
                            }
                            if (isShare) {
                                findViewById<ShareViewFull2>(R.id.shareView)!!.setShareUri(
                                    file?.absolutePath?.let {
                                        UriUtils.getMediaUriByPath(this@ShareActivity, it)
                                    }
                                )
                            }
                            postSave(file)
                            ToastUtils.showResToast(this@ShareActivity, R.string.txt_saved)
                            LoadingDialog.dismissCurrent()
                            whenSave.invoke()
                        }

                        override fun onError(exception: IOException) {
                            Log.d("saveCropBitmap", "onIOFailed")
                            LoadingDialog.dismissCurrent()
                        }

                        override fun onCancel() {
                            Log.d("saveCropBitmap", "onCreateDirFailed")
                            LoadingDialog.dismissCurrent()
                        }
                    })
            } else {
                withContext(Dispatchers.Main) {
                    LoadingDialog.dismissCurrent()
                }
            }
        }
    }

    /**
     * Same save flow as saveCompare, but for one ready bitmap from loadAndSave. It does not set
     * saved, so single-mode saves never let saveWithLoading skip a later save.
     */
    private suspend fun saveBitmap(bitmap: Bitmap, isShare: Boolean, whenSave: () -> Unit) {
        withContext(Dispatchers.IO) {
            ImageSaver.saveImage(
                this@ShareActivity,
                FileDownloader.helper.defaultPath(""),
                "Palette",
                bitmap,
                true,
                object : ImageSaveCallback {
                    override fun onFileSaved(file: File?) {
                        Log.d("saveCropBitmap", "onSuccess absolutePath  ${file?.absolutePath}")
                        if (!PasProxy.getInstance().isPurchased) {
                            addWatermark(file?.absolutePath)
                        }
                        if (isShare) {
                            findViewById<ShareViewFull2>(R.id.shareView)!!.setShareUri(
                                file?.absolutePath?.let {
                                    UriUtils.getMediaUriByPath(this@ShareActivity, it)
                                }
                            )
                        }
                        postSave(file)
                        ToastUtils.showResToast(this@ShareActivity, R.string.txt_saved)
                        LoadingDialog.dismissCurrent()
                        whenSave.invoke()
                    }

                    override fun onError(exception: IOException) {
                        Log.d("saveCropBitmap", "onIOFailed")
                        LoadingDialog.dismissCurrent()
                    }

                    override fun onCancel() {
                        Log.d("saveCropBitmap", "onCreateDirFailed")
                        LoadingDialog.dismissCurrent()
                    }
                })
        }
    }

    /**
     * Copies the saved file into media storage on a background coroutine. It then posts
     * MediaSavedEvent 500 ms later through the share view's handler, so subscribers receive it on
     * the UI thread.
     */
    private fun postSave(file: File?) {
        CoroutineScope(Dispatchers.IO).launch {
            MediaFileSaver.saveFile(
                this@ShareActivity,
                comicImageUrl?.isImageFile(),
                File(file?.absolutePath)
            )
            findViewById<ShareViewFull2>(R.id.shareView)!!.postDelayed({
                EventBus.getDefault().post(MediaSavedEvent())
            }, 500)
        }
    }

    /**
     * Downloads the result image and returns the media Uri of the stored copy. The loading dialog
     * is shown only when a real download is needed. Example file name: "Palette", then the URL
     * suffix from UriUtils, then "." and the safe extension, which falls back to "jpg".
     */
    private fun buildSaveObservable(): Observable<Uri> {
        if (comicImageUrl == null) {
            return Observable.error(UnknownError())
        }
        if (!FileDownloader.helper.isCached(comicImageUrl!!)) {
            LoadingDialog.showDialog(this@ShareActivity)
        }
        return FileDownloader.helper.download(
            comicImageUrl!!,
            "Palette" + comicImageUrl?.let { with(UriUtils) { it.getSuffix() } } + "." + UriUtils.getSafeExtension(comicImageUrl, "jpg")
        )
            .filter { info -> info.state == DownloadState.DOWNLOADED || info.state == DownloadState.COMPLETE }
            .map { info ->
                if (info.url!!.isImageFile()) {
                    // Watermarking happens in place on the downloaded file before it is copied to
                    // media storage. Non-image files skip this step.
                    val path = info.path
                    if (!PasProxy.getInstance().isPurchased) {
                        addWatermark(path)
                    }
                    info.path = path
                }
                info
            }
            .flatMap { info ->
                Observable.create<Uri> { emitter ->
                    emitter.onNext(
                        MediaFileSaver.saveFile(
                            this@ShareActivity, comicImageUrl?.isImageFile(),
                            File(info.path!!)
                        )!!
                    )
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .bindLifecycleObservable(this)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { LoadingDialog.dismissCurrent() }
            .doOnError { LoadingDialog.dismissCurrent() }
    }

    /**
     * Decodes the URL into a full-colour ARGB_8888 bitmap with Glide and hands it to saveBitmap. A
     * failed load or a failed save closes the loading dialog without calling whenSave.
     */
    private fun loadAndSave(url: String?, isShare: Boolean, whenSave: () -> Unit) {
        LoadingDialog.showDialog(this)
        Glide.with(this)
            .asBitmap()
            .load(url)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    this@ShareActivity.launchUntilEvent {
                        runCatching {
                            saveBitmap(resource, isShare, whenSave)
                        }.onFailure {
                            LoadingDialog.dismissCurrent()
                        }
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    LoadingDialog.dismissCurrent()
                }
            })
    }

    /**
     * Width-to-height ratio of the single image, used by setupLayoutSizes. It defaults to 1 when
     * the extra is absent.
     */
    private val ratio: Float by lazy {
        intent.getFloatExtra("ratio", 1f)
    }
    private val originImageUrl: String? by lazy {
        intent.getStringExtra("originImageUrl")
    }
    private val comicImageUrl: String? by lazy {
        intent.getStringExtra("comicImageUrl")
    }
    /**
     * Passed to the share view unchanged. Defaults to true.
     */
    private val typePic: Boolean by lazy {
        intent.getBooleanExtra("typePic", true)
    }
    private val template by lazy {
        intent.getSerializableExtra("template") as TemplateInfo?
    }
    /**
     * Read only by templateCodeName. A missing extra gives null, which maps to "original".
     */
    private val aiType by lazy {
        intent.getSerializableExtra("aiType") as Int?
    }

    /**
     * The pro badge is visible only while the user has not purchased. purchaseSuccessEvent hides
     * it later without calling this again.
     */
    private fun updateProBadge() {
        if (!PasProxy.getInstance().isPurchased) {
            findViewById<ImageView>(R.id.imgPro)!!.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.imgPro)!!.visibility = View.GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bg_activity_share)
        // Registered here and unregistered in onDestroy, so purchaseSuccessEvent is delivered only
        // while the activity exists.
        EventBus.getDefault().register(this)
        setupShareView()
        findViewById<ImageView>(R.id.imgHome)!!.setRippleRound()
        findViewById<ImageView>(R.id.imgBack)!!.setRippleRound()

        // The home button saves first, through checkAndSave, and navigates home only in the
        // callback.
        findViewById<ImageView>(R.id.imgHome)!!.setOnClickListener {
            onSaveClick(it)
        }
        findViewById<ImageView>(R.id.imgBack)!!.setOnClickListener {
            onBackClick(it)
        }

        // Runs before the images are loaded, so the containers already have their final sizes when
        // Glide crops into them.
        setupLayoutSizes(this, ratio)
        val radius = ScreenUtils.dpToPx(this, 20f)
        // The same comic URL is loaded twice. It goes into the zoomable img_ps for comparison and,
        // with corners rounded to 20 dp, into the single-mode image.
        Glide.with(this).load(originImageUrl)
            .transform(CenterCrop())
            .into(findViewById<CropView>(R.id.img_origin)!!)
        Glide.with(this).load(comicImageUrl)
            .transform(CenterCrop())
            .into(findViewById<CropView>(R.id.img_ps)!!)
        Glide.with(this).load(comicImageUrl)
            .transform(
                CenterCrop(),
                RoundedCorners(radius.toInt())
            )
            .into(findViewById<ImageView>(R.id.img_single_ps)!!)

        // Every touch on the compare box switches to compare mode and is forwarded to both crop
        // views.
        findViewById<CustomRelativeLayout>(R.id.rl_img_compare_container)!!
            .setOnTouchListener { view, event -> onCompareTouch(view, event) }

        findViewById<RelativeLayout>(R.id.rl_img_single_container)!!
            .setOnClickListener { onSingleClick(it) }

        findViewById<ImageView>(R.id.iv_cancel_zoom)!!
            .setOnClickListener { onResetClick(it) }

        EventTracker.reportDeriveBeforeSave(
            template?.titleFromTemplate,
            template?.templateCode,
            templateCodeName
        )

        findViewById<ImageView>(R.id.imgPro)!!
            .setOnClickListener { onVipClick(it) }

        updateProBadge()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onVipClick(it: View) {
        // Opens the payment screen with a fixed source label that the payment activity receives.
        NewUserPaymentActivity.start(this, "分享页")
    }

    /**
     * Sizes the compare box from the screen width and gives the single image the leftover height.
     * The single image's width follows the ratio but never exceeds the compare box's width.
     */
    private fun setupLayoutSizes(context: Context, ratio: Float) {
        val statusHeight = StatusBarHelper.getInstance().getStatusBarHeight(this)
        // 280 dp is held back for the other controls. At density 3 this is 840 px.
        val reservedHeight = DisplayUtils.dpToPxInt(context, 280)
        val screenHeight = DisplayUtils.getScreenHeight(context)
        var compareTargetHeight = screenHeight - statusHeight - reservedHeight
        val screenWidth = DisplayUtils.getScreenWidth(context)
        val horizontalMargin = DisplayUtils.dpToPxInt(context, 76)
        val containerWidth = screenWidth - horizontalMargin
        // The compare box is about 1.43 times as wide as it is tall. Example: screenWidth 1080 and
        // horizontalMargin 228 give a width of 852 and a height of 595.
        val containerHeight = (containerWidth.toDouble() / 1.43).toInt()
        var containerParams = findViewById<CustomRelativeLayout>(R.id.rl_img_compare_container)!!.getLayoutParams()
        containerParams.height = containerHeight
        containerParams.width = containerWidth
        // Keeps at least the 180-unit floor for the single image: compareTargetHeight minus the
        // compare box and a 10 px gap. Example: screenHeight 2340, statusHeight 72, reservedHeight
        // 840 gives 1428; minus 595 and 10 leaves 823.
        compareTargetHeight = maxOf(compareTargetHeight - containerHeight - 10, DisplayUtils.dpToPxInt(context, 180))
        val singleContainerHeight = compareTargetHeight
        // Example with height 823 and container width 852: ratio 1 gives width 823, while ratio
        // 1.5 gives 1234, which is capped to 852.
        val singleContainerWidth = minOf((singleContainerHeight * ratio).toInt(), containerWidth)
        findViewById<RelativeLayout>(R.id.rl_img_single_container)!!.getLayoutParams().apply {
            height = singleContainerHeight
            width = singleContainerWidth
        }
    }

    /**
     * Reports the return click with one label, chosen by whether EventTracker.ready is set, before
     * going back. If the default back handling throws, the activity is finished directly instead.
     */
    override fun onBackPressed() {
        EventTracker.reportShareReturnClick(
            template?.titleFromTemplate,
            template?.templateCode,
            "自然",
            if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动"
        )
        try {
            super.onBackPressed()
        } catch (e: Throwable) {
            finish()
        }
    }

    private fun onBackClick(it: View) {
        onBackPressed()
    }

    private fun onSaveClick(it: View) {
        // The interstitial is requested before the save prompt, so it can load while the user
        // decides.
        InterstitialAdManager.loadAd(
            application,
            3
        )
        checkAndSave {
            AppRouterMgr.getInstance().goHome(this@ShareActivity)
        }
    }

    /**
     * Choosing the single image clears any share state built for the compare image and switches
     * modes. It then scrolls to the bottom.
     */
    private fun onSingleClick(it: View) {
        findViewById<ImageView>(R.id.iv_cancel_zoom)!!.visibility = View.GONE
        findViewById<ShareViewFull2>(R.id.shareView)!!.resetForAI()
        showSingleMode()
        // 滚动动画
        findViewById<CustomScrollView>(R.id.scrollView)!!.post {
            scrollToBottom()
        }
    }

    private fun scrollToBottom() {
        findViewById<CustomScrollView>(R.id.scrollView)!!.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Runs for every event of a gesture, moves included, so each pan or zoom clears saved and the
     * prepared share. The reset button appears once the origin view is scaled away from 1. The
     * same event goes to both crop views, which keeps them panned and zoomed together. The result
     * from img_ps decides whether the gesture keeps coming.
     */
    private fun onCompareTouch(view: View?, event: MotionEvent?): Boolean {
        saved = false
        findViewById<ShareViewFull2>(R.id.shareView)!!.resetForAI()
        findViewById<CropView>(R.id.img_origin)!!.also {
            if (it.scale != 1f) {
                findViewById<ImageView>(R.id.iv_cancel_zoom)!!.visibility = View.VISIBLE
            }
        }
        findViewById<CustomScrollView>(R.id.scrollView)!!.smoothScrollTo(0, 0)
        showCompareMode()
        findViewById<CropView>(R.id.img_origin)!!.dispatchTouchEvent(event)
        return findViewById<CropView>(R.id.img_ps)!!.dispatchTouchEvent(event)
    }

    /**
     * Returns both crop views to their default scale and drops any earlier save, because the
     * merged image would now differ.
     */
    private fun onResetClick(view: View) {
        findViewById<ImageView>(R.id.iv_cancel_zoom)!!.visibility = View.GONE
        saved = false
        EventTracker.reportDeriveContrastRestore(
            template?.titleFromTemplate,
            template?.templateCode
        )
        findViewById<ShareViewFull2>(R.id.shareView)!!.resetForAI()
        findViewById<CropView>(R.id.img_origin)!!.resetScale()
        findViewById<CropView>(R.id.img_ps)!!.resetScale()
    }

    /**
     * 显示 单张效果图  分享模式
     */
    private fun showSingleMode() {
        compareMode = false
        findViewById<RelativeLayout>(R.id.rl_img_single_container)!!.setBackgroundDrawable(
            resources.getDrawable(R.drawable.bg_share_activity_image_view)
        )
        findViewById<CustomRelativeLayout>(R.id.rl_img_compare_container)!!.setBackgroundDrawable(null)
        findViewById<ImageView>(R.id.iv_img_compare_select)!!
            .setImageDrawable(resources.getDrawable(R.drawable.icon_unselect))
        findViewById<ImageView>(R.id.iv_img_single_select)!!
            .setImageDrawable(resources.getDrawable(R.drawable.icon_selected))
    }

    /**
     * 显示 对比图
     */
    private fun showCompareMode() {
        compareMode = true
        findViewById<CustomRelativeLayout>(R.id.rl_img_compare_container)!!.setBackgroundDrawable(
            resources.getDrawable(R.drawable.bg_share_activity_image_view)
        )
        findViewById<RelativeLayout>(R.id.rl_img_single_container)!!.setBackgroundDrawable(null)
        findViewById<ImageView>(R.id.iv_img_compare_select)!!
            .setImageDrawable(resources.getDrawable(R.drawable.icon_selected))
        findViewById<ImageView>(R.id.iv_img_single_select)!!
            .setImageDrawable(resources.getDrawable(R.drawable.icon_unselect))
    }

    /**
     * Share taps follow the current mode. Compare mode saves the merged crop first, or reuses the
     * earlier save, and then shares it. Single mode loads and saves an http result before sharing.
     * Any other URL is handed straight to the share view's own item handler. Each tap is also
     * reported with its share title.
     */
    private fun setupShareView() {
        findViewById<ShareViewFull2>(R.id.shareView)!!.setupShare(
            comicImageUrl,
            typePic,  false,
            template?.titleFromTemplate,
            template?.templateCode,
            "",
            object : ShareViewFull2.OnShareItemClickListener {
                override fun onItemClick(view: View, pos: Int, shareTitle: String) {
                    if (compareMode) {
                        saveWithLoading(true) {
                            findViewById<ShareViewFull2>(R.id.shareView)!!.onAiShare(
                                view, pos
                            )
                        }
                        EventTracker.reportDeriveContrastTrack(
                            template?.titleFromTemplate,
                            template?.templateCode,
                            templateCodeName,
                            shareTitle
                        )
                    } else {
                        val url = comicImageUrl
                        if (url != null && url.contains("http")) {
                            loadAndSave(url, true) {
                                findViewById<ShareViewFull2>(R.id.shareView)!!.onAiShare(view, pos)
                            }
                        } else {
                            findViewById<ShareViewFull2>(R.id.shareView)!!.onShareItemClick(view, pos)
                        }
                        EventTracker.reportDeriveSingleTrack(
                            template?.titleFromTemplate,
                            template?.templateCode,
                            templateCodeName,
                            shareTitle
                        )
                    }
                }
            })
        findViewById<ShareViewFull2>(R.id.shareView)!!.visibility = View.VISIBLE
    }

    /**
     * Maps aiType to a tracking label. The codes 7 to 10 repeat the labels of 2 to 5. For example,
     * aiType 7 gives "young1", and null or any unlisted code gives "original".
     */
    val templateCodeName: String
        get() = when (aiType) {
            2 -> "young1" // 年轻版
            3 -> "young2" // 年轻版
            4 -> "old1" // 年老版
            5 -> "old2" // 年老版
            7 -> "young1"
            8 -> "young2"
            9 -> "old1"
            10 -> "old2"
            12 -> "male1" // 男
            13 -> "female2" // 女
            15 -> "female1" // 女
            16 -> "male2" // 男
            else -> "original"
        }

    /**
     * Delivered on the main thread after a purchase. The nullable lookup leaves it harmless if the
     * badge view is not found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun purchaseSuccessEvent(purchaseSuccessEvent: PurchaseSuccessEvent) {
        findViewById<ImageView?>(R.id.imgPro)?.visibility = View.GONE
    }

}
