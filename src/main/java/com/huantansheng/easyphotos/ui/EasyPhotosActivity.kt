/*
 * Lets the user pick one photo from the gallery or the camera for a template, checks it, and hands
 * it to a generation screen. Control runs from initData through the storage permission steps into
 * initBinding. A selected photo then goes through checkTicketsForPhoto and processPhoto, where the
 * free-use count, tickets, reward ad and face detection are checked, and on to
 * checkFaceCountAndGenerate and generateWithPhoto. The methods share selectedPhoto, faceCount,
 * businessId and faceDialogTime as fields rather than passing them along, so the reward-ad path
 * can resume later from an EventBus event. EventBus registration happens in initStoragePermission
 * and is undone in onDestroy, so the event subscribers only fire after the permission steps have
 * run.
 */
package com.huantansheng.easyphotos.ui

import android.Manifest
import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.lifecycleScope
import app.analytics4.EventTracker as AnalyticsReporter
import color.ColorUtils
import com.huantansheng.easyphotos.R
import com.huantansheng.easyphotos.databinding.ActivityEasyPhotosBinding
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.widget.GotItDialog
import com.huantansheng.easyphotos.ui.widget.PhotoErrorDialog
import com.evvozo.facee.common.base.BaseVmActivity
import com.evvozo.facee.router.AdsMgr
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.router.GenerateRouterMgr
import com.evvozo.facee.tools.RefreshPhotosEvent
import com.evvozo.facee.tools.MmkvUtils
import com.evvozo.facee.tools.ToastHelper
import com.evvozo.palette.bean.DIDPhotoSelect
import com.evvozo.palette.bean.TemplateInfo
import config.PickerConfig
import dialog.PermissionDialog
import app.gallery.RecentPhotosUpdatedEvent
import app.ext.hide
import app.ext.orZero
import app.ext.show
import ads.manager.InterstitialAdManager
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaScanner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionHelper
import privacy.DetectionSettings
import provider.FileProviderHelper
import reward.AdSuccessEvent
import com.evvozo.facee.ads.core.RewardAdManager
import settings.SettingsHelper
import system.SystemUtils
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.JvmStatic

class EasyPhotosActivity : BaseVmActivity<ActivityEasyPhotosBinding, EasyPhotoViewModel>() {

    /**
     * Collects the subscriptions returned by the ticket queries so that onDestroy can dispose them
     * in one call. A null return from AppRouterMgr is simply not added.
     */
    internal val compositeDisposable = CompositeDisposable()
    /**
     * Loaded on first use, which is when the error dialog's second callback shakes the photo-tip
     * icon.
     */
    private val shakeAnim: Animation by lazy {
        AnimationUtils.loadAnimation(
            this@EasyPhotosActivity,
            R.anim.anim_shake
        )
    }
    /**
     * Both read and write storage must be granted before the gallery opens. The same list is
     * checked again after request code 14 returns, after a denied request, and before any album
     * refresh.
     */
    private val storagePermissionList by lazy {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
    /**
     * Checked and requested together by checkCameraPermission before the capture intent is built.
     */
    internal val cameraPermissionList by lazy {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
    /**
     * Number of faces found in the last checked photo. processPhoto resets it to 0 and fills it on
     * the IO dispatcher, and checkFaceCountAndGenerate compares it with the template's maximum. On
     * the no-face path it stays 0.
     */
    internal var faceCount = 0
    /**
     * Width-to-height ratio of the chosen photo, copied in processPhoto and passed on to both
     * generation routes.
     */
    private var ratio = 1f
    /**
     * Starts as true and is replaced by the template's value in initStoragePermission, after
     * openGallery has been called.
     */
    private var needFace = true
    private var onlyOneFace = false
    /**
     * A value of 1 marks a template that uses the reward ad on slot 6. Any other value uses the
     * free-count and ticket path and shows the remaining free count in onResume.
     */
    private var adFlag = 0
    /**
     * Filled either by a successful ticket consumption or by AdSuccessEvent, so it holds the id
     * from whichever of the two ran last.
     */
    internal var businessId = ""
    /**
     * Set on the first touch so that the banner request is made at most once per activity
     * instance, whether or not it succeeds.
     */
    private var adLoaded = false
    // 记录单张选中的照片
    private var selectedPhoto: Photo? = null

    /**
     * Set in isParamsValid. Reading it before that throws, because it is lateinit.
     */
    private lateinit var template: TemplateInfo
    private var photoTipDialog: GotItDialog? = null
    /**
     * Counts failed face checks in a row. It is incremented in showPhotoErrorDialog and reset to 0
     * when a photo passes in checkFaceCountAndGenerate.
     */
    private var faceDialogTime = 0
    /**
     * Temp file handed to the camera on Android P and earlier. It is deleted on cancel and may be
     * renamed after capture.
     */
    private var cameraFile: File? = null

    /** The screen's views (BaseActivity's binding), also for the picker's split-out actions. */
    internal val binding: ActivityEasyPhotosBinding
        get() = mBinding

    override fun isParamsValid(savedInstanceState: Bundle?): Boolean {
        // Without the serialized template the lookup yields null and the screen reports invalid
        // parameters. The cast throws if the extra holds a different Serializable type.
        val serializableExtra = intent.getSerializableExtra(templateKey) ?: return false
        template = serializableExtra as TemplateInfo
        adFlag = template.adFlag
        return true
    }

    private fun initBinding() {

        // This runs only after storage access has been granted, so the permission guide overlay is
        // hidden.
        binding.rlPermissionsView.hide()

        binding.galleryLayout.initLayout()
        binding.galleryLayout.setActivity(this)
        // With detection enabled, the face album loader is used instead of the plain one.
        if (DetectionSettings.isDetectEnabled()) {
            binding.galleryLayout.loadFaceAlbum(this)
        } else {
            binding.galleryLayout.loadAlbum(this)
        }
        // Mode 0 is used only when the template needs a face and detection is enabled. For
        // example, needFace true with detection off gives mode 1.
        binding.galleryLayout.setAlbumMode(if (needFace && DetectionSettings.isDetectEnabled()) 0 else 1)

        // Every click stores the photo in selectedPhoto first, because the ticket and ad callbacks
        // later read the field instead of a parameter.
        binding.galleryLayout.selectPhotoListener = { photo, clickType ->

            // 记录单张选中的照片
            selectedPhoto = photo

            when (clickType) {

                1 -> {
                    AnalyticsReporter.reportGalleryRecommendFaceClick()
                }

                2 -> {
                    AnalyticsReporter.reportGalleryRecommendDemoClick()
                }
                3 -> {
                    AnalyticsReporter.reportGalleryAllMoreClick()
                }
            }

            if (clickType == 2) {
                // Demo photos (click type 2) skip the privacy confirmation. Every other click goes
                // through PrivacyService.confirmPhotoUse, whose callback runs the same ticket
                // check.
                checkTicketsForPhoto(photo)
            } else {
                PrivacyService.confirmPhotoUse(this) { checkTicketsForPhoto(photo) }
            }

        }
        // Initial camera action. The permission-result handlers may later replace it with one that
        // opens the app settings.
        binding.galleryLayout.cameraClickListener = {
            checkCameraPermission(11)
        }
        // The MMKV flag is written right after the tip is shown, so the counting-down tip appears
        // once per install.
        if (!MmkvUtils.getBoolean("photo_tip_show_tag")) {
            showPhotoTipDialog(true)
            MmkvUtils.putBoolean("photo_tip_show_tag", true)
        }
    }

    private fun openGallery() {
        // initBinding runs only from the PrivacyService callback, so the gallery is not built
        // until that access step completes.
        PrivacyService.requestGalleryAccess(this) { initBinding() }
    }

    /**
     * Runs either directly from initData or from the permission dialog's agree action. If storage
     * is missing it shows the guide overlay and still goes on to register for events and preload
     * ads.
     */
    private fun initStoragePermission() {
        //判断是否拥有对照片的读写权限
        if (PermissionHelper.checkPermissions(this, *storagePermissionList)) {
            openGallery()
        } else {
            // 权限未打开 显示引导界面
            binding.rlPermissionsView.show()
        }
        val data = HashMap<String, String>()
        data["materialName"] = template.titleFromTemplate
        data["ttid"] = template.templateCode
        AnalyticsReporter.reportPhotoMaterialShow(data)

        // Registering here, rather than in initData, means the subscribers below receive nothing
        // if the user refuses the permission dialog.
        EventBus.getDefault().register(this)
        // needFace and onlyOneFace are read after openGallery is called, so anything that runs
        // synchronously inside it still sees their field defaults; adFlag is already set in
        // isParamsValid.
        needFace = template.needFace()
        onlyOneFace = template.onlyOneFace

        // The interstitial on slot 3 is always preloaded. The reward ad on slot 6 is preloaded
        // only for adFlag 1, which is the slot that the isAdLoaded(6) checks read.
        InterstitialAdManager.loadAd(application, 3)
        if (adFlag == 1) {
            RewardAdManager.preloadAd(
                this,
                6
            )
        }
    }

    private fun setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A status bar color of 0 is treated as unset, and colorPrimaryDark is tested instead.
            // Only a light color switches the status bar to its dark setting.
            val statusBarColor = window.statusBarColor
            if (ColorUtils.isLightColor(
                    if (statusBarColor == 0) ContextCompat.getColor(this, R.color.colorPrimaryDark) else statusBarColor
                )
            ) {
                SystemUtils.getInstance().setStatusBarDark(this, true)
            }
        }
    }

    private fun hideActionBar() {
        supportActionBar?.hide()
    }

    private fun schedulePreviewSetup() {
        // Posting to llPreview delays setup until the view has been attached and laid out.
        binding.llPreview.post {
            setupPreview()
        }
    }

    private fun setupPreview() {
        // The preview view is added as a lifecycle observer before launchLoad, so it receives the
        // activity's lifecycle callbacks during loading.
        lifecycle.addObserver(
            binding.previewCompareView
        )

        binding.previewCompareView.setData(
            template.getTemplateFlag(),
            template.showImg,
            template.iconFromTemplate,
            template.previewurl,
            template.ratio
        )
        binding.previewCompareView.launchLoad()
    }

    private fun checkTicketsAndProceed(needAd: Boolean) {
        // Skips the network query when the screen is already closing, because its callbacks would
        // show dialogs on a finishing activity.
        if (isFinishing) return
        // Queries the ticket count first. A positive count leads to one consumption call, zero
        // shows the no-tickets dialog, and failures are reported by toast.
        AppRouterMgr.getInstance().getTicketNum(
            WeakReference(this),
            { ticketNum ->
                if (ticketNum > 0) {
                    // The business id is stored before either branch runs, so both the ad event
                    // and the generation step can read it.
                    AppRouterMgr.getInstance().ticketsConsumption(
                        WeakReference(this),
                        "",
                        1,
                        -4,
                        { consumedBusinessId: String ->
                            businessId = consumedBusinessId
                            if (needAd) {
                                // No photo is passed along here. showAdSuccessEnterEdit later
                                // reads selectedPhoto when AdSuccessEvent arrives.
                                RewardAdManager.showAd(this, 6, template.templateCode)
                            } else {
                                // Works on selectedPhoto, the photo last clicked in the gallery,
                                // and not on a parameter.
                                checkFaceCountAndGenerate(selectedPhoto)
                            }
                        },
                        { errorMsg: String ->
                            ToastHelper.showToast(this, errorMsg)
                        }
                    )
                } else {
                    AppRouterMgr.getInstance().showNoTicketsDialog(this)
                }
            },
            { code, errorMessage ->

                // 100002: 需要登录
                if (code == 100002) {
                    ToastHelper.showToast(this, "请先登录")
                    AppRouterMgr.getInstance().goLogin(this)
                } else {
                    ToastHelper.showToast(this, "获取使用券失败")
                }
            }
        )?.let { compositeDisposable.add(it) }
    }


    /**
     * Returns true once the no-face path has handed off to the ticket check. It returns false when
     * the face check runs asynchronously, so the result does not say whether generation happened.
     */
    private fun processPhoto(
        photo: Photo,
    ): Boolean {
        AnalyticsReporter.reportPhotoMaterialClick(
            template.titleFromTemplate,
            template.templateCode,
            HashMap()
        )
        // Clears the previous photo's face count, so that a no-face template reaches
        // checkFaceCountAndGenerate with 0.
        faceCount = 0
        ratio = photo.ratio

        // 判断是否需要人脸
        if (!needFace) {
            // For example, with adFlag 1, a template that has not been rewarded and a loaded
            // slot-6 ad, needAd is true. Any other adFlag gives false.
            val needAd = if (adFlag == 1) {
                !RewardAdManager.isTtidRewarded(template.templateCode) &&
                        RewardAdManager.isAdLoaded(6)

            } else {
                false
            }

            checkTicketsAndProceed(needAd)
            return true
        } else {
            // Runs in lifecycleScope, so it is cancelled if the activity is destroyed. Only
            // getFaceCount runs on IO, and the dialogs and navigation run on the main thread.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    faceCount = viewModel.getFaceCount(photo.path)
                }

                // Each failure reports its reason with the next attempt number, then shows the
                // error dialog, which advances faceDialogTime.
                if (faceCount <= 0) {
                    // The attempt number is faceDialogTime + 1 because showPhotoErrorDialog increments
                    // the counter only afterwards.
                    AnalyticsReporter.reportFaceDetectLaunch(
                        "noface",
                        (faceDialogTime + 1).toString()
                    )
                    showPhotoErrorDialog(
                        getString(R.string.no_human_in_picture),
                    )
                } else if (onlyOneFace && faceCount > 1) {
                    AnalyticsReporter.reportFaceDetectLaunch(
                        "over",
                        (faceDialogTime + 1).toString()
                    )

                    showPhotoErrorDialog(
                        getString(R.string.too_many_faces_tip),
                    )
                } else if (faceCount == 1 && !GenerateRouterMgr.getInstance()
                        .checkPictureCanUse(photo.path)
                ) {

                    // Exactly one face was found, but GenerateRouterMgr rejects the picture, so
                    // this is reported with the same "noface" reason.
                    AnalyticsReporter.reportFaceDetectLaunch(
                        "noface",
                        (faceDialogTime + 1).toString()
                    )
                    showPhotoErrorDialog(
                        getString(R.string.select_face_error)
                    )
                } else {
                    // Reward-ad templates that have not been rewarded leave here for the ticket
                    // step. That step passes whether the ad is loaded and skips the minimum face
                    // size check below.
                    val needAd = if (adFlag == 1) {
                        !RewardAdManager.isTtidRewarded(template.templateCode)
                    } else false
                    if (needAd) {
                        checkTicketsAndProceed(RewardAdManager.isAdLoaded(6))
                        return@launch
                    }
                    if (faceCount == 1) {
                        // The single face must pass viewModel's minimum-size check with threshold
                        // argument 96. Otherwise the small-face error is shown.
                        if (viewModel.imageFaceMinSize(photo.path, 96)) {
                            checkFaceCountAndGenerate(photo)
                        } else {
                            AnalyticsReporter.reportFaceDetectLaunch(
                                "small",
                                (faceDialogTime + 1).toString()
                            )
                            showPhotoErrorDialog(
                                getString(R.string.bg_select_face_error_min_face_size)
                            )
                        }
                    } else {
                        // Photos with several faces go on without the size check.
                        // checkFaceCountAndGenerate decides whether a face must be chosen.
                        checkFaceCountAndGenerate(photo)
                    }
                }
            }

        }
        return false
    }

    /**
     * Shared final step for the direct path, the ticket path and the reward-ad event. A null
     * photo, possible when selectedPhoto was never set, ends it silently.
     */
    internal fun checkFaceCountAndGenerate(photo: Photo?) {
        if (photo == null) return
        AnalyticsReporter.reportFaceDetectLaunch(
            "success",
            (faceDialogTime + 1).toString()
        )
        // Resetting the attempt counter restarts the three-step dialog cycle in showPhotoErrorDialog.
        faceDialogTime = 0
        // Without an extend bean the maximum is 0, and 0 turns off the face selection screen.
        val faceMax =
            template.getTemplateExtendBean()?.maxFace.orZero()
        if (needFace && faceMax > 0) {
            // For example, with maxFace 2, a photo with 3 faces opens the selection screen, while
            // 2 faces goes straight to generation.
            if (faceCount > 1 && faceCount > faceMax) {
                // The third argument is width over height. For example, a 1080×1440 photo gives
                // 0.75.
                GenerateRouterMgr.getInstance().goSelectFaceActivity(
                    this,
                    photo,
                    photo.width * 1f / photo.height,
                    photo.width.toFloat(),
                    template,
                    faceCount
                )
                return
            }
        }
        generateWithPhoto(photo)
    }

    /**
     * A remaining free count of 0 or below counts as exhausted.
     */
    private fun isFreeTicketExhausted() =
        AppRouterMgr.getInstance().doTemplateRemainFreeCount <= 0

    /**
     * Ticket handling runs up front only when free uses are exhausted on a template that is not a
     * reward-ad template. Otherwise processPhoto decides.
     */
    internal fun checkTicketsForPhoto(photo: Photo) {
        // 免费次数为0 进行兜底
        if (isFreeTicketExhausted() && adFlag != 1) {
            AppRouterMgr.getInstance().getTicketNum(
                WeakReference(this),
                { ticketNum ->
                    if (ticketNum > 0) {
                        // This branch is reached only with adFlag not equal to 1, so isRewarded is
                        // true here and the unlock dialog is what runs processPhoto.
                        val isRewarded = if (adFlag == 1) {
                            RewardAdManager.isTtidRewarded(template.templateCode) || !RewardAdManager.isAdLoaded(
                                6
                            )
                        } else true
                        if (adFlag != 1 || isRewarded) {
                            // processPhoto runs only from the unlock dialog's callback, after the
                            // user agrees to spend a ticket.
                            AppRouterMgr.getInstance().showUnLockForTickets(this) {
                                processPhoto(photo)
                            }
                        } else {
                            processPhoto(photo)
                        }
                    } else {
                        AppRouterMgr.getInstance().showNoTicketsDialog(this)
                    }
                },
                { code, errorMessage ->
                    // 100002: 需要登录
                    if (code == 100002) {
                        ToastHelper.showToast(this, "请先登录")
                        AppRouterMgr.getInstance().goLogin(this)
                    } else {
                        ToastHelper.showToast(this, "获取使用券失败")
                    }
                }
            )?.let { compositeDisposable.add(it) }
        } else {
            // Free uses remain, or the template uses the reward ad.
            processPhoto(photo)
        }
    }

    /**
     * Wraps the single photo in a list because both generation routes take a list of photos.
     */
    private fun generateFromPhoto(photo: Photo) {
        val photos = arrayListOf<Photo>()
        photos.add(photo)
        var isAllowAgeChange = 0
        var isAllowGenderChange = 0
        // Age and gender changes stay at 0 unless the template's extend bean has a peopleChange
        // entry.
        template.getTemplateExtendBean()?.peopleChange?.let { peopleChange ->
            isAllowAgeChange = peopleChange.isAllowAgeChange
            isAllowGenderChange = peopleChange.isAllowGenderChange
        }
        // The photo is saved to the recent list before navigation, and the gallery refresh follows
        // after a delay.
        updatePhotoList(photos)
        // Templates that support face fusion take the fusion route, which receives the title and
        // rule instead of the age and gender flags.
        if (GenerateRouterMgr.getInstance().supportFaceFusion(template)) {
            GenerateRouterMgr.getInstance().goGenerateFaceFusion(
                this,
                photos,
                template.titleFromTemplate,
                template.groupCode,
                template.templateCode,
                template.templateRule,
                ratio,
                false
            )
        } else {
            GenerateRouterMgr.getInstance().goGenerate(
                this,
                photos,
                template.groupCode,
                template.templateCode,
                isAllowAgeChange,
                isAllowGenderChange,
                ratio,
                false
            )
        }
    }


    /**
     * Resumes the reward-ad branch of checkTicketsAndProceed. The event's business id replaces the
     * one stored from ticket consumption.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showAdSuccessEnterEdit(event: AdSuccessEvent) {
        businessId = event.businessId
        checkFaceCountAndGenerate(selectedPhoto)
    }

    companion object {
        /**
         * Weak reference to the live picker instance. It is set in initData and used by the launch
         * methods to finish an open instance first.
         */
        private var activityRef: WeakReference<Activity>? = null
        private const val showImgKey = "showImg"
        private const val iconFromTemplateKey = "iconFromTemplate"
        private const val previewUrlKey = "previewUrl"
        private const val templateCodeKey = "template_code"
        private const val ratioKey = "ratio"
        private const val needFaceKey = "needFace"
        private const val adFlagKey = "adFlag"
        private const val onlyOneFaceKey = "only_one_face"
        /**
         * The only extra that isParamsValid reads.
         */
        private const val templateKey = "template"

        /**
         * Starts the picker for a result, finishing any picker instance still referenced by
         * activityRef so that only one stays open.
         */
        @JvmStatic
        fun launch(
            activity: Activity,
            requestCode: Int,
            showImg: String,
            iconFromTemplate: String,
            previewUrl: String,
            ratio: Float,
            needFace: Boolean,
            onlyOneFace: Boolean,
            adFlag: Int,
            ttid: String
        ) {
            // The reference is weak, so an instance that has already been collected is skipped.
            if (activityRef != null && activityRef?.get() != null) {
                activityRef?.get()?.finish()
            }
            Intent(activity, EasyPhotosActivity::class.java).let {
                it.putExtra(showImgKey, showImg)
                it.putExtra(iconFromTemplateKey, iconFromTemplate)
                it.putExtra(previewUrlKey, previewUrl)
                it.putExtra(ratioKey, ratio)
                it.putExtra(templateCodeKey, ttid)
                it.putExtra(needFaceKey, needFace)
                it.putExtra(adFlagKey, adFlag)
                it.putExtra(onlyOneFaceKey, onlyOneFace)
                activity.startActivityForResult(it, requestCode)
            }
        }

        /**
         * Passes the whole template under templateKey, which is the extra isParamsValid reads. It
         * starts the activity without a request code.
         */
        @JvmStatic
        fun launchTemplate(
            activity: Activity, template: TemplateInfo,
        ) {
            Intent(activity, EasyPhotosActivity::class.java).let {
                it.putExtra(templateKey, template)
                activity.startActivity(it)

            }
        }

        /**
         * Same extras as launch, but the result is delivered to the framework Fragment.
         */
        @JvmStatic
        fun launchFromFragment(
            fragment: Fragment,
            requestCode: Int,
            showImg: String,
            iconFromTemplate: String,
            previewUrl: String,
            ratio: Float,
            needFace: Boolean,
            onlyOneFace: Boolean,
            adFlag: Int,
            ttid: String
        ) {
            if (activityRef != null && activityRef?.get() != null) {
                activityRef?.get()?.finish()
            }
            Intent(fragment.activity, EasyPhotosActivity::class.java).let {
                it.putExtra(showImgKey, showImg)
                it.putExtra(iconFromTemplateKey, iconFromTemplate)
                it.putExtra(previewUrlKey, previewUrl)
                it.putExtra(ratioKey, ratio)
                it.putExtra(templateCodeKey, ttid)
                it.putExtra(needFaceKey, needFace)
                it.putExtra(adFlagKey, adFlag)
                it.putExtra(onlyOneFaceKey, onlyOneFace)
                fragment.startActivityForResult(it, requestCode)
            }
        }

        /**
         * Same extras as launch, built from the fragment's context, with the result delivered to
         * the AndroidX Fragment.
         */
        @JvmStatic
        fun launchFromSupportFragment(
            fragment: androidx.fragment.app.Fragment,
            requestCode: Int,
            showImg: String,
            iconFromTemplate: String,
            previewUrl: String,
            ratio: Float,
            needFace: Boolean,
            onlyOneFace: Boolean,
            adFlag: Int,
            ttid: String
        ) {
            if (activityRef != null && activityRef?.get() != null) {
                activityRef?.get()?.finish()
            }
            Intent(fragment.context, EasyPhotosActivity::class.java).let {
                it.putExtra(showImgKey, showImg)
                it.putExtra(iconFromTemplateKey, iconFromTemplate)
                it.putExtra(previewUrlKey, previewUrl)
                it.putExtra(ratioKey, ratio)
                it.putExtra(templateCodeKey, ttid)
                it.putExtra(needFaceKey, needFace)
                it.putExtra(adFlagKey, adFlag)
                it.putExtra(onlyOneFaceKey, onlyOneFace)
                fragment.startActivityForResult(it, requestCode)
            }
        }

    }


    /**
     * Every touch calls loadBannerAd, but only the first one triggers a request because of the
     * adLoaded flag.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        loadBannerAd()
        return super.dispatchTouchEvent(ev)
    }



    private fun loadBannerAd() {
        if (adLoaded) {
            return
        }
        // Set before the request so that touches arriving while the load is in flight do not start
        // a second one.
        adLoaded = true
        AdsMgr.getInstance().loadBannerAds(
            this,
            2,
            {
                // On success the ad view replaces anything already in the container and makes it
                // visible.
                findViewById<FrameLayout>(R.id.fl_ad_root)!!.apply {
                    removeAllViews()
                    addView(it)
                    visibility = View.VISIBLE
                }

            },
            {
                // On failure the container is hidden, so it takes up no space.
                findViewById<FrameLayout>(R.id.fl_ad_root)!!.visibility = View.GONE
            }
        )
    }



    /**
     * Saves the photos in the view model and then refreshes the recent row 400 ms later through
     * refreshGalleryDelayed.
     */
    private fun updatePhotoList(photo: List<Photo>) {
        lifecycleScope.launch {
            viewModel.saveRecentPhotos(photo)
            refreshGalleryDelayed()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 14 checks storage access again and either opens the gallery or shows the
        // guide overlay. It returns before any camera handling.
        if (requestCode == 14) {
            //判断是否拥有对照片的读写权限
            if (PermissionHelper.checkPermissions(this, *storagePermissionList)) {
                // 跳转到相册选取界面
                openGallery()
            } else {
                binding.rlPermissionsView.show()
            }
            return
        }
        //点击了“取消”
        if (resultCode == Activity.RESULT_CANCELED && 11 == requestCode) {
            // A cancelled capture leaves the empty temp file behind, so it is deleted.
            if (cameraFile != null && cameraFile!!.exists()) {
                cameraFile?.delete()
                cameraFile = null
            }
            // With camera detection configured, cancelling the camera closes the whole picker.
            if (PickerConfig.isDetectCamera) {
                finish()
            }
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // 拍照完毕
        if (11 == requestCode) {
            // On Android 10 and later the photo was written to the MediaStore URI. Earlier
            // versions use the temp file, which must still exist.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                onCameraResultForQ()
            } else {
                if (cameraFile != null && cameraFile!!.exists()) {
                    onCameraResult()
                }
            }
        }
    }

    /**
     * 拍照完成后，重命名拍照得到的图片并刷新图库
     */
    private fun onCameraResult() {
        // Builds a name such as IMG_ followed by a timestamp in yyyyMMdd_HH_mm_ss format and .jpg,
        // in the same folder as the temp file.
        val newName = String.format("IMG_%s.jpg",
            SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).let {
                it.format(Date())
            }
        )
        val newFile = File(cameraFile!!.parentFile, newName)
        // If a file with that name already exists or the rename fails, cameraFile keeps pointing
        // at the original temp file.
        if (!newFile.exists() && cameraFile!!.renameTo(newFile)) {
            cameraFile = newFile
        }

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // inJustDecodeBounds reads only the image header into options. No pixel data is decoded.
        BitmapFactory.decodeFile(cameraFile!!.absolutePath, options)

        scanAndRefreshGallery(cameraFile)
    }

    /**
     * Reads the photo back through the URI that launchCamera stored. A null result is logged and
     * nothing is refreshed.
     */
    private fun onCameraResultForQ() {
        val cameraPhoto = viewModel.getPhoto(cameraImageUri)
        if (cameraPhoto == null) {
            Log.e("easyPhotos", "onCameraResultForQ() -》photo = null")
            return
        }
        scanAndRefreshGallery(File(cameraPhoto.path))
    }

    /**
     * Starts the media scan, then waits 200 ms before reloading both the album and the recent
     * photos.
     */
    private fun scanAndRefreshGallery(file: File?) {
        MediaScanner.scanFile(this, file)
        lifecycleScope.launch {
            delay(200)
            binding.galleryLayout.refreshAlbum()

            // 刷新图库
            binding.galleryLayout.refreshRecentPhotos()
        }
    }



    /**
     * URI that the camera writes to on Android 10 and later. launchCamera sets it and
     * onCameraResultForQ reads it.
     */
    private var cameraImageUri: Uri? = null
    private fun launchCamera(requestCode: Int) {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //判断是否有相机
        val componentName = captureIntent.resolveActivity(packageManager)
        // A null component means no app handles ACTION_IMAGE_CAPTURE, so only a toast is shown.
        if (componentName != null) {
            // 创建保存图片的文件
            var photoFile: File?
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // On Android 10 and later the output goes to a URI from the view model, and the
                // camera app is given write access to it.
                cameraImageUri = viewModel.createImageUri()
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                // On earlier versions a temp file is created and shared through
                // FileProviderHelper. The file must exist before the camera starts.
                photoFile = viewModel.createCameraTempImageFile()
                cameraFile = photoFile
                if (photoFile != null && photoFile.exists()) {
                    val uri = FileProviderHelper.getUri(this, cameraFile)
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                } else {
                    ToastHelper.showToastRes(
                        this,
                        R.string.camera_temp_file_error_easy_photos
                    )
                    // Without a usable temp file the camera is not started.
                    return
                }
            }
            startActivityForResult(captureIntent, requestCode)
        } else {
            ToastHelper.showToastRes(this, R.string.msg_no_camera_easy_photos)
        }
    }

    override fun initData() {
        // Stored first, so that a later launch call can finish this instance.
        activityRef = WeakReference(this)
        hideActionBar()
        setupStatusBar()
        // Only read access decides whether the explanation dialog appears. initStoragePermission
        // then checks read and write together.
        if (PermissionChecker.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            PermissionDialog(
                this,
                "为了让您能够选择照片制作，ExampleApp需要获取您的相册权限。",
                "同意"
                , { initStoragePermission() }, "拒绝"
            ) {
                // Refusing the dialog closes the picker.
                finish()
            }.show()
        } else {
            initStoragePermission()
        }
    }


    private var photoErrorDialog: PhotoErrorDialog? = null
    /**
     * Shows the face-check error and advances the attempt counter. The flags follow a three-step
     * cycle: attempt 1 gives false and false, attempt 2 gives true and false, attempt 3 gives
     * false and true, and attempt 4 starts over.
     */
    private fun showPhotoErrorDialog(
        text: String,
    ) {
        if (isFinishing) return
        faceDialogTime++
        if (photoErrorDialog == null) {
            // The dialog is built once with the camera and shake callbacks. Later errors only
            // update its text and flags.
            photoErrorDialog = PhotoErrorDialog(this, text, faceDialogTime % 3 == 2,
                faceDialogTime % 3 == 0,
                { checkCameraPermission(11) }) {
                binding.ivPhotoTip.startAnimation(shakeAnim)
            }
        } else {
            photoErrorDialog?.updateContent(
                text, faceDialogTime % 3 == 2,
                faceDialogTime % 3 == 0
            )
        }
        photoErrorDialog?.show()
    }



    /**
     * The dialog is created once and reused. The countdown flag is true for the first-run tip and
     * false when the user taps the tip icon.
     */
    internal fun showPhotoTipDialog(needCountDown: Boolean) {
        if (isFinishing) return
        if (photoTipDialog == null) {
            photoTipDialog = GotItDialog(this@EasyPhotosActivity)
        }
        photoTipDialog?.setNeedCountDown(needCountDown)
        photoTipDialog?.show()
    }


    /**
     * Disposes pending ticket queries and unregisters from events before releasing the banner slot
     * 2 and calling through to the superclass.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        EventBus.getDefault().unregister(this)
        GenerateRouterMgr.getInstance().releaseCommonAiCheckMgr()
        findViewById<FrameLayout>(R.id.fl_ad_root)!!.removeAllViews()
        AdsMgr.getInstance().releaseAd(2)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 12 handles storage and 11 handles the camera. Any other code is ignored
        // here.
        when (requestCode) {
            12 -> {
                PermissionHelper.handleRequestResult(
                    this,
                    permissions,
                    grantResults,
                    object : PermissionHelper.PermissionResultCallback {
                        override fun onSuccess() {
                            // 跳转到相册选取界面
                            openGallery()
                        }

                        override fun onPermanentlyDenied() {
                            // The guide text changes, and tapping the overlay now opens the app
                            // settings page.
                            binding.tvPermission.setText(R.string.permissions_die_easy_photos)
                            // 跳转到系统设置去打开权限
                            binding.rlPermissionsView.setOnClickListener(object : View.OnClickListener {
                                // Taps within 500 ms of the previous accepted tap are ignored.
                                private var lastClickTime = 0L
                                override fun onClick(v: View) {
                                    val now = System.currentTimeMillis()
                                    if (now - lastClickTime > 500L) {
                                        lastClickTime = now
                                        SettingsHelper.openAppSettings(this@EasyPhotosActivity, packageName)
                                    }
                                }
                            })
                        }

                        override fun onDenied() {
                            binding.tvPermission.setText(R.string.permissions_again_easy_photos)
                            binding.rlPermissionsView.setOnClickListener {
                                // Tapping only checks again; it does not request the permission a
                                // second time.
                                if (PermissionHelper.checkPermissions(
                                        this@EasyPhotosActivity,
                                        *storagePermissionList
                                    )
                                ) {
                                    // 跳转到相册选取界面
                                    openGallery()
                                }
                            }
                        }
                    })
            }

            11 -> PermissionHelper.handleRequestResult(
                this, permissions, grantResults,
                object :
                    PermissionHelper.PermissionResultCallback {
                    // Retries the camera right away and restores the normal camera action.
                    override fun onSuccess() {
                        // Persistent permission obtained
                        checkCameraPermission(11)

                        binding.galleryLayout.cameraClickListener = { checkCameraPermission(11) }
                    }

                    override fun onPermanentlyDenied() {
                        // Permanent refusal
                        Toast.makeText(
                            this@EasyPhotosActivity,
                            R.string.permissions_again_easy_photos,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Opens the settings page now, and the camera tile keeps opening it on
                        // later taps.
                        SettingsHelper.openAppSettings(
                            this@EasyPhotosActivity,
                            packageName
                        )
                        binding.galleryLayout.cameraClickListener = {
                            SettingsHelper.openAppSettings(this@EasyPhotosActivity, packageName)
                        }
                    }

                    // A single denial leaves the camera tile asking again on the next tap.
                    override fun onDenied() {
                        //仅此一次拒绝
                        binding.galleryLayout.cameraClickListener = { checkCameraPermission(11) }
                    }
                })

        }
    }

    override fun onResume() {
        super.onResume()

        // Read on every resume, so the free-use count updates after returning from generation.
        // Reward-ad templates hide it.
        if (adFlag != 1) {
            binding.remainTickets.show()
            binding.remainTickets.text = "该模板今日免费使用次数：" +
                    AppRouterMgr.getInstance().doTemplateRemainFreeCount + "次"
        } else {
            binding.remainTickets.hide()
        }
    }


    /**
     * If the permissions are already granted, the camera starts unless the view model reports it
     * cannot be used. Otherwise the camera tile is switched to open the app settings.
     */
    internal fun checkCameraPermission(requestCode: Int) {
        if (PermissionHelper.checkAndRequestPermissions(this, *cameraPermissionList)) {
            if (!this.viewModel.cameraIsCanUse()) {
                return
            }
            try {
                launchCamera(requestCode)
            } catch (ex: Exception) {
                // Failures while building or starting the capture intent are printed and otherwise
                // ignored.
                ex.printStackTrace()
            }
        } else {
            binding.galleryLayout.cameraClickListener = {
                SettingsHelper.openAppSettings(this, packageName)
            }
        }
    }


    private fun generateWithPhoto(photo: Photo) {
        // The digital-human page (DIDActivity.goGallery) opens the picker with a template that has
        // no code: the photo goes back to that page, which keeps it in its own photo list.
        if (template.templateCode.isEmpty()) {
            EventBus.getDefault().post(DIDPhotoSelect(photo.uri, photo.path, photo.width, photo.height))
            finish()
            return
        }
        generateFromPhoto(photo)
    }

    /**
     * Switches to the main thread before touching the views, and waits 400 ms before refreshing
     * the recent photos.
     */
    internal suspend fun refreshGalleryDelayed() {
        withContext(Dispatchers.Main) {
            delay(400)
            binding.galleryLayout.refreshRecentPhotos()
        }
    }

    override fun initView() {

    }

    override fun initObserver() {
    }

    override fun initListener() {
        // Back taps within 500 ms of the previous accepted tap are ignored.
        binding.ivBack.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime > 500L) {
                    lastClickTime = now
                    finish()
                }
            }
        })
        binding.ivPhotoTip.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime > 500L) {
                    lastClickTime = now
                    showPhotoTipDialog(false)
                }
            }
        })

        // Preview setup is posted from here, so it runs after the views have been laid out.
        schedulePreviewSetup()
    }

    /**
     * Reloads the album only while storage access is granted. Without it the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePhotos(updatePhotosEvent: RefreshPhotosEvent?) {
        //判断是否拥有对照片的读写权限
        if (!PermissionHelper.checkPermissions(this, *storagePermissionList)) return
        binding.galleryLayout.refreshAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRecentPhotos(updatePhotosEvent: RecentPhotosUpdatedEvent) {
        updatePhotoList(updatePhotosEvent.photos)
    }
}
