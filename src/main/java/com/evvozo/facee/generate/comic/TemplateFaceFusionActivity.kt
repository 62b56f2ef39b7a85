/*
 * Runs one template generation from a single user image and shows the result on the same screen.
 * The intent's template fields and image Uri are read, the image is sent to the view model for
 * upload, and the view model's LiveData drive the screen from then on: progress updates the
 * progress view, a failure opens a blocking dialog and is reported, and a success sizes the
 * display area, sets up the share panel, may show an interstitial ad and then shows the result as
 * a looping video or as a photo. Back and home presses go through a save prompt that checks
 * viewModel.saveStatus. EventBus subscriptions, the banner ad and the ad timeout timer are all
 * released in onDestroy.
 */
package com.evvozo.facee.generate.comic

import statusbar.StatusBarHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.ext.hide
import app.ext.orDefault
import app.ext.show
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.huantansheng.easyphotos.utils.VideoInfoHelper
import com.evvozo.facee.common.base.BaseVmActivity
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.viewmodel.FaceFusionRequestModel
import com.evvozo.facee.generate.comic.viewmodel.FaceFusionVIewModel
import com.evvozo.facee.generate.databinding.BgActivityTemplateFaceFusionBinding
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.sns.ShareViewFull2
import com.evvozo.facee.tools.ActivityUtils
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.GenerateSuccessEvent
import com.evvozo.facee.tools.MessageDialog
import com.evvozo.facee.tools.ScreenUtils
import com.evvozo.facee.tools.dpToPx
import com.evvozo.facee.tools.dpToPxFloat
import com.evvozo.facee.tools.isImageFile
import com.evvozo.facee.tools.setRippleRound
import com.dordeno.plugin.videoplayer.RatioCardView
import com.dordeno.plugin.videoplayer.VideoPlayer
import com.jallarix.iap.PurchaseSuccessEvent
import ads.manager.BannerAdContainer
import ads.manager.InterstitialAdManager
import ads.manager.TemplateTrackUtil
import ads.manager.UserCancelAdEvent
import app.analytics4.EventTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

class TemplateFaceFusionActivity : BaseVmActivity<BgActivityTemplateFaceFusionBinding, FaceFusionVIewModel>() {
    internal lateinit var templateTitle: String
    private lateinit var templateGroup: String
    internal lateinit var templateCode: String
    private lateinit var templateRule: String
    /**
     * Assigned only when the intent carries a "fileUri" extra; initObserver and uploadImages read
     * it, so starting the screen without one throws on that lateinit read.
     */
    private lateinit var fileUri: Uri
    /**
     * Created by scheduleTimeout and set back to null by cancelTimeout, so each scheduling gets a
     * fresh Timer and task.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var videoPlayer: VideoPlayer? = null
    /**
     * Keeps attachWatermark from adding a second overlay to the player.
     */
    private var waterMarkShown = false
    /**
     * Set by the success observer before adjustVideoSize's coroutine reads it for showResult.
     */
    private var resultUrl = ""

    // 1 playing, 2 paused
    private var playState = 1

    /**
     * Shared by the generation-failure and playback-error paths, each of which sets its own
     * cancelable flags; the positive button always finishes the screen.
     */
    private val exitDialog by lazy {
        MessageDialog(
            MessageDialog.Builder().apply {
                positiveText = getString(R.string.str_privacy_i_got_it)
                activity = this@TemplateFaceFusionActivity
                positiveAction = { finish() }
            }
        )
    }
    private val adController by lazy {
        BannerAdContainer(mBinding.adContainer, adPosition = 8)
    }
    /**
     * Taken when the activity object is built, so reported durations start before initData; for
     * example, built at 1000 ms and succeeding at 16000 ms reports "15000".
     */
    private val startTime = System.currentTimeMillis()

    /**
     * Fails validation only when the title extra is missing or empty; the other string fields fall
     * back to "".
     */
    override fun isParamsValid(savedInstanceState: Bundle?): Boolean {
        intent?.let { intent ->
            templateTitle = intent.getStringExtra("templateTitle").orDefault("")
            templateGroup = intent.getStringExtra("templateGroup").orDefault("")
            templateCode = intent.getStringExtra("templateCode").orDefault("")
            templateRule = intent.getStringExtra("templateRule").orDefault("")
            intent.getParcelableExtra<Uri>("fileUri")?.let { uri -> fileUri = uri }
        }
        return templateTitle.isNotEmpty()
    }

    /**
     * Reads the extras again, attaches all view model observers and only then starts the upload.
     */
    override fun initData() {
        intent?.let { intent ->
            templateTitle = intent.getStringExtra("templateTitle").orDefault("")
            templateGroup = intent.getStringExtra("templateGroup").orDefault("")
            templateCode = intent.getStringExtra("templateCode").orDefault("")
            templateRule = intent.getStringExtra("templateRule").orDefault("")
            intent.getParcelableExtra<Uri>("fileUri")?.let { uri -> fileUri = uri }
        }

        // Errors with code 9999 get neither a dialog nor a failure report.
        viewModel.failedFaceFusionAction.observe(this@TemplateFaceFusionActivity) { err ->
            if (err.code != 9999) {
                // Not cancelable, so the only way out is the positive button, which finishes the
                // screen.
                exitDialog.setCancelable(false)
                exitDialog.setCanceledOnTouchOutside(false)
                exitDialog.setMessageText(err.message)
                exitDialog.show()
                reportFailure(err.message)
            }
        }

        viewModel.mockProgress.observe(this) {
            mBinding.generateProgressView.setProgress(it)
        }

        viewModel.makeSuccess.observe(this) { res ->
            EventBus.getDefault().post(GenerateSuccessEvent())

            // The success value pairs the result URL with output dimensions used to size the
            // player.
            val (url, output) = res
            resultUrl = url
            AppLogger.log("人脸融合：制作成功了：$resultUrl")
            val between = (System.currentTimeMillis() - startTime).toString()
            EventTracker.trackGenerateDuration(
                mills = between,
                completed = "1",
                templateName = templateTitle,
                faceFusionTemplateId = templateCode,
                videoSourceId = "投放",
                videoSource = "",
                imageSource = "相册",
                effect = "人脸融合"
            )
            EventTracker.trackGenerateSuccess(
                templateGroup = templateGroup,
                templateName = templateTitle,
                faceFusionTemplateId = templateCode,
                effect = "人脸融合",
                videoPath = "",
                imageSource = "相册"
            )
            // adjustVideoSize launches on Dispatchers.Main, which posts its block, so the share
            // panel and the ad call below run before showResult.
            adjustVideoSize(output.width, output.height)
            shareResult(url)

            showInterstitialAd()
        }
        mBinding.generateProgressView.show()
        uploadImages()
        // viewVideoWay depends on whether EventTracker.ready was already true when generation
        // began.
        EventTracker.trackGenerateStart(
            templateGroup = templateGroup,
            templateName = templateTitle,
            faceFusionTemplateId = templateCode,
            effect = "人脸融合",
            viewVideoWay = if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
            imageSource = "相册",
            imageSourceContainerIds = "no",
            videoSourceId = "no",
            videoSourceContainerIds = "no"
        )
    }

    override fun initView() {
        // Matched by the unregister call in onDestroy; the two @Subscribe methods below receive
        // the events.
        EventBus.getDefault().register(this@TemplateFaceFusionActivity)
    }

    override fun initObserver() {
        mBinding.ivHome.setRippleRound()
        mBinding.ivBack.setRippleRound()

        mBinding.ivHome.setOnClickListener {
            // Loads ad position 3 before the save prompt appears.
            InterstitialAdManager.loadAd(application, 3)
            showSaveDialog { finish() }
            EventTracker.trackHomeClick(
                templateGroup = templateGroup,
                templateName = templateTitle,
                faceFusionTemplateId = templateCode,
                effect = "人脸融合",
                videoSourceId = "",
                imageSource = "相册"
            )
        }

        mBinding.ivBack.setOnClickListener {
            // Goes through the onBackPressed override, so presses before a successful result do
            // nothing.
            onBackPressed()
        }
        recordTemplateUse()
        loadAdAsync()
        mBinding.generateProgressView.setImageUri(fileUri)
    }

    private fun loadPhoto(url: String) {
        Glide.with(this).asBitmap().load(url).into(mBinding.pvPhoto)
    }

    /**
     * Width is always the screen width minus 76 dp, and height is width / ratio capped by the
     * screen height minus status bar and 200 dp. Example: width 1080 px at density 3 gives 852;
     * ratio 0.75 gives 1136; screen 2400 − 72 − 600 = 1728, so height is 1136. With ratio 0.4, 852
     * / 0.4 = 2130 is capped to 1728 and the aspect ratio is not kept.
     */
    private fun adjustPlayerSize(context: Context, ratio: Float) {
        val maxAllowedHeight =
            ScreenUtils.getScreenHeight(context) - StatusBarHelper.getInstance()
                .getStatusBarHeight(this) - ScreenUtils.dpToPxInt(context, 200)
        val maxAllowedWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 76)

        val targetWidth = maxAllowedWidth
        val targetHeight = maxAllowedHeight.coerceAtMost((targetWidth / ratio).toInt())
        mBinding.flDisplay.apply {
            layoutParams = layoutParams.apply {
                height = targetHeight
                width = targetWidth
            }
        }
        // Given the same size as flDisplay so its tap area covers the displayed result.
        mBinding.playControl.apply {
            layoutParams = layoutParams.apply {
                height = targetHeight
                width = targetWidth
            }
        }
    }

    /**
     * Falls back to a 0.75 ratio when videoInfo.ratio reads 0f after width and height are set,
     * then shows the result once the area is sized.
     */
    private fun adjustVideoSize(videoWidth: Int, videoHeight: Int) {
        val activity = this
        // This scope is not tied to the lifecycle; showResult checks for a destroyed activity
        // itself.
        CoroutineScope(Dispatchers.Main).launch {
            val videoInfo = VideoInfoHelper.VideoInfo2()
            videoInfo.width = videoWidth
            videoInfo.height = videoHeight
            if (videoInfo.ratio == 0f) {
                adjustPlayerSize(activity, 0.75f)
            } else {
                adjustPlayerSize(activity, videoInfo.ratio)
            }
            showResult(resultUrl)
        }
    }

    private fun showInterstitialAd() {

        // No ad is loaded or shown when TemplateTrackUtil reports ads disabled.
        if (!TemplateTrackUtil.isAdEnabled()) return

        InterstitialAdManager.loadAd(application, 5)
        if (InterstitialAdManager.shouldShowAd(5)) {
            // 显示插屏
            InterstitialAdManager.showAd(
                act = this@TemplateFaceFusionActivity,
                adPosition = 5,
                waitShowListener = object : InterstitialAdManager.WaitShowListener {
                    override fun onReady() {
                        InterstitialAdManager.showAdNow(
                            this@TemplateFaceFusionActivity,
                            5
                        )
                        // Starts the 10-second timer only after the ad has been shown.
                        scheduleTimeout()
                    }
                }
            )
        }
    }

    private fun shareResult(url: String) {
        mBinding.shareViewFull.apply {
            setupShare(url, typePic = false, edit = false,
                titleFromTemplate = templateTitle,
                templateCode = templateCode,
                fileId = "",
                clickListener = object : ShareViewFull2.OnShareItemClickListener {
                    override fun onItemClick(view: View, position: Int, title: String) {
                        // The share panel is handed a save function that routes to
                        // viewModel.saveToMediaStore and maps a failure to onError when one is
                        // given.
                        mBinding.shareViewFull.onFaceFusionShare(view, position) { act, onFinish, onError -> viewModel.saveToMediaStore(act, onFinish) { onError?.invoke() } }
                    }
                }
            )
        }
        mBinding.shareViewFull.show()
        EventTracker.trackShareShow(templateTitle, templateCode)
    }

    private fun recordTemplateUse() {
        TemplateTrackUtil.recordTemplate(this@TemplateFaceFusionActivity, templateCode)
    }

    private fun uploadImages() {
        // The request carries the template code and rule plus a one-element image list.
        viewModel.uploadMulImages(FaceFusionRequestModel(templateCode, templateRule).also {
            it.imageFileUri = listOf(fileUri)
        })
    }

    /**
     * Adds nothing if an overlay is already attached or the user has purchased; the view id lets
     * onPurchaseSuccessEvent find the overlay again.
     */
    private fun attachWatermark(player: RatioCardView) {
        if (waterMarkShown) return
        if (!PasProxy.getInstance().isPurchased()) {
            // 添加水印
            val waterMark = DeleteWaterMarkImageView(this@TemplateFaceFusionActivity)
            waterMark.id = R.id.bg_video_player_delete_water_mark
            waterMark.setImageDrawable(resources.getDrawable(R.drawable.ic_delete_water_mark_tl))
            waterMark.layoutParams = FrameLayout.LayoutParams(dpToPx(113), dpToPx(53))
            player.addView(waterMark)
            waterMarkShown = true
            mBinding.viewDeleteWatermarkDelegate.visibility = View.VISIBLE
            // The delegate view forwards its clicks to the overlay, so both react the same way.
            mBinding.viewDeleteWatermarkDelegate.setOnClickListener {
                waterMark.performClick()
            }
        }
    }

    private fun loadAdAsync() {
        // lifecycleScope cancels this launch if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            adController.load(applicationContext)
        }
    }

    private fun scheduleTimeout() {
        // Clears any earlier timer first; since that nulls both fields, the fallbacks below always
        // build new objects, and the task runs once on the Timer's own thread after 10000 ms.
        cancelTimeout()
        timer = timer ?: Timer()
        timerTask = timerTask ?: FinishAdTimerTask()
        timer!!.schedule(timerTask, 10_000)
    }

    /**
     * Does nothing when no timer is pending, so onDestroy can always call it.
     */
    private fun cancelTimeout() {
        timer?.cancel()
        timer = null

        timerTask?.cancel()
        timerTask = null
    }

    private fun showResult(url: String?) {
        val activity = this@TemplateFaceFusionActivity
        // Does nothing for a null URL or when the activity is already destroyed.
        if (url == null || ActivityUtils.isActivityDestroyed(activity)) return
        if (url.isImageFile()) {
            mBinding.pvPhoto.show()
            VideoPlayerFactory.detachVideoPlayer(activity)
            loadPhoto(url)
            mBinding.generateProgressView.hide()
        } else {
            mBinding.pvPhoto.hide()
            // When no player can be attached, showResult stops here and the progress view stays
            // visible.
            videoPlayer = VideoPlayerFactory.attachVideoPlayer(this@TemplateFaceFusionActivity, mBinding.flDisplay) ?: return
            kotlin.run {
                videoPlayer?.let { player ->
                    if (player.isReleased()) return
                    player.setPlayWhenReady(true)
                    player.setLooping(true)
                    player.setController(false)

                    mBinding.playControl.setOnClickListener {
                        togglePlayback()
                    }
                    player.getPlayer().setRadius(dpToPxFloat(12f))
                    // The listener removes itself on the first STATE_READY, so the progress view
                    // is hidden and the watermark is attached once per URL.
                    player.setEventListener(object : Player.EventListener {
                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            if (playbackState == Player.STATE_READY) {
                                videoPlayer!!.setEventListener(null)
                                mBinding.generateProgressView.hide()
                                AppLogger.log("人脸融合：视频下载成功了：$resultUrl")
                                val playerView = videoPlayer!!.getPlayer()
                                attachWatermark(playerView)
                            }
                        }

                        override fun onPlayerError(error: ExoPlaybackException) {
                            super.onPlayerError(error)
                            mBinding.generateProgressView.hide()
                            // Unlike the generation-failure dialog, this one can be dismissed
                            // without leaving the screen.
                            exitDialog.setCancelable(true)
                            exitDialog.setCanceledOnTouchOutside(true)
                            exitDialog.setMessageText("video play error")
                            exitDialog.show()
                        }
                    })

                    // The URL is set only after the listener is installed, so the first ready
                    // state is not missed.
                    player.setUrl(url)
                }
            }
        }
    }

    /**
     * State 1 pauses and shows the play icon; any other value resumes and hides it.
     */
    private fun togglePlayback() {
        if (playState == 1) {
            videoPlayer!!.pause()
            mBinding.ivPlayControl.show()
            playState = 2
        } else {
            videoPlayer!!.resume()
            mBinding.ivPlayControl.hide()
            playState = 1
        }
    }

    /**
     * Runs on the Timer thread, asks ActivityUtils to remove the activity class loaded by name and
     * logs the returned value.
     */
    private class FinishAdTimerTask : TimerTask() {

        override fun run() {
            val remove = ActivityUtils.removeActivity(Class.forName("com.evvozo.facee.ads.AdActivity"))
            AppLogger.log("人脸融合：removeActivity:$remove")
        }
    }

    private fun reportFailure(errorMsg: String) {
        val between = (System.currentTimeMillis() - startTime).toString()
        // Mirrors the success duration report but with completed "0", followed by a failure event
        // carrying the message.
        EventTracker.trackGenerateDuration(
            mills = between,
            completed = "0",
            templateName = templateTitle,
            faceFusionTemplateId = templateCode,
            videoSourceId = "投放",
            videoSource = "",
            imageSource = "相册",
            effect = "人脸融合"
        )
        EventTracker.trackGenerateFailed(
            templateGroup = templateGroup,
            templateName = templateTitle,
            faceFusionTemplateId = templateCode,
            effect = "人脸融合",
            reason = errorMsg,
            imageSource = "相册"
        )
    }

    /**
     * A saveStatus other than -1 runs whenSave at once; otherwise the user chooses between saving
     * and dropping, and both choices are tracked.
     */
    private fun showSaveDialog(whenSave: () -> Unit) {
        // 已检测 viewModel.saveStatus，直接走保存回调
        if (viewModel.saveStatus != -1) {
            whenSave.invoke()
            return
        }

        val builder = MessageDialog.Builder().apply {
            message = getString(R.string.txt_saved_comic_tip)
            positiveText = getString(R.string.txt_save)
            cancelText = getString(R.string.txt_comic_drop)
            positiveAction = {
                // 点击保存后再走保存回调
                if (viewModel.saveStatus == -1) {
                    // whenSave runs only through the first callback (after the saved report and
                    // toast). The second one reports and toasts the failure, and the screen stays open.
                    viewModel.saveToMediaStore(
                        this@TemplateFaceFusionActivity,
                        SaveSuccessHandler(this@TemplateFaceFusionActivity) { whenSave.invoke() },
                        DownloadFailHandler(this@TemplateFaceFusionActivity)
                    )
                } else {
                    whenSave.invoke()
                }
                EventTracker.trackSaveDialogClick(
                    templateGroup = templateGroup,
                    templateName = templateTitle,
                    faceFusionTemplateId = templateCode,
                    effect = "人脸融合",
                    videoSourceId = "",
                    imageSource = "相册",
                    ifSave = "1"
                )
            }
            // Dropping skips saving and runs whenSave right after tracking.
            cancelAction = {
                EventTracker.trackSaveDialogClick(
                    templateGroup = templateGroup,
                    templateName = templateTitle,
                    faceFusionTemplateId = templateCode,
                    effect = "人脸融合",
                    videoSourceId = "",
                    imageSource = "相册",
                    ifSave = "0"
                )
                whenSave.invoke()
            }
        }
        builder.create(this@TemplateFaceFusionActivity).show()
    }

    override fun onBackPressed() {
        // Back presses are ignored until makeSuccess holds a value.
        if (viewModel.makeSuccess.value == null) {
            return
        }

        showSaveDialog {
            // If the default back handling throws, finish still closes the screen.
            try {
                super.onBackPressed()
            } catch (t: Throwable) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        adController.destroy()
        // Stops a pending ad timeout so the task does not run after the screen is gone.
        cancelTimeout()
    }

    override fun onPause() {
        super.onPause()
        // Removes the position-5 ad listener whenever the screen leaves the foreground.
        InterstitialAdManager.removeListener(5)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseSuccessEvent(event: PurchaseSuccessEvent?) {
        val waterMarkView = videoPlayer?.getPlayer()?.findViewById<View>(R.id.bg_video_player_delete_water_mark)
        waterMarkView?.visibility = View.GONE
        mBinding.viewDeleteWatermarkDelegate.visibility = View.GONE
        mBinding.shareViewFull.refreshShareItems()
        adController.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Only resets the icon and the state to playing; the player itself is not resumed here.
        mBinding.ivPlayControl.hide()
        playState = 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePhotos(userCancelAdEvent: UserCancelAdEvent?) {
        finish()
    }

    companion object {

        fun start(
            activity: Activity,
            templateTitle: String,
            templateGroup: String,
            templateCode: String,
            templateRule: String,
            fileUri: Uri
        ) {
            // The extra keys must match those read in isParamsValid and initData; fileUri is the
            // only one the screen cannot do without.
            val intent = Intent(activity, TemplateFaceFusionActivity::class.java).also {
                it.putExtra("templateTitle", templateTitle)
                it.putExtra("templateGroup", templateGroup)
                it.putExtra("templateCode", templateCode)
                it.putExtra("templateRule", templateRule)
                it.putExtra("fileUri", fileUri)
            }
            activity.startActivity(intent)
        }
    }
}
