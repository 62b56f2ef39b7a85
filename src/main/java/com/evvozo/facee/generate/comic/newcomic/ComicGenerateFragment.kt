/*
 * Runs the comic-generation screen. Once the view exists it reads the group code, template code,
 * photo list and age/gender flags from the argument bundle. It looks the template up through
 * FaceApi and picks one of four generation paths. When both flags are 0, ComicConfig's checks on
 * the template choose between the relation-template view, the lazily built ThemeTemplateMaker and
 * a RemoteComicMaker; otherwise the AI face-select view does the work. Every path reports back
 * through updateProgress and makeFail. Back, save and share resolve the current result with the
 * same branch order that bindTemplate uses, and onDestroy releases the makers, views and EventBus
 * registration.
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
import app.analytics4.EventTracker
import app.ext.loadString
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.MessageDialog as FailureDialog
import com.evvozo.facee.generate.comic.newcomic.localmix.ThemeTemplateMaker
import com.evvozo.facee.generate.comic.newcomic.remotemake.RemoteComicMaker
import com.evvozo.facee.generate.comic.share.CommonShareActivity
import com.evvozo.facee.generate.databinding.BgFragmentComicNewBinding
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.tools.MessageDialog
import com.evvozo.facee.tools.ToastUtils
import com.evvozo.facee.tools.isImageFile
import com.evvozo.facee.tools.setRippleRound
import com.evvozo.palette.bean.TemplateInfo
import com.jallarix.iap.PlaceholderHolder
import com.velnonex.rxlifehelper.launchUntilEvent
import ads.manager.UserCancelAdEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.evvozo.facee.tools.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ComicGenerateFragment : Fragment() {

    /**
     * Only handleShare sets this, and it never resets. Once true, handleBack finishes the activity
     * straight away instead of offering the save dialog.
     */
    private var leaving: Boolean = false

    /**
     * Created only in the remote branch of bindTemplate, then reused by later generate calls. It
     * stays null on the other paths, so onDestroy's unregister is skipped for them.
     */
    private var remoteMake: RemoteComicMaker? = null

    /**
     * Assigned in onCreateView; any member that touches the binding before then throws.
     */
    private lateinit var mBinding: BgFragmentComicNewBinding

    /**
     * Built on first access, so mBinding must already be inflated. That first access comes from
     * the local-rule branch of bindTemplate or from the fileId/getFileIdAsync lookups.
     */
    private val localMix by lazy {
        ThemeTemplateMaker().apply {
            bindEditor(activity, mBinding.editorView, isSmartCrop)
            setCallbacks(::updateProgress, ::makeFail)
        }
    }

    private var template: TemplateInfo? = null

    private var photo: Photo? = null

    /**
     * Lets the long-press handler load the original photo into ivImgOri once and only toggle
     * visibility afterwards.
     */
    private var oriShown = false

    /**
     * These getters read the argument bundle on every access, and requireArguments throws if the
     * fragment was not built with arguments.
     */
    private val groupCode: String?
        get() = requireArguments().getString("groupCode")

    /**
     * The unchecked cast relies on newInstance having stored an ArrayList<Photo> under this key.
     */
    private val imgUris: ArrayList<Photo>
        get() = requireArguments().getSerializable("imgUris") as ArrayList<Photo>

    private val templateCode: String?
        get() = requireArguments().getString("templateCode")

    /**
     * Bundle.getInt returns 0 for a missing key, so an absent flag behaves like a disabled one and
     * routes to the non-AI paths.
     */
    private val allowAgeChange: Int?
        get() = requireArguments().getInt("isAllowAgeChange")

    private val allowGenderChange: Int?
        get() = requireArguments().getInt("isAllowGenderChange")

    private val isSmartCrop: Boolean
        get() = requireArguments().getBoolean("isSmartCrop", false)

    /**
     * Evaluated once. If the activity is gone at the first back press, this stays null for the
     * rest of the fragment's life and back simply finishes.
     */
    private val exitDialog by lazy { createExitDialog() }

    /**
     * Starts disabled; onActivityCreated turns it on and onDestroyView turns it off. The system
     * back gesture therefore finishes the activity directly, skipping the save dialog and the
     * back-click analytics that the on-screen back button sends.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            activity?.finish()
        }
    }

    companion object {
        /**
         * Packs every argument the getters above read back, using the same keys; the caller must
         * pass at least one photo in imgUris.
         */
        fun newInstance(
            groupCode: String,
            imgUris: ArrayList<Photo>,
            templateCode: String,
            isAllowAgeChange: Int,
            isAllowGenderChange: Int,
            ratio: Float,
            isSmartCrop: Boolean,
        ): Fragment {
            val args = Bundle()
            args.putString("groupCode", groupCode)
            args.putSerializable("imgUris", imgUris)
            args.putString("templateCode", templateCode)
            args.putInt("isAllowAgeChange", isAllowAgeChange)
            args.putInt("isAllowGenderChange", isAllowGenderChange)
            args.putFloat("ratio", ratio)
            args.putBoolean("isSmartCrop", isSmartCrop)
            val frag: Fragment = ComicGenerateFragment()
            frag.arguments = args
            return frag
        }
    }

    private suspend fun loadTemplateAndPhoto() {
        // Any failure while looking up the template leaves it null
        template = try {
            // The search runs on the IO dispatcher. If no entry matches, indexOfFirst gives -1 and
            // list[-1] throws, so the catch leaves template null; a null data list fails the same
            // way.
            FaceApi.queryTemplateGroup(groupCode, isCacheFirst = true).data!!.let { list ->
                list[withContext(Dispatchers.IO) { list.indexOfFirst { it.templateCode == templateCode } }]
            }
        } catch (e: Exception) {
            null
        }
        // Only the first photo is used. This line sits outside the try, so an empty list throws
        // out of the coroutine.
        photo = imgUris[0]
        photo?.apply {
            mBinding.generateProgressView.setImageUrl(path)
        }
        // Sends the edit-page-shown event, mapping each of the three ComicConfig checks to "yes"
        // or "no".
        template?.apply {
            EventTracker.reportEditPageShow(
                this@ComicGenerateFragment.groupCode,
                titleFromTemplate,
                templateCode,
                "自然",
                if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                "相册",
                if (ComicConfig.hasRelationTemplates(this)) "yes" else "no",
                if (ComicConfig.hasRelationBackgrounds(this)) "yes" else "no",
                if (ComicConfig.hasLocalTemplateRule(this)) "yes" else "no",
            )
        }
    }

    private fun initView() {
        mBinding.ivBack.let {
            it.setRippleRound()
            it.setOnClickListener { handleBack() }
        }

        mBinding.ivShare.let {
            it.setRippleRound()
            it.setOnClickListener { handleShare() }
        }
    }

    /**
     * A synchronous mirror of getFileIdAsync using the same branch order. It yields "" when the
     * flags are 0 and the template matches neither ComicConfig check.
     */
    private val fileId: String
        get() =
            if (allowGenderChange == 0 && allowAgeChange == 0) {
                if (ComicConfig.hasRelationTemplates(template)) {
                    mBinding.relationTemplateView.getFileId()
                } else if (ComicConfig.hasLocalTemplateRule(template)) {
                    localMix.resultImagePath
                } else {
                    ""
                }
            } else {
                mBinding.aiFaceSelectView.fileId
            }

    /**
     * Suspends while the active view or maker produces its result id or path. handleShare and the
     * save action read it, and an empty result means there is nothing to save or share.
     */
    private suspend fun getFileIdAsync(): String =
        if (allowGenderChange == 0 && allowAgeChange == 0) {
            if (ComicConfig.hasRelationTemplates(template)) {
                mBinding.relationTemplateView.resolveFileId()
            } else if (ComicConfig.hasLocalTemplateRule(template)) {
                localMix.prepareOptimizedPath()
            } else {
                ""
            }
        } else {
            mBinding.aiFaceSelectView.getCurrentUrl()
        }

    /**
     * Shows the failure dialog titled "Make failure"; the given flag is handed back to the dialog
     * through the trailing lambda.
     */
    private fun makeFail(needFinish: Boolean) {
        FailureDialog.showDialog(activity, "Make failure") { needFinish }
    }

    // Asks on leaving whether the result should be saved first
    private fun createExitDialog(): MessageDialog? {
        // Without an activity there is nothing to build the dialog on, and the lazy exitDialog
        // then keeps this null.
        if (activity == null) return null

        val dialogBuilder = MessageDialog.Builder().apply {
            message = getString(R.string.save_confirm)
            positiveText = getString(R.string.txt_save)
            cancelText = getString(R.string.retry)
            // Saving reports the homepage result as "1", while the cancel action below reports
            // "0"; both then finish the activity.
            positiveAction = {
                EventTracker.reportEditHomepageResult(
                    groupCode,
                    template?.titleFromTemplate,
                    template?.templateCode,
                    "自然",
                    if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                    "相册",
                    "1",
                )
                this@ComicGenerateFragment.launchUntilEvent {
                    LoadingDialog.showDialog(this@apply.activity)
                    val fileId = getFileIdAsync()
                    // An empty id skips saving entirely: the loading dialog closes and the screen
                    // finishes without a toast.
                    if (TextUtils.isEmpty(fileId)) {
                        LoadingDialog.dismissCurrent()
                        this@apply.activity.finish()
                    } else {
                        // The result is loaded as a bitmap from the resolved id, then written to
                        // the gallery before the save-success event and toast.
                        val bitmap = ComicConfig.loadBitmapFromUrl(requireContext(), fileId)
                        ComicConfig.saveToGallery(requireActivity(), bitmap)
                        EventTracker.reportEditSaveSuccess(
                            template?.titleFromTemplate,
                            template?.templateCode,
                            "1"
                        )
                        LoadingDialog.dismissCurrent()
                        ToastUtils.showResToast(requireContext(), R.string.txt_saved)
                        this@apply.activity.finish()
                    }
                }
            }
            cancelAction = {
                EventTracker.reportEditHomepageResult(
                    groupCode,
                    template?.titleFromTemplate,
                    template?.templateCode,
                    "自然",
                    if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                    "相册",
                    "0",
                )
                this@apply.activity.finish()
            }
        }
        return dialogBuilder.create(requireActivity())
    }

    private fun handleBack() {
        EventTracker.reportEditPageBackClick(
            template?.templateCode,
            template?.titleFromTemplate,
            mBinding.relationTemplateView.getEffectPos(),
            mBinding.editorView.isGestureActive(),
            mBinding.relationTemplateView.getBackgroundPos(),
        )
        // A share in progress, or no dialog available, ends the screen directly.
        if (leaving || exitDialog == null) {
            activity?.finish()
        } else {
            // Any exception from showing the dialog is printed and swallowed, leaving the screen
            // open.
            try {
                exitDialog?.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleShare() {
        EventTracker.reportEditBPageShare(
            template?.titleFromTemplate,
            template?.templateCode,
            mBinding.relationTemplateView.getEdited()
                || mBinding.editorView.isGestureActive()
                || mBinding.aiFaceSelectView.edited,
            mBinding.relationTemplateView.getEffectPos(),
            mBinding.editorView.isGestureActive(),
            mBinding.relationTemplateView.getBackgroundPos(),
        )
        // Set before the coroutine starts, so a back press made on return from sharing skips the
        // save dialog.
        leaving = true
        launchUntilEvent {
            LoadingDialog.showDialog(activity)
            val url = getFileIdAsync()
            // Two values go to the share screen: url comes from the suspending lookup, while
            // currentFileId comes from the synchronous getter for the same branch.
            val currentFileId = this@ComicGenerateFragment.fileId
            if (allowGenderChange == 0 && allowAgeChange == 0) {
                // With both flags 0 and neither ComicConfig check true, nothing is shared and only
                // the loading dialog is dismissed.
                if (ComicConfig.hasRelationTemplates(template) || ComicConfig.hasLocalTemplateRule(template)) {
                    shareGenerated(photo!!.path, url, template!!, currentFileId, false)
                }
            } else {
                shareGenerated(photo!!.path, url, template!!, currentFileId, true)
            }
            LoadingDialog.dismissCurrent()
        }
    }

    private fun setLongPressEnabled(enable: Boolean) {
        // Every shown caller passes false, so interception is off and the long-press handler is
        // cleared.
        mBinding.flOperateArea.setIntercepting(enable)
        if (enable) {
            // While held down, the original photo is shown instead of the result
            mBinding.flOperateArea.singleFingerLongClick = { down ->
                if (down) {
                    if (!oriShown) {
                        mBinding.ivImgOri.loadString(imgUris.firstOrNull()?.path)
                        oriShown = true
                    }
                    mBinding.ivImgOri.visibility = View.VISIBLE
                    mBinding.ivImg.visibility = View.INVISIBLE

                    EventTracker.reportEditContrastClick(
                        template?.titleFromTemplate,
                        template?.templateCode,
                        "自然",
                        if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动"
                    )
                } else {
                    mBinding.ivImgOri.visibility = View.INVISIBLE
                    mBinding.ivImg.visibility = View.VISIBLE
                }

            }
        } else
            mBinding.flOperateArea.singleFingerLongClick = null
    }

    /**
     * Launches the share screen only when a context exists and url is non-empty; a null fileId is
     * passed on as "".
     */
    private fun shareGenerated(path: String, url: String, template: TemplateInfo, fileId: String?, isAIFace: Boolean) {
        context?.let {
            if (!TextUtils.isEmpty(url)) {
                CommonShareActivity.launch(
                    it,
                    path,
                    url,
                    url.isImageFile(),
                    template,
                    fileId ?: "",
                    isAIFace
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
        backCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = BgFragmentComicNewBinding.inflate(inflater)
        return mBinding.root
    }

    /**
     * Releases the views, the remote maker if one was created, the ad container and the
     * ComicConfig caches, and drops the EventBus registration made in onViewCreated. mBinding must
     * still be assigned at this point.
     */
    override fun onDestroy() {
        mBinding.aiFaceSelectView.release()
        mBinding.relationTemplateView.release()
        mBinding.editorView.clearEditor()
        mBinding.generateProgressView.release()
        remoteMake?.unregister()
        NewComicAdManager.clearAdContainer(mBinding.adContainer)
        ComicConfig.clearCaches(context)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        backCallback.isEnabled = false
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Each pause asks NewComicAdManager to show an ad.
        NewComicAdManager.showAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here lets purchase and ad-cancel events close the screen; onDestroy undoes
        // it.
        EventBus.getDefault().register(this)
        initView()
        launchUntilEvent {
            loadTemplateAndPhoto()
            // A failed lookup, either from the catch or a null photo, closes the screen instead of
            // binding.
            if (template != null && photo != null) {
                bindTemplate(template!!, photo!!)
            } else
                activity?.finish()
        }
    }

    private fun loadAd() {
        // Runs on the main dispatcher because it fills a view of the binding.
        lifecycleScope.launch(Dispatchers.Main) {
            NewComicAdManager.showAdInContainer(context, mBinding.adContainer)
        }
    }

    /**
     * The branch order here must match fileId and getFileIdAsync, or share and save would read a
     * view that never generated anything.
     */
    private fun bindTemplate(template: TemplateInfo, imageUri: Photo) {
        if (allowGenderChange == 0 && allowAgeChange == 0) {
            when {
                ComicConfig.hasRelationTemplates(template) -> {
                    mBinding.relationTemplateView.let {
                        it.setCallBack(::updateProgress, ::makeFail)
                        it.bind(
                            this,
                            template,
                            imageUri,
                            mBinding.ivImg,
                            mBinding.editorView,
                            mBinding.ivWaterMark,
                        )
                        it.reload()
                    }
                    setLongPressEnabled(false)
                    loadAd()
                }
                ComicConfig.hasLocalTemplateRule(template) -> {
                    // The local maker runs inside a coroutine scoped by launchUntilEvent, with
                    // this fragment passed as its owner.
                    launchUntilEvent { localMix.makeTemplate(this, template, imageUri) }
                    setLongPressEnabled(false)
                    loadAd()
                }
                else -> {
                    // Unlike the other branches, the remote path neither disables long press nor
                    // loads the ad here.
                    launchUntilEvent {
                        if (remoteMake == null) {
                            remoteMake = RemoteComicMaker().also {
                                it.register(this@ComicGenerateFragment, mBinding.flOperateArea)
                                it.setCallbacks(::updateProgress, ::makeFail)
                            }
                        }
                        remoteMake!!.generate(template, imageUri)
                    }
                }
            }
        } else {
            // The face-select view gets the gender flag and the share button; the non-null
            // assertion always holds because getInt never returns null.
            mBinding.aiFaceSelectView.let {
                it.setCallBack(::updateProgress, ::makeFail)
                it.bind(
                    this,
                    template,
                    imageUri,
                    allowGenderChange!!,
                    mBinding.ivImg,
                    mBinding.ivShare,
                )
                it.selectDefault()
            }
            setLongPressEnabled(false)
            loadAd()
        }
    }

    /**
     * Both generating paths and the AI view feed this callback. Type 0 drives the full-screen
     * progress view and type 1 the partial one, and other types are ignored.
     */
    private fun updateProgress(progress: Int, progressType: Int) {
        // A negative progress hides and resets both progress views
        if (progress < 0) {
            mBinding.generateProgressView.visibility = View.GONE
            mBinding.partialProgressView.visibility = View.GONE
            mBinding.generateProgressView.reset()
            mBinding.partialProgressView.reset()
        } else {
            // Example: progress 100 with type 0 on a template whose adFlag is 0 shows the main
            // view at 100 and decrements the free count; with adFlag 1 it only animates.
            when (progressType) {
                0 -> {
                    mBinding.generateProgressView.visibility = View.VISIBLE
                    mBinding.generateProgressView.animateTo(progress)
                    // A finished make of a template that is not ad-gated spends the day's free use.
                    if (progress >= 100 && template?.adFlag != 1) {
                        AppRouterMgr.getInstance().minusRemainFreeCount()
                    }
                }
                1 -> {
                    mBinding.partialProgressView.visibility = View.VISIBLE
                    mBinding.partialProgressView.animateTo(progress)
                }
            }
        }
    }

    /**
     * A purchase event closes the screen, whichever generation path is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun purchaseSuccessEvent(purchaseSuccessEvent: PlaceholderHolder?) {
        activity?.finish()
    }

    /**
     * The user cancelling an ad also closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePhotos(userCancelAdEvent: UserCancelAdEvent?) {
        activity?.finish()
    }
}
