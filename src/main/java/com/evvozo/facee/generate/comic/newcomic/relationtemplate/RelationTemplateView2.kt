/*
 * Shows two pickers, one of alternative templates and one of backgrounds, and renders the chosen
 * pair into views handed in by bind. Picking an item runs loadTemplate in a lifecycle-bound
 * coroutine. There the template is composed in the cloud from the user's photo, with the result
 * cached per position in TemplateCache. With background 0 the composed image is shown directly
 * with a watermark; otherwise applyTemplate builds an editable layout over the chosen background.
 * Progress goes through reportProgress on a 10, 40–60, 70, 80, 100 scale, where -1 means hide, to
 * the host's progressCallBack. bind must come before the other public calls, and release undoes
 * its EventBus registration and clears both caches.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import app.analytics4.EventTracker
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.utils.DisplayUtils
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.AiFaceUpdateEvent
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.newcomic.LocalMakeEditorView
import com.evvozo.facee.generate.comic.newcomic.NewComicAdManager
import com.evvozo.facee.generate.comic.newcomic.NewComicCreator
import com.evvozo.facee.router.PasProxy
import com.evvozo.palette.bean.RelationTemplate
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.velnonex.rxlifehelper.launchUntilEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RelationTemplateView2 : LinearLayout {

    /**
     * Set in bind and used as the host for cloud composition and as the activity source for the
     * editor and ads; reading it before bind throws.
     */
    private lateinit var mFragment: Fragment
    /**
     * Positions the pickers show as chosen; background position 0 means the plain composed image
     * with no background.
     */
    private var selectedTemplatePos = 0
    private var selectedBackgroundPos = 0
    private var pendingTemplatePos = 0
    private var pendingBgPos = 0 // 背景图资源预加载好

    private lateinit var mMainTemplate: TemplateInfo
    private lateinit var mImgUri: Photo
    private var progressCallBack: ((progress: Int, failed: Int) -> Unit)? = null
    private var makeFailedCallBack: ((isSuccess: Boolean) -> Unit)? = null
    /**
     * -1 until a template list is set up, then 0, then the last clicked template; read through
     * getEffectPos.
     */
    private var effectPosition = -1
    /**
     * Stays -1 until the user clicks a background.
     */
    private var lastBackgroundPos = -1
    /**
     * Starts true and is cleared in the delayed step of a no-background load; while false,
     * progress carries failed flag 1 and finishLoading rolls back the selection.
     */
    private var success = true
    /**
     * Passed to the editor so only the first makeFromTemplate call in this view's life sees true.
     */
    private var firstRender = true
    private var templateRecycler: RecyclerView
    private var bgRecycler: RecyclerView
    private var mBindImageView: ImageView? = null
    private var bindEditorView: LocalMakeEditorView? = null
    private var bindWatermark: View? = null

    /**
     * Set by any click that changes either picker and never reset.
     */
    private var editedFlag = false

    private var relationTemplates: List<RelationTemplate> = ArrayList()
    private var relationBackgrounds: List<RelationTemplate> = ArrayList()

    /**
     * Last progress per template position, so a template that is still loading can have its
     * progress shown again when it is reselected.
     */
    private val progressMap: HashMap<Int, Int> = hashMapOf()
    /**
     * Template positions whose cloud composition is in flight, so the same template is not
     * composed twice at once.
     */
    private val loadingTemplates: ArrayList<Int> = arrayListOf()

    /**
     * Template and background pairs already applied, so repeating one skips the 80 and 100 steps.
     */
    private val loadedPairs: ArrayList<Pair<Int, Int>> = arrayListOf()

    /**
     * Only the XML constructor exists; both recyclers must be present in the inflated layout or
     * the non-null assertions throw.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val mView = LayoutInflater.from(context).inflate(R.layout.relation_templates_select_view, this, true)
        templateRecycler = mView.findViewById(R.id.recyclerView)!!
        bgRecycler = mView.findViewById(R.id.recyclerViewBg)!!
    }

    /** 对齐水印位置 **/
    private fun adjustWatermark() {
        // Any failure, such as no bound image, no drawable yet or a parent that is not a
        // FrameLayout, is swallowed and the watermark keeps its old margins.
        try {
            val image = mBindImageView!!
            val width = image.drawable.bounds.width()
            val height = image.drawable.bounds.height()
            val imgMatrix = image.imageMatrix
            // Only the two scale entries are read, so translation in the matrix is ignored.
            val matrix = FloatArray(10)
            imgMatrix.getValues(matrix)
            val scaleX = matrix[Matrix.MSCALE_X]
            val scaleY = matrix[Matrix.MSCALE_Y]
            // Assumes a centred drawable. With a 1080 px wide view showing a 1000 px drawable at
            // scale 0.9, the right margin is (1080 - 900) / 2 = 90 px, which puts the watermark at
            // the image's edge rather than the view's.
            val marginRight = (image.width - (scaleX * width).toInt()) / 2
            // The bottom margin adds a fixed offset from DisplayUtils.dpToPxInt(context, 12) to the vertical gap.
            val marginBottom = DisplayUtils.dpToPxInt(context, 12) + (image.height - (scaleY * height).toInt()) / 2
            bindWatermark?.apply {
                (layoutParams as FrameLayout.LayoutParams).apply {
                    setMargins(0, 0, marginRight, marginBottom)
                    setLayoutParams(this)
                }
            }
        } catch (_: Throwable) {
        }
    }

    /** 初始化背景图列表 **/
    private fun setupBackgrounds(backgrounds: List<RelationTemplate>) {
        // Called from bind only for a non-empty list; the sorted copy is stored so that adapter
        // positions index relationBackgrounds directly.
        bgRecycler.visibility = VISIBLE
        relationBackgrounds = RelationOrdering.sortRelationBackgrounds(backgrounds)
        // Clicking the item already selected does nothing; a new choice reloads the current
        // template over the new background.
        val callback: (Int) -> Unit = { pos ->
            if (selectedBackgroundPos != pos) {
                selectedBackgroundPos = pos
                lastBackgroundPos = pos
                editedFlag = true
                EventTracker.reportMultimaterialBgClick(mMainTemplate.templateCode, mMainTemplate.titleFromTemplate, pos.toString())
                loadTemplate(selectedTemplatePos, selectedBackgroundPos)
            }
        }
        val adapter = RelationBackgroundAdapter(context, relationBackgrounds, callback)
        bgRecycler.adapter = adapter
    }

    /** 初始化模版列表 **/
    private fun setupTemplates(templates: List<RelationTemplate>) {
        effectPosition = 0
        templateRecycler.visibility = VISIBLE
        // Adapter positions index this deduplicated list, which resolveTemplateFile and
        // updateProgress also read.
        relationTemplates = RelationOrdering.distinctByTtid(templates)
        val callback: (Int) -> Unit = { pos ->
            if (selectedTemplatePos != pos) {
                selectedTemplatePos = pos
                effectPosition = pos
                editedFlag = true
                EventTracker.reportMultimaterialItemClick(
                    mMainTemplate.titleFromTemplate, mMainTemplate.templateCode, pos.toString()
                )
                loadTemplate(selectedTemplatePos, selectedBackgroundPos)
            }
        }
        val adapter = RelationTemplateAdapter(context, relationTemplates, callback)
        templateRecycler.adapter = adapter
    }

    /** 汇总进度 **/
    private fun reportProgress(progress: Int, templatePos: Int) {
        // Progress is always stored for replay. Positive values reach the host only for the
        // selected template: with template 2 selected, 70 from template 3 is stored but not sent,
        // while 0 and -1 always pass.
        progressMap[templatePos] = progress
        if (progress > 0 && templatePos != selectedTemplatePos) {
            return
        }
        progressCallBack?.invoke(progress, if (success) 0 else 1)
    }

    /** 加载Bind资源图片 **/
    private fun loadBindImage(url: String) {
        try {
            // Bypasses Glide's memory cache. The watermark is sized only once the drawable is set,
            // because adjustWatermark measures the drawable's bounds.
            Glide.with(this).load(url).skipMemoryCache(true).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    mBindImageView?.setImageDrawable(resource)
                    bindWatermark?.visibility = if (PasProxy.getInstance().isPurchased) GONE else VISIBLE
                    alignWatermark()
                }
            })
            // These switch at once, before the image arrives, so the editor stays hidden even if
            // the load fails.
            mBindImageView?.visibility = VISIBLE
            bindEditorView?.visibility = GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 使用模版 **/
    private suspend fun applyTemplate(effectUrl: String, templatePos: Int) {
        // A result that arrives after the user picked another template is dropped.
        if (templatePos != selectedTemplatePos) {
            return
        }
        val pair = Pair(templatePos, selectedBackgroundPos)
        if (!loadedPairs.contains(pair)) {
            reportProgress(80, templatePos)
        }
        // Each URL is downloaded, saved and compressed once; later calls reuse the cached path and
        // the size stored with it.
        var localImagePath = TemplateCache.getLocalPath(effectUrl)
        if (TextUtils.isEmpty(localImagePath)) {
            // 下载原片并缓存元素尺寸
            val image = ComicConfig.loadBitmapFromUrl(context, effectUrl)
            if (image != null) {
                TemplateCache.putSize(effectUrl, Pair(image.width, image.height))
            }
            // 保存到本地并压缩
            val fileName = withContext(Dispatchers.IO) {
                return@withContext ComicConfig.saveBitmapToTempFile(context, image)
            }
            localImagePath = ComicConfig.compressImage(context.applicationContext, fileName) ?: ""
            TemplateCache.putLocalPath(effectUrl, localImagePath)
        }
        // An empty path ends the attempt through finishLoading.
        if (TextUtils.isEmpty(localImagePath)) {
            finishLoading()
            return
        }
        // Position 0 or below is passed to the loader as no background.
        val background = if (selectedBackgroundPos <= 0) null else relationBackgrounds[selectedBackgroundPos]
        val templateInfo = RelationTemplateLoader.findRelationBackground(mMainTemplate, background)
        if (templateInfo == null) {
            finishLoading()
            return
        }
        // 隐藏图片，并生成贴图
        val size = TemplateCache.getSize(effectUrl)
        val width = size.first
        val height = size.second
        // The aspect ratio is width over height from the cached size, for example 1080 x 1440
        // gives 0.75.
        bindEditorView?.makeFromTemplate(mFragment.activity, templateInfo, localImagePath, System.currentTimeMillis(), width * 1f / height, firstRender)
        firstRender = false
        // 显示编辑界面
        mBindImageView?.visibility = GONE
        bindWatermark?.visibility = GONE
        bindEditorView?.visibility = VISIBLE
        // pendingTemplatePos and pendingBgPos keep the last template and background that reached
        // the editor, so finishLoading can roll back to them after a failure.
        pendingTemplatePos = templatePos
        pendingBgPos = selectedBackgroundPos
        // A pair already seen hides the indicator at once instead of showing 100.
        if (loadedPairs.contains(pair)) {
            reportProgress(-1, templatePos)
            return
        }
        loadedPairs.add(pair)
        reportProgress(100, templatePos)
        // 100 stays visible for half a second before -1 hides it.
        postDelayed({
            reportProgress(-1, templatePos)
        }, 500)
    }

    /**
     * Tells the host the outcome. When success is false it reloads the last pair that reached the
     * editor and moves both pickers' highlights back, so the selection matches what is shown.
     */
    private fun finishLoading() {
        makeFailedCallBack?.invoke(success)
        if (!success) {
            loadTemplate(pendingTemplatePos, pendingBgPos)
            selectedTemplatePos = pendingTemplatePos
            selectedBackgroundPos = pendingBgPos
            (templateRecycler.adapter as RelationTemplateAdapter).setSelectedPosition(pendingTemplatePos)
            (bgRecycler.adapter as RelationBackgroundAdapter).setSelectedPosition(pendingBgPos)
        }
    }

    /** 加载模版 **/
    private fun loadTemplate(templatePos: Int, backgroundPos: Int) {
        // A template already being composed is not started again; its stored progress, or -1 if
        // there is none, is re-sent instead.
        if (loadingTemplates.contains(templatePos)) {
            val progress = progressMap[templatePos]
            reportProgress(progress ?: -1, templatePos)
            return
        }
        // If no lifecycle owner is found up the view tree, nothing runs, so no progress is
        // reported.
        findViewTreeLifecycleOwner()?.launchUntilEvent {
            // 尝试从缓存加载
            val templateUrl = TemplateCache.getTemplateUrl(templatePos)
            var templateFile: String? = templateUrl
            // An empty cached URL means the template is not composed yet, so the cloud step and
            // its 10 to 70 range run.
            if (TextUtils.isEmpty(templateUrl)) {
                if (!success) {
                    reportProgress(-1, templatePos)  // 先隐藏失败，再显示loading
                }
                reportProgress(10, templatePos)
                loadingTemplates.add(templatePos)
                templateFile = resolveTemplateFile(templatePos)
                loadingTemplates.remove(templatePos)
                reportProgress(70, templatePos)
            }
            if (TextUtils.isEmpty(templateFile)) {
                finishLoading()
                return@launchUntilEvent
            }
            // With no background, the composed image is the result; it is shown only if this
            // template is still selected, and no editor work happens.
            if (selectedBackgroundPos == 0) {
                if (selectedTemplatePos == templatePos) {
                    loadBindImage(templateFile!!)
                    pendingTemplatePos = templatePos
                }
                // Only a fresh composition gets the 100 step and the ad; a cached URL just hides
                // the indicator.
                if (TextUtils.isEmpty(templateUrl)) {
                    reportProgress(100, templatePos)
                    postDelayed({
                        reportProgress(-1, templatePos)
                        if (success) {
                            try {
                                // 生成成功即展示广告
                                NewComicAdManager.showAdOnActivity(mFragment.activity)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // This runs after every fresh no-background load, whatever its outcome.
                        success = false
                    }, if (success) 1000 else 500)
                } else {
                    reportProgress(-1, templatePos)
                }
                return@launchUntilEvent
            }
            // 设置不可点击
            setItemClickable(false)
            applyTemplate(templateFile!!, templatePos)
            setItemClickable(true)
        }
    }

    /**
     * 解析模版 --> 提审图
     */
    private suspend fun resolveTemplateFile(templatePos: Int): String {
        // A negative position gives an empty result, which loadTemplate treats as failure.
        val template = if (templatePos >= 0) relationTemplates[templatePos] else null
        if (template == null) {
            return ""
        }
        progressMap[templatePos] = 10
        val templateInfo = RelationTemplateLoader.findRelationTemplate(mMainTemplate, template)
            ?: return ""
        // Between the 10 stored here and the 70 set by loadTemplate, updateProgress fills 40 to 60
        // from status events.
        val aiFaceResult =
            NewComicCreator.composeWithCloudLoader(mFragment, this, templateInfo, mImgUri, CompositeRequest.AIConfig(0, 0, 0F))
        val templateUrl = aiFaceResult.url
        val templatePath = aiFaceResult.fileId
        // The file id is stored even when the URL is empty, but only a non-empty URL is cached, so
        // an empty one makes the next load compose again.
        TemplateCache.putTemplatePath(templatePos, templatePath)
        if (!TextUtils.isEmpty(templateUrl)) {
            TemplateCache.putTemplateUrl(templatePos, templateUrl)
        }
        return templateUrl ?: ""
    }

    private fun setItemClickable(clickable: Boolean) {
        (bgRecycler.adapter as RelationBackgroundAdapter).setClickEnabled(clickable)
        (templateRecycler.adapter as RelationTemplateAdapter).setClickEnabled(clickable)
    }

    private fun alignWatermark() {
        // 已购买会员不显示水印
        if (PasProxy.getInstance().isPurchased) {
            return
        }
        // Posting defers the measurement until the image view has taken the new drawable.
        mBindImageView?.post {
            adjustWatermark()
        }
    }

    /**
     * Must pair with bind, which registered this view on the default EventBus.
     */
    fun release() {
        TemplateCache.clearCache()
        RelationTemplateLoader.clearCache()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no background, returns the cached composed URL for the selected template. Otherwise
     * returns the editor's saved thumbnail, or an empty string if no editor is bound.
     */
    suspend fun resolveFileId(): String {
        if (selectedBackgroundPos <= 0) {
            return TemplateCache.getTemplateUrl(selectedTemplatePos)
        }
        return bindEditorView?.saveThumbnail() ?: ""
    }

    fun bind(
        fragment: Fragment,
        template: TemplateInfo,
        imgUri: Photo,
        bindImageView: ImageView,
        bindEditorView: LocalMakeEditorView,
        bindWatermark: View
    ) {
        visibility = VISIBLE
        EventBus.getDefault().register(this)
        // 是否需要模版编辑
        val templates = template.getTemplateExtendBean()?.relationTemplates
        // A missing or empty list hides its picker, and that picker's adapter is never set.
        if (!templates.isNullOrEmpty()) {
            setupTemplates(templates)
        } else {
            templateRecycler.visibility = GONE
        }
        val backgrounds = template.getTemplateExtendBean()?.relationBackgrounds
        if (!backgrounds.isNullOrEmpty()) {
            setupBackgrounds(backgrounds)
        } else {
            bgRecycler.visibility = GONE
        }
        // The click callbacks read mMainTemplate only when they fire, so assigning it after the
        // adapters are built is enough.
        this.mFragment = fragment
        this.mMainTemplate = template
        this.mImgUri = imgUri
        this.mBindImageView = bindImageView
        this.bindEditorView = bindEditorView
        this.bindWatermark = bindWatermark
        // 隐藏编辑贴图
        bindEditorView.visibility = INVISIBLE
        // Template resources are prepared in a coroutine tied to the view tree's lifecycle owner,
        // and this is skipped if there is none.
        findViewTreeLifecycleOwner()?.launchUntilEvent {
            Dispatchers.IO
            ComicConfig.prepareTemplateResources(mFragment.activity, template)
        }
    }

    /**
     * Starts template 0 again without changing the selection fields.
     */
    fun reload() {
        loadTemplate(0, 0)
    }

    fun getBackgroundPos(): Int {
        return lastBackgroundPos
    }

    fun getEdited(): Boolean {
        return editedFlag
    }

    fun getEffectPos(): Int {
        return effectPosition
    }

    /**
     * Returns the cloud file id cached for the selected template, unlike resolveFileId, which
     * returns a URL or a thumbnail.
     */
    fun getFileId(): String {
        return TemplateCache.getTemplatePath(selectedTemplatePos)
    }

    /**
     * Reports made before this call are dropped, so set both callbacks before the first load.
     */
    fun setCallBack(progressCallBack: (progress: Int, failed: Int) -> Unit, makeFailedCallBack: (Boolean) -> Unit) {
        this.progressCallBack = progressCallBack
        this.makeFailedCallBack = makeFailedCallBack
    }

    // 更新进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(event: AiFaceUpdateEvent) {
        // Events for any template but the selected one are ignored.
        if (event.ttid != relationTemplates[selectedTemplatePos].ttid) {
            return
        }
        // Status 1, 2 and 3 map to 40, 50 and 60, and any other status hides the indicator.
        val progress = when (event.status) {
            1 -> 40
            2 -> 50
            3 -> 60
            else -> -1
        }
        // The index of the first template with this ttid is reported, which is the selected one
        // when ttids are unique.
        var index = -1;
        for ((i, template) in relationTemplates.withIndex()) {
            if (template.ttid == event.ttid) {
                index = i
                break
            }
        }
        reportProgress(progress, index)
    }
}
