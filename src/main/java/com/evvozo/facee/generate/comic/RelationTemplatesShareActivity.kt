/*
 * Shows a generated comic image with share buttons, a save-then-go-home button, a back button and
 * an upgrade badge. onCreate reads the intent extras lazily, sizes and loads the preview, wires
 * the share view and buttons, and registers for purchase events. Saving takes one of two routes. A
 * URL without "http" is decoded by Glide in loadImage and written by saveBitmap through
 * ImageSaver. Any other URL goes through buildSaveObservable, which downloads it with
 * FileDownloader and copies it into media storage. Unpurchased users get a watermark on saved
 * files, and the shared saved flag lets later loadImage and confirmSave calls skip straight to
 * their callback.
 */
package com.evvozo.facee.generate.comic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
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
import com.evvozo.facee.tools.UriUtils.getSafeExtension
import com.evvozo.facee.tools.UriUtils.getSuffix
import com.evvozo.facee.tools.addWatermark
import com.evvozo.facee.tools.bindLifecycleObservable
import com.evvozo.facee.tools.isImageFile
import com.evvozo.facee.tools.setRippleRound
import com.evvozo.palette.bean.TemplateInfo
import com.jallarix.iap.NewUserPaymentActivity
import com.jallarix.iap.PurchaseSuccessEvent
import ads.manager.BannerAdContainer
import ads.manager.InterstitialAdManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.analytics4.EventTracker
import app.rx.NoOpObserver
import statusbar.StatusBarHelper
import com.velnonex.rxlifehelper.launchUntilEvent
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.DecodeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import saver.ImageSaver
import saver.ImageSaveCallback
import java.io.File
import java.io.IOException
import kotlin.math.min

class RelationTemplatesShareActivity : AppCompatActivity() {

    /**
     * Set to true only in saveBitmap's onFileSaved. After that, confirmSave and loadImage run
     * their callback at once and do not save again.
     */
    private var saved = false

    /**
     * Width over height of the image: applyImageSize sets the height to the workspace width
     * divided by this. The default of 1.0 gives a square unless the workspace height is smaller.
     */
    private val ratio by lazy {
        intent.getFloatExtra("ratio", 1.0f)
    }
    private val comicImageUrl by lazy {
        intent.getStringExtra("comicImageUrl")
    }

    /**
     * May be null. Its title and code only feed analytics and the share view, and every use is
     * null-safe.
     */
    private val template by lazy {
        intent.getSerializableExtra("template") as TemplateInfo?
    }

    /**
     * Lazy so that findViewById runs after setContentView. It is first touched by loadAdBanner, or
     * by onDestroy or purchaseSuccessEvent if those run first.
     */
    private val adHolder: BannerAdContainer by lazy {
        BannerAdContainer(findViewById(R.id.ad_container), 8)
    }

    private fun loadAdBanner() {
        lifecycleScope.launch(Dispatchers.Main) {
            adHolder.load(applicationContext)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bg_single_image_activity_share)
        // Needed for purchaseSuccessEvent to be delivered; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this)

        setupShareView()
        findViewById<ImageView>(R.id.imgHome)!!.setRippleRound()
        findViewById<ImageView>(R.id.imgBack)!!.setRippleRound()
        findViewById<ImageView>(R.id.imgHome)!!.setOnClickListener {
            onSaveClick(it)
        }
        findViewById<ImageView>(R.id.imgBack)!!
            .setOnClickListener {
                onBackClick(it)
            }
        // Must run after setContentView because it looks up the preview view and changes its
        // layout params before the first layout pass.
        applyImageSize(this, ratio)

        val roundCorner = ScreenUtils.dpToPxInt(this, 20)
        Glide.with(this)
            .load(comicImageUrl)
            .transform(CenterCrop(), RoundedCorners(roundCorner))
            .into(findViewById<ImageView>(R.id.img_single_ps)!!)

        findViewById<ImageView>(R.id.imgPro)!!.setOnClickListener { onProClick(it) }
        val ivDeleteWaterMarkLocal = findViewById<DeleteWaterMarkImageView>(R.id.ivDeleteWaterMarkLocal)!!
        // Reflects the purchase state at creation only; purchaseSuccessEvent hides it later if a
        // purchase completes on this page.
        ivDeleteWaterMarkLocal?.visibility = if (PasProxy.getInstance().isPurchased()) View.GONE else View.VISIBLE
        updateProBadge()
        loadAdBanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        adHolder.destroy()
    }

    /**
     * Delivered on the main thread so views can be changed here. It hides the watermark and
     * upgrade entries, refreshes the share items and tears down the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun purchaseSuccessEvent(purchaseSuccessEvent: PurchaseSuccessEvent) {
        findViewById<DeleteWaterMarkImageView>(R.id.ivDeleteWaterMarkLocal)?.visibility = View.GONE
        findViewById<ImageView>(R.id.imgPro)?.visibility = View.GONE
        findViewById<ShareViewFull2>(R.id.shareView)?.refreshShareItems()
        adHolder.destroy()
    }

    /**
     * Call this before navigating away to ensure the save prompt is shown.
     */
    private fun confirmSave(whenSave: () -> Unit) {
        // The prompt appears only for a non-null URL that FileDownloader has not cached. A null
        // URL makes the let yield null, which is not equal to false, so like a cached URL it goes
        // straight to whenSave.
        if (comicImageUrl?.let { FileDownloader.helper.isCached(it) } == false) {
            if (saved) {
                whenSave()
                return
            }
            val builder = MessageDialog.Builder()
            builder.message = getString(R.string.txt_saved_comic_tip)
            builder.positiveText = getString(R.string.txt_save)
            builder.cancelText = getString(R.string.txt_comic_drop)
            builder.positiveAction = confirm@{
                val remoteUrl = comicImageUrl
                // A URL without "http" goes through the Glide bitmap route. Because isShare is
                // true, a successful save also hands the file's media URI to the share view.
                if (remoteUrl != null && !(remoteUrl.contains("http"))) {
                    loadImage(remoteUrl, true) {
                        whenSave()
                    }
                    return@confirm
                }
                // On success it shows a toast, continues with whenSave and reports the download.
                // On error the page is finished instead, so whenSave is not run; a null URL ends
                // up here as well.
                buildSaveObservable()
                    .subscribe(object : NoOpObserver<Uri>() {
                        override fun onNext(t: Uri) {
                            ToastUtils.showResToast(this@RelationTemplatesShareActivity, R.string.txt_saved)
                            whenSave()
                            EventTracker.reportDeriveSingleTrack(template?.titleFromTemplate, template?.templateCode, "change clothes", "Download")
                        }

                        override fun onError(e: Throwable) {
                            finishPage()
                        }
                    })
            }
            // Choosing the drop option still runs whenSave, so the caller proceeds without saving.
            builder.cancelAction = {
                whenSave()
            }
            builder.create(this)
                .show()
        } else {
            whenSave()
        }
    }

    private fun finishPage() {
        finish()
    }

    /**
     * For example, a 1080×2400 screen at density 3 with an 80 px status bar gives a workspace
     * height of 2400−80−840=1480 and a width of 1080−228=852. With ratio 1.0, height = min(1480,
     * 852) = 852. The width is always the full workspace width, and only the height is capped.
     */
    private fun applyImageSize(context: Context, ratio: Float) {
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val statusBarHeight = StatusBarHelper.getInstance().getStatusBarHeight(this)
        val infoHeight = ScreenUtils.dpToPxInt(context, 280)
        val workspaceHeight = screenHeight - statusBarHeight - infoHeight
        val widthSlack = ScreenUtils.dpToPxInt(context, 76)
        val workspaceWidth = ScreenUtils.getScreenWidth(context) - widthSlack

        val availableWorkspace = min(workspaceHeight, (workspaceWidth / ratio).toInt())
        val imageView = findViewById<ImageView>(R.id.img_single_ps)!!
        val params = imageView.layoutParams
        params.height = availableWorkspace
        params.width = workspaceWidth
    }

    private fun updateProBadge() {
        if (PasProxy.getInstance().isPurchased()) {
            findViewById<ImageView>(R.id.imgPro)!!.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.imgPro)!!.visibility = View.VISIBLE
        }
    }

    /**
     * ImageSaver runs on the IO dispatcher. Only onFileSaved marks the page saved and calls
     * whenSave. onError and onCancel just close the loading dialog, so the caller's follow-up
     * action never runs.
     */
    private suspend fun saveBitmap(bitmap: Bitmap, isShare: Boolean, whenSave: () -> Unit) {
        withContext(Dispatchers.IO) {
            ImageSaver.saveImage(
                this@RelationTemplatesShareActivity,
                FileDownloader.helper.defaultPath(""),
                "Palette",
                bitmap, true,
                object : ImageSaveCallback {
                    override fun onFileSaved(file: File?) {
                        saved = true
                        Log.d("saveCropBitmap", "onSuccess absolutePath" + "  " + file?.absolutePath)
                        if (!PasProxy.getInstance().isPurchased()) {
                            // The watermark is added to the saved file after ImageSaver has
                            // written it, so only the on-disk copy is changed.
                            addWatermark(file?.absolutePath)
                        }
                        if (isShare) {
                            findViewById<ShareViewFull2>(R.id.shareView)!!.setShareUri(file?.absolutePath?.let {
                                UriUtils.getMediaUriByPath(
                                    this@RelationTemplatesShareActivity,
                                    it
                                )
                            })
                        }
                        // Runs in a new scope that is not tied to the enclosing withContext, so
                        // the media copy and the MediaSavedEvent are not awaited before the toast
                        // and whenSave below.
                        CoroutineScope(Dispatchers.IO).launch {
                            MediaFileSaver.saveFile(
                                this@RelationTemplatesShareActivity,
                                comicImageUrl?.isImageFile(),
                                File(file?.absolutePath)
                            )
                            // The event is posted 500 ms later through the share view's handler,
                            // so it is delivered on the main thread.
                            findViewById<ShareViewFull2>(R.id.shareView)!!.postDelayed({
                                EventBus.getDefault().post(MediaSavedEvent())
                            }, 500)
                        }
                        ToastUtils.showResToast(this@RelationTemplatesShareActivity
                            , R.string.txt_saved)
                        LoadingDialog.dismissCurrent()
                        whenSave()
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
     * Returns an error stream for a null URL. The loading dialog appears only when a real download
     * is needed and is dismissed on the first result or on an error.
     */
    private fun buildSaveObservable(): Observable<Uri> {
        val url = comicImageUrl
        if (url == null) {
            return Observable.error(UnknownError())
        }
        val helper = FileDownloader.helper
        if (!helper.isCached(url)) {
            LoadingDialog.showDialog(this)
        }
        // The cache key joins "Palette", the URL's getSuffix() result, a dot and the URL's
        // extension, falling back to "jpg" when getSafeExtension finds none.
        val key = "Palette" + url.getSuffix() + "." + getSafeExtension(url, "jpg")
        return helper.download(url, key)
            .filter { it.state == DownloadState.DOWNLOADED || it.state == DownloadState.COMPLETE }
            .map {
                // Only image files are watermarked, and only for users who have not purchased.
                // Other files pass through unchanged.
                if (it.url!!.isImageFile()) {
                    val path = it.path
                    if (!PasProxy.getInstance().isPurchased()) {
                        addWatermark(path)
                    }
                    it.path = path
                }
                it
            }
            .flatMap {
                // The media copy runs on the IO scheduler and emits the resulting URI back on the
                // main thread.
                Observable.create<Uri> { emitter ->
                    val uri = MediaFileSaver.saveFile(
                        this@RelationTemplatesShareActivity,
                        comicImageUrl?.isImageFile(),
                        File(it.path)
                    )
                    emitter.onNext(uri!!)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }.bindLifecycleObservable(this)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { LoadingDialog.dismissCurrent() }
            .doOnError { LoadingDialog.dismissCurrent() }
    }

    /**
     * Each share click is reported to analytics with its item title, whichever branch handles it.
     */
    private fun setupShareView() {
        findViewById<ShareViewFull2>(R.id.shareView)!!.setupShare(comicImageUrl, true, false, template?.titleFromTemplate, template?.templateCode, "", object : ShareViewFull2.OnShareItemClickListener {
            override fun onItemClick(view: View, position: Int, title: String) {
                val remoteUrl = comicImageUrl
                if (remoteUrl != null) {
                    // Non-http images are first saved locally through loadImage so the share view
                    // holds a file URI before onAiShare. Remote or null URLs go straight to
                    // onShareItemClick.
                    if (!remoteUrl.contains("http")) {
                        loadImage(remoteUrl, true) {
                            findViewById<ShareViewFull2>(R.id.shareView)!!.onAiShare(view, position)
                        }
                    } else {
                        findViewById<ShareViewFull2>(R.id.shareView)!!.onShareItemClick(view, position)
                    }
                } else {
                    findViewById<ShareViewFull2>(R.id.shareView)!!.onShareItemClick(view, position)
                }
                EventTracker.reportDeriveSingleTrack(template?.titleFromTemplate, template?.templateCode, "change clothes", title)
            }
        })
        findViewById<ShareViewFull2>(R.id.shareView)!!.visibility = View.VISIBLE
    }

    /**
     * When the page is already saved, whenSave runs immediately with no loading dialog. Otherwise
     * the image is decoded in ARGB_8888 and saved inside launchUntilEvent.
     */
    private fun loadImage(remoteUrl: String, isShare: Boolean, whenSave: () -> Unit) {
        if (saved) {
            whenSave()
            return
        }
        LoadingDialog.showDialog(this)
        Glide.with(this)
            .asBitmap()
            .load(remoteUrl)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    this@RelationTemplatesShareActivity.launchUntilEvent {
                        // runCatching swallows any exception from saveBitmap. In that case
                        // whenSave is not called and the loading dialog is not dismissed here.
                        runCatching {
                            saveBitmap(resource, isShare, whenSave)
                        }
                    }
                }

                // A failed decode only closes the dialog, so whenSave never runs for that attempt.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    LoadingDialog.dismissCurrent()
                }
            })
    }


    override fun onBackPressed() {
        // The last analytics label depends on EventTracker.ready.
        EventTracker.reportShareReturnClick(template?.titleFromTemplate, template?.templateCode, "自然", if(EventTracker.ready) "详情页上下滑动" else "详情页未滑动")
        // Any throwable from the default back handling falls back to finishing the activity.
        try {
            super.onBackPressed()
        }catch (e:Throwable) {
            finish()
        }
    }

    /**
     * Bound to imgHome. It preloads an interstitial ad, then goes home after confirmSave has
     * finished, whether or not the user chose to save.
     */
    private fun onSaveClick(view: View) {
        InterstitialAdManager.loadAd(application, 3)
        confirmSave { AppRouterMgr.getInstance().goHome(this) }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }


    /**
     * Opens the payment screen with this page's source label. A completed purchase comes back
     * through purchaseSuccessEvent.
     */
    private fun onProClick(view: View) {
        NewUserPaymentActivity.start(this, "分享页")
    }

    companion object {
    }
}
