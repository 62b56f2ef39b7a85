/*
 * Hosts the page that applies one template to the user's first chosen photo, shows progress while
 * the result is made, and then hands the result to the share screen. All inputs arrive through the
 * argument bundle built by newInstance and are read back lazily. onViewCreated loads the template
 * list, finds the entry matching templateCode, and passes it to bindTemplate. bindTemplate picks
 * one of four generation paths, and resolveEditedFileId and resolveEditedFileIdAsync must follow
 * the same branch order to get the result file id from that path. Every path reports back through
 * showProgress and showMakeFailure, and onDestroy releases the views, the banner ad slot and the
 * EventBus registration.
 */
package com.evvozo.facee.generate.comic.newcomic

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import appconfig.AppConfigProvider
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.api.TemplateApi
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.ComicErrorHandler
import com.evvozo.facee.generate.comic.FaceImageUtils
import com.evvozo.facee.generate.comic.newcomic.localmix.LocalMixController
import com.evvozo.facee.generate.comic.newcomic.remotemake.RemoteMakeController
import com.evvozo.facee.generate.comic.share.CommonShareActivity
import com.evvozo.facee.generate.databinding.BgFragmentComicNewBinding
import com.evvozo.facee.router.AdsMgr
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.tools.ConfirmDialog
import com.evvozo.facee.tools.applyRoundRipple
import com.evvozo.facee.tools.isImageFile
import com.evvozo.palette.bean.Template
import com.velnonex.rxlifehelper.e
import common.CancelAdEvent
import common.RatingPrompt
import imageloader.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracking.Analytics
import java.lang.ref.WeakReference

/**
 * Must be created through newInstance, because every argument reader uses requireArguments and
 * throws if no bundle was set.
 */
class NewComicFragment : Fragment() {
    companion object Factory {
        /**
         * 创建带参数的实例
         * @param imgUris 原始图片列表
         */
        fun newInstance(
            groupCode: String,
            imgUris: ArrayList<Photo>,
            templateCode: String,
            isAllowAgeChange: Int,
            isAllowGenderChange: Int,
            ratio: Float,
            isSmartCrop: Boolean,
            businessId: String,
            isAdTemplate: Boolean
        ): Fragment {
            // These keys must match the strings used by the lazy fields and the read* helpers
            // below, or those readers get defaults or null.
            val bundle = Bundle()
            bundle.putString("groupCode", groupCode)
            bundle.putSerializable("imgUris", imgUris)
            bundle.putString("templateCode", templateCode)
            bundle.putInt("isAllowAgeChange", isAllowAgeChange)
            bundle.putInt("isAllowGenderChange", isAllowGenderChange)
            bundle.putFloat("ratio", ratio)
            bundle.putBoolean("isSmartCrop", isSmartCrop)
            bundle.putString("businessId", businessId)
            bundle.putBoolean("isAdTemplate", isAdTemplate)
            val fragment = NewComicFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: BgFragmentComicNewBinding
    /**
     * Missing or null becomes an empty string, and an empty value makes requestTicketConsumption
     * return without calling the router.
     */
    private val businessId by lazy {
        requireArguments().getString("businessId") ?: ""
    }
    private val isAdTemplate by lazy {
        requireArguments().getBoolean("isAdTemplate")
    }

    /** 当前显示的模板（用于页面级功能埋点与提交逻辑） */
    private var template: Template? = null
    /**
     * Set from the first element of imgUris in loadTemplateData, and guarded before every use with
     * !!.
     */
    private var photo: Photo? = null

    /** 用户是否已提交（用于退出拦截逻辑） */
    private var submitted: Boolean = false
    /** 图片 make 控制器 */
    private var remoteMakeController: RemoteMakeController? = null
    /**
     * Created on first access, which only the AI-face path triggers through applyTemplate,
     * getFileId or fetchFileId. It touches binding, so it must not be accessed before
     * onCreateView.
     */
    private val localMixController: LocalMixController by lazy {
        LocalMixController().apply {
            init(this@NewComicFragment.activity, binding.editorView, readSmartCrop())
            setCallbacks(
                { progress, type -> showProgress(progress, type) },
                { needFinish -> showMakeFailure(needFinish) }
            )
        }
    }

    /**
     * Lazy caches its first result, so if the activity is absent on first access the dialog stays
     * null and handleExit finishes the activity directly from then on.
     */
    private val exitDialog: ConfirmDialog? by lazy {
        activity ?: return@lazy null
        val builder = ConfirmDialog.ConfirmDialogBuilder()

        builder
            .setTitle(getString(R.string.save_confirm))
            .setPositiveText(getString(R.string.txt_save))
            .setNegativeText(getString(R.string.retry))
            .setOnPositive {
                // 退出并保存结果
                Analytics.trackExitSave(
                    readGroupCode(),
                    template?.titleFromTemplate,
                    template?.templateCode,
                    "\u81ea\u7136",
                    if (Analytics.isDetailSwipeEnabled()) "\u8be6\u60c5\u9875\u4e0a\u4e0b\u6ed1\u52a8" else "\u8be6\u60c5\u9875\u672a\u6ed1\u52a8",
                    "\u76f8\u518c",
                    "1",
                )
                e {
                    // Guards the !! uses below; without a photo or template, saving just closes
                    // the page.
                    if (photo == null || template == null) { builder.activity.finish(); return@e }
                    // The suspending fetch runs first so that the synchronous resolveEditedFileId
                    // call below can read the id it produced.
                    val url = resolveEditedFileIdAsync()
                    startShareActivity(
                        photo!!.g(),
                        url,
                        template!!,
                        resolveEditedFileId(),
                        readAllowGenderChange() != 0 || readAllowAgeChange() != 0
                    )
                    builder.activity.finish()
                }
            }
            .setOnNegative {
                // 不保存，直接退出：
                Analytics.trackExitSave(
                    readGroupCode(),
                    template?.titleFromTemplate,
                    template?.templateCode,
                    "\u81ea\u7136",
                    if (Analytics.isDetailSwipeEnabled()) "\u8be6\u60c5\u9875\u4e0a\u4e0b\u6ed1\u52a8" else "\u8be6\u60c5\u9875\u672a\u6ed1\u52a8",
                    "\u76f8\u518c",
                    "0",
                )
                builder.activity.finish()
            }

        builder.build(requireActivity())
    }

    /**
     * Starts disabled and is enabled only between onActivityCreated and onDestroyView. System back
     * finishes the activity without tracking or the exit dialog, which only ivBack goes through.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BgFragmentComicNewBinding.inflate(inflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Registering with viewLifecycleOwner removes the callback automatically when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
        backPressedCallback.isEnabled = true
    }

    override fun onDestroyView() {
        // 视图销毁时停用返回回调
        backPressedCallback.isEnabled = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (businessId.isNotEmpty()) {
        }

        // Paired with the unregister in onDestroy, not onDestroyView, so the subscriber stays
        // registered while the view is gone.
        EventBus.getDefault().register(this)

        bindViewListeners() // 初始化视图点击监听
        // 在页面生命周期内启动协程
        e {
            loadTemplateData() // 加载模板信息
            val template = template
            val imageUri = photo
            // Template stays null when the fetch fails or no entry matches templateCode, and the
            // page closes instead of binding.
            if (template == null || imageUri == null) {
                activity?.finish()
                return@e
            }
            bindTemplate(template, imageUri) // 正式绑定 UI / Controller
            // requireContext throws once the fragment is detached, so the check runs first.
            if (context != null) {
                RatingPrompt.showIfNeeded(requireContext(), 10)
            }
        }
    }

    /**
     * Charges one unit under code 4 for the current businessId and ignores both the success and
     * the failure result.
     */
    private fun requestTicketConsumption() {
        // 调用扣减接口
        if (businessId.isEmpty()) return
        AppRouterMgr.getInstance().ticketsConsumption(
            WeakReference(requireActivity()),
            businessId,
            1L,
            4,
            {},
            {}
        )
    }

    override fun onDestroy() {
        // Slot 7 is the same slot loadBannerAd fills, so the container is cleared and that ad is
        // released together.
        binding.adContainer.removeAllViews()
        AdsMgr.getInstance().releaseAd(7)
        binding.aiFaceSelectView.release()
        binding.relationTemplateView.release()
        binding.editorView.release()
        binding.generateProgressView.release()
        remoteMakeController?.release()
        FaceImageUtils.clearCache(context)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        ComicSessionTracker.onPause()
    }

    /** 初始化视图点击监听 */
    private fun bindViewListeners() {
        binding.ivBack.apply {
            applyRoundRipple()
            setOnClickListener { handleExit() }
        }
        binding.ivShare.apply {
            applyRoundRipple()
            setOnClickListener { submitGeneration() }
        }
        // cartoon 风格下开放 feedback 入口
        if (Analytics.getStyle() == "cartoon" && isEditFeedbackEnabled()) {
            binding.ivCarToneFeedback.setVisibility(View.VISIBLE)
            binding.ivCarToneFeedback.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // 500ms 内的重复点击忽略
                    val now = System.currentTimeMillis()
                    // lastClickTime changes only on accepted clicks. For example, clicks at 1000
                    // and 1300 ms leave the second ignored, and a click at 1600 is accepted
                    // because 600 ms have passed since 1000.
                    if (now - lastClickTime < 500L) return
                    lastClickTime = now
                    // Does nothing until a template has loaded or while the fragment is detached.
                    val feedbackActivity = activity ?: return
                    val tmpl = template ?: return
                    FeedbackService.openDialog(feedbackActivity, tmpl.templateCode, photo?.g())
                }
            })
        } else {
            binding.ivCarToneFeedback.setVisibility(View.GONE)
        }
    }

    /**
     * 判断 edit_feedback 开关是否开启。
     */
    private fun isEditFeedbackEnabled(): Boolean {
        // Any exception or missing key yields null, and only a config value of exactly 1 turns the
        // switch on.
        return runCatching {
            AppConfigProvider.getConfig()?.data?.efficacyList?.get("edit_feedback")?.asInt
        }.getOrNull() == 1
    }

    /** 载入模板列表并定位当前模板 */
    private suspend fun loadTemplateData() {
        // If no code matches, indexOfFirst gives -1, the index lookup throws, and the catch stores
        // null just as it does for a network failure.
        template = try {
            val templates = TemplateApi.fetchTemplates(
                readGroupCode(),
                needCache = true
            ).data
            // The linear search runs on the IO dispatcher, and the result is read back after
            // withContext returns.
            val index = withContext(Dispatchers.IO) {
                templates.indexOfFirst { it.templateCode == readTemplateCode() }
            }
            templates[index]
        } catch (e: Exception) {
            null
        }
        // Only the first photo is used, here and for the original-image preview.
        photo = readImageUris()[0]
        photo?.let { binding.generateProgressView.setImageUrl(it.g()) }

        // 埋点：选中模板展示
        template?.let {
            Analytics.trackTemplateShow(
                readGroupCode(),
                it.titleFromTemplate,
                it.templateCode,
                "\u81ea\u7136",
                if (Analytics.isDetailSwipeEnabled()) "\u8be6\u60c5\u9875\u4e0a\u4e0b\u6ed1\u52a8" else "\u8be6\u60c5\u9875\u672a\u6ed1\u52a8",
                "\u76f8\u518c",
                if (FaceImageUtils.isRelationTemplate(template)) "yes" else "no",
                if (FaceImageUtils.isSmartCropTemplate(template)) "yes" else "no",
                if (FaceImageUtils.isAiFaceTemplate(template)) "yes" else "no"
            )
        }
    }

    /** 切换操作区可用状态；可用时长按显示原图 */
    private fun setOperateAreaEnabled(enable: Boolean) {
        // Only the age/gender path passes true, so long-press comparison exists only there.
        binding.flOperateArea.setOperateEnabled(enable)
        if (enable) {
            // The flag is true while the long press is held and false on release, which swaps the
            // visible view between ivImgOri and ivImg.
            binding.flOperateArea.setSingleFingerLongClick {
                if (it) {
                    // The original image is loaded once per fragment instance, and later presses
                    // only toggle visibility.
                    if (!originalShown) {
                        ImageLoader.loadImage(binding.ivImgOri, readImageUris().firstOrNull()?.g())
                        originalShown = true
                    }
                    binding.ivImgOri.visibility = View.VISIBLE
                    binding.ivImg.visibility = View.INVISIBLE
                    // Edit-start tracking fires on every press, not only the first.
                    Analytics.trackEditStart(
                        template?.titleFromTemplate,
                        template?.templateCode,
                        "\u81ea\u7136",
                        if (Analytics.isDetailSwipeEnabled()) "\u8be6\u60c5\u9875\u4e0a\u4e0b\u6ed1\u52a8" else "\u8be6\u60c5\u9875\u672a\u6ed1\u52a8"
                    )
                } else {
                    binding.ivImgOri.visibility = View.INVISIBLE
                    binding.ivImg.visibility = View.VISIBLE
                }
            }
        } else {
            binding.flOperateArea.setSingleFingerLongClick(null)
        }
    }

    // ========= 退出位 =========
    private var originalShown = false

    private fun handleExit() {
        Analytics.trackBackPress(
            template?.templateCode,
            template?.titleFromTemplate,
            binding.relationTemplateView.getEffectPos(),
            binding.editorView.isEdited(),
            binding.relationTemplateView.getBackgroundPos()
        )
        // After a submit, or without a dialog, leaving skips the save prompt.
        if (submitted || exitDialog == null) {
            activity?.finish()
            return
        }
        // A failure to show the dialog is logged and the page stays open.
        try {
            exitDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ========= 提交位 =========

    /** 点击提交，取得结果后进入分享页 */
    private fun submitGeneration() {
        Analytics.trackSubmit(
            template?.titleFromTemplate,
            template?.templateCode,
            binding.relationTemplateView.getEdited() || binding.editorView.isEdited() || binding.aiFaceSelectView.getEdited(),
            binding.relationTemplateView.getEffectPos(),
            binding.editorView.isEdited(),
            binding.relationTemplateView.getBackgroundPos()
        )
        // Set before the result resolves, so later exits skip the dialog even if no share page
        // opens.
        submitted = true
        e {
            val url = resolveEditedFileIdAsync()
            val isSave = readAllowGenderChange() != 0 || readAllowAgeChange() != 0
            // The share page opens only for the age/gender, relation and AI-face paths, and the
            // remote path opens nothing from here.
            if (isSave || FaceImageUtils.isRelationTemplate(template) || FaceImageUtils.isAiFaceTemplate(template)) {
                startShareActivity(photo!!.g(), url, template!!, resolveEditedFileId(), isSave)
            }
        }
    }

    private fun startShareActivity(
        path: String?,
        url: String,
        template: Template,
        fileId: String,
        isAIFace: Boolean
    ) {
        // An empty url, as resolveEditedFileIdAsync returns for the remote path, opens no share
        // page.
        if (context != null && !TextUtils.isEmpty(url)) {
            CommonShareActivity.startActivity(context, path, url, url.isImageFile(), template, fileId, isAIFace)
        }
    }

    /**
     * Any CancelAdEvent posted while registered closes the hosting activity on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePhotos(userCancelAdEvent: CancelAdEvent?) {
        activity?.finish()
    }

    private fun readTemplateCode(): String? {
        return requireArguments().getString("templateCode")
    }

    /**
     * The branch order must match bindTemplate, so that the id comes from the view or controller
     * that actually produced the result. The age/gender flags win over the template type.
     */
    private fun resolveEditedFileId(): String {
        return if (readAllowGenderChange() != 0 || readAllowAgeChange() != 0) {
            binding.aiFaceSelectView.getFileId()
        } else if (FaceImageUtils.isRelationTemplate(template)) {
            binding.relationTemplateView.getFileId()
        } else if (FaceImageUtils.isAiFaceTemplate(template)) {
            localMixController.getFileId()
        } else ""
    }

    /**
     * Suspending counterpart of resolveEditedFileId with the same branch order, and it also
     * returns an empty string for the remote path.
     */
    private suspend fun resolveEditedFileIdAsync(): String {
        return if (readAllowGenderChange() != 0 || readAllowAgeChange() != 0) {
            binding.aiFaceSelectView.fetchFileId()
        } else if (FaceImageUtils.isRelationTemplate(template)) {
            binding.relationTemplateView.fetchFileId()
        } else if (FaceImageUtils.isAiFaceTemplate(template)) {
            localMixController.fetchFileId()
        } else ""
    }

    /**
     * The cast holds only because newInstance stores an ArrayList of Photo under this key.
     */
    @Suppress("UNCHECKED_CAST")
    private fun readImageUris(): ArrayList<Photo> {
        return requireArguments().getSerializable("imgUris") as ArrayList<Photo>
    }

    /**
     * Defaults to false when the key is absent.
     */
    private fun readSmartCrop(): Boolean {
        return requireArguments().getBoolean("isSmartCrop", false)
    }

    private fun readAllowGenderChange(): Int {
        return requireArguments().getInt("isAllowGenderChange")
    }

    private fun readAllowAgeChange(): Int {
        return requireArguments().getInt("isAllowAgeChange")
    }

    private fun readGroupCode(): String? {
        return requireArguments().getString("groupCode")
    }

    /** 选择合适的 Controller 绑定模板（AI 人脸 / 关系模板 / 本地合成 / 远程生成） */
    private fun bindTemplate(template: Template, imageUri: Photo) {
        // The age/gender flags are checked before the template type. For example, a relation
        // template with isAllowAgeChange = 1 goes to aiFaceSelectView and never reaches the
        // relation branch.
        if (readAllowGenderChange() != 0 || readAllowAgeChange() != 0) {
            // Callbacks are set before bind and start so that early progress or failure reports
            // reach this fragment.
            binding.aiFaceSelectView.setCallBack(
                { progress, type -> showProgress(progress, type) },
                { needFinish -> showMakeFailure(needFinish) }
            )
            binding.aiFaceSelectView.bind(
                this,
                template,
                imageUri,
                readAllowGenderChange(),
                binding.ivImg,
                binding.ivShare
            )
            binding.aiFaceSelectView.start()
            setOperateAreaEnabled(true)
            loadBannerAd()
        } else if (FaceImageUtils.isRelationTemplate(template)) {
            // 绑定 templateInfo/photo 数据
            //设置回调
            binding.relationTemplateView.setCallBack(
                { progress, type -> showProgress(progress, type) },
                { needFinish -> showMakeFailure(needFinish) }
            )
            binding.relationTemplateView.bind(
                this,
                template,
                imageUri,
                binding.ivImg,
                binding.editorView
            )
            binding.relationTemplateView.start()
            setOperateAreaEnabled(false)
            loadBannerAd()
        } else if (FaceImageUtils.isAiFaceTemplate(template)) {
            // This first touch of localMixController creates and initializes it, with smart crop
            // read from the arguments.
            e {
                localMixController.applyTemplate(this, template, imageUri)
            }
            setOperateAreaEnabled(false)
            loadBannerAd()
        } else {
            e {
                // One controller is created per fragment, reused on later calls and released in
                // onDestroy. This path neither loads a banner nor changes the operate area.
                if (remoteMakeController == null) {
                    remoteMakeController = RemoteMakeController().apply {
                        attach(this@NewComicFragment, binding.flOperateArea)
                        setCallbacks(
                            { progress, type -> showProgress(progress, type) },
                            { needFinish -> showMakeFailure(needFinish) }
                        )
                    }
                }
                remoteMakeController!!.submit(template, imageUri)
            }
        }
    }

    /**
     * Fills ad slot 7 into adContainer and clears the container when the load callback fails. The
     * context check skips loading once the fragment is detached.
     */
    private fun loadBannerAd() {
        // ================= 广告位加载 =================
        lifecycleScope.launch(Dispatchers.Main) {
            context?.let {
                AdsMgr.getInstance().loadBannerAds(
                    requireContext(),
                    7,
                    { adView -> binding.adContainer.addView(adView) },
                    { binding.adContainer.removeAllViews() }
                )
            }
        }
    }

    /**
     * A negative progress hides and resets both progress views. Type 0 drives the full progress
     * view, type 1 drives the partial one, and any other type with non-negative progress is
     * ignored.
     */
    private fun showProgress(progress: Int, type: Int) {
        when {
            progress < 0 -> {
                binding.generateProgressView.visibility = View.GONE
                binding.partialProgressView.visibility = View.GONE
                binding.generateProgressView.reset()
                binding.partialProgressView.reset()
            }

            type == 0 -> {
                binding.generateProgressView.visibility = View.VISIBLE
                binding.generateProgressView.setProgress(progress)
                // When progress reaches 100 or more on a non-ad template, the remaining free count
                // goes down once per such call.
                if (progress >= 100 && !isAdTemplate) {
                    AppRouterMgr.getInstance().minusRemainFreeCount()
                }
            }

            type == 1 -> {
                binding.partialProgressView.visibility = View.VISIBLE
                binding.partialProgressView.setProgress(progress)
            }
        }
    }

    /** 图片 make 失败：提示错误并调用扣减接口 */
    private fun showMakeFailure(finish: Boolean) {
        // The finish flag decides whether the error callback closes the activity, and a ticket is
        // consumed on every failure either way.
        ComicErrorHandler.showError(activity, "Make failure") { errorActivity ->
            if (finish) errorActivity?.finish()
        }
        requestTicketConsumption()
    }

}
