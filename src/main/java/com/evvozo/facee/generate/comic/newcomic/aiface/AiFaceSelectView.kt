/*
 * Shows a grid of face styles for one photo. Picking a style puts one of three things in a bound
 * ImageView: the original photo, a URL cached for that style type, or a newly generated image.
 * Callers first bind, which registers with EventBus, chooses the style list and builds the
 * adapter. They then set callbacks and call selectDefault, and call release at the end. selectItem
 * drives the work: it maps the item's type to an AI config, checks AiFaceUrlCache, and otherwise
 * runs generateFace in a coroutine, reporting progress through progressCallBack. selectedType is
 * the shared state: late results and EventBus step events are shown only while they still match
 * it.
 */
package com.evvozo.facee.generate.comic.newcomic.aiface

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ba.AiFaceResult
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.utils.DisplayUtils
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.AiFaceUpdateEvent
import com.evvozo.facee.generate.comic.AiStyleLists
import com.evvozo.facee.generate.comic.CommonAIData
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.generate.comic.newcomic.NewComicAdManager
import com.evvozo.facee.generate.comic.newcomic.NewComicCreator
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.velnonex.rxlifehelper.launchUntilEvent
import org.greenrobot.eventbus.ThreadMode

class AiFaceSelectView(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned only in bind, so the view must be bound before anything is selected.
     */
    private lateinit var fragment: Fragment
    private lateinit var template: TemplateInfo
    private lateinit var imgUri: Photo
    /**
     * Only the value 1 is treated specially, in loadStyleList.
     */
    private var allowGenderChange: Int = 0

    private var bindImageView: ImageView? = null
    private var ivShare: ImageView? = null

    /**
     * Gets progress 0 to 100, or -1 once a result is shown or a step fails. The second argument is
     * 0 during the first load and 1 after it.
     */
    private var progressCallBack: ((progress: Int, isFirstLoad: Int) -> Unit)? = null
    private var makeFailedCallBack: ((isFirstLoad: Boolean) -> Unit)? = null
    private val styleLists = AiStyleLists()
    var data: ArrayList<CommonAIData>? = null
    /**
     * Position highlighted in the grid and used by selectDefault. It is set by loadStyleList, by
     * user taps and by the failure rollback.
     */
    var defaultSelectItem = 1
    /**
     * Becomes true on the first user tap and is never reset.
     */
    var edited: Boolean = false
        private set
    /**
     * Cleared only in the delayed step after the first successful generation, so failures leave it
     * true.
     */
    private var isFirstLoad = true
    /**
     * Style type of the latest selection, -1 until one is made. Async results compare against it
     * to tell whether they are stale.
     */
    private var selectedType = -1
    /**
     * Last position whose image was actually shown. A failed generation rolls back to it.
     */
    private var savedPos = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.common_ai_select_view, this, true)
    }

    /**
     * Types with a generation in flight, so a second tap on the same style does not start another
     * request.
     */
    private val pendingTypes = ArrayList<Int>()
    /**
     * Last URL or photo path passed to showImage; empty until then.
     */
    private var currentUrl = ""
    /**
     * File id of the latest generated image that was shown. Showing a cached or unconfigured style
     * does not change it.
     */
    var fileId: String = ""
        private set

    /**
     * A null result means the type shows the unmodified photo. Several types share equal configs
     * (2 and 7, 3 and 8, 4 and 9, 5 and 10, 12 and 16, 13 and 15), so updateProgress, which
     * compares configs field by field, cannot tell them apart.
     */
    private fun buildAiConfig(selectType: Int): CompositeRequest.AIConfig? {
        return when (selectType) {
            2 -> CompositeRequest.AIConfig(0, 1, 1f)
            3 -> CompositeRequest.AIConfig(0, 1, 0.5f)
            4 -> CompositeRequest.AIConfig(0, 2, 0.5f)
            5 -> CompositeRequest.AIConfig(0, 2, 1f)
            7 -> CompositeRequest.AIConfig(0, 1, 1f)
            8 -> CompositeRequest.AIConfig(0, 1, 0.5f)
            9 -> CompositeRequest.AIConfig(0, 2, 0.5f)
            10 -> CompositeRequest.AIConfig(0, 2, 1f)
            12 -> CompositeRequest.AIConfig(1, 0, 0f)
            13 -> CompositeRequest.AIConfig(2, 0, 0f)
            15 -> CompositeRequest.AIConfig(2, 0, 0f)
            16 -> CompositeRequest.AIConfig(1, 0, 0f)
            else -> {
                null
            }
        }
    }

    /**
     * Chooses the list from the gender value AiImageEngine reads for the photo. For example,
     * allowGenderChange 0 with gender 0 gives type 1, getMaleStyleList and default item 3.
     */
    private fun loadStyleList() {
        val path = imgUri.path
        val gender = AiImageEngine.getGenderFromPath(context, path)
        val type: Int
        if (allowGenderChange == 1) {
            defaultSelectItem = 1
            type = if (gender == 0) 14 else 11
        } else {
            defaultSelectItem = 3
            type = if (gender == 0) 1 else 6
        }

        data = when (type) {
            14 -> styleLists.getAiStyleList()
            11 -> styleLists.getGenderStyleList()
            1 -> styleLists.getMaleStyleList()
            6 -> styleLists.getFemaleStyleList()
            else -> {
                return
            }
        }

    }

    /**
     * With no items no adapter is set, so the grid stays empty.
     */
    private fun setupAdapter() {
        if (data.isNullOrEmpty()) {
            return
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView!!.adapter = object : RecyclerView.Adapter<AiFaceItemHolder>() {
            override fun getItemCount(): Int {
                return data!!.size
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onBindViewHolder(holder: AiFaceItemHolder, position: Int) {
                val title = holder.itemView.findViewById<TextView>(R.id.tvSelectTitle)!!
                val icon = holder.itemView.findViewById<ImageView>(R.id.ivSelectImg)!!
                title.text = data?.get(position)?.title
                Glide.with(context).load(data?.get(position)?.icon).into(icon)
                val container = holder.itemView.findViewById<ViewGroup>(R.id.item_container)!!


                // The first cell's icon is drawn at 43dp, all others at 75dp.
                if (position == 0) {
                    val layoutParams = icon.layoutParams
                    layoutParams.height = DisplayUtils.dpToPxInt(context, 43)
                    layoutParams.width = DisplayUtils.dpToPxInt(context, 43)
                    icon.layoutParams = layoutParams
                } else {
                    val layoutParams = icon.layoutParams
                    layoutParams.height = DisplayUtils.dpToPxInt(context, 75)
                    layoutParams.width = DisplayUtils.dpToPxInt(context, 75)
                    icon.layoutParams = layoutParams
                }

                // The highlight follows defaultSelectItem, so every redraw recomputes it.
                if (position == defaultSelectItem) {
                    container.background = context.getDrawable(R.drawable.bg_common_ai)
                    title.setTextColor(context.resources.getColor(R.color.white_easy_photos))
                } else {
                    container.background = context.getDrawable(R.drawable.bg_common_ai_item)
                    title.setTextColor(context.resources.getColor(R.color.common_ai_select_view_text))
                }
                // A tap records the choice before selectItem so rollback and later redraws see it.
                // notifyDataSetChanged then redraws every cell to move the highlight.
                container.setOnClickListener {
                    defaultSelectItem = position
                    edited = true
                    selectItem(position)
                    notifyDataSetChanged()
                }
            }


            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiFaceItemHolder {
                return AiFaceItemHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_grid_common_ai, parent, false)
                )
            }

        }

    }


    /**
     * Positive progress is dropped when it belongs to a type that is no longer selected, e.g. 60
     * for type 3 after the user moved to type 5. Values 0 and -1 always pass through.
     */
    private fun reportProgress(progress: Int, selectType: Int) {
        if (progress > 0 && selectType != selectedType) {
            return
        }
        progressCallBack?.invoke(progress, if (isFirstLoad) 0 else 1)
    }


    private fun showImage(url: String) {
        // Recorded even when no image view is bound, so getCurrentUrl still returns it.
        currentUrl = url
        if (bindImageView != null) {
            try {
                // Load errors are printed and swallowed, so selection carries on.
                Glide.with(this).load(url).into(bindImageView!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun reportFailed(isFirstLoading: Boolean) {
        // Always ends the progress display with -1 before the failure callback runs.
        reportProgress(-1, selectedType)
        makeFailedCallBack?.invoke(isFirstLoading)
    }

    private fun selectItem(pos: Int) {
        // Negative positions are ignored; otherwise data must be loaded and pos must lie within
        // it.
        if (pos < 0) {
            return
        }
        val selectType = data!![pos].type
        // Updated before any work, so jobs for earlier selections see that they are stale.
        selectedType = selectType
        ComicConfig.reportSelectedItem(selectType, 0)
        val config = buildAiConfig(selectType)
        // Types without a config show the original photo, hide share and finish at once.
        if (config == null) {
            showImage(imgUri.path)
            savedPos = pos
            ivShare?.visibility = GONE
            reportProgress(-1, selectType)
            return
        }

        ivShare?.visibility = VISIBLE
        val url = AiFaceUrlCache.getUrl(selectType)
        // A URL already cached for this type skips generation.
        if (!TextUtils.isEmpty(url)) {
            showImage(url)
            savedPos = pos
            reportProgress(-1, selectType)
            return
        }

        // Runs only when the view tree has a lifecycle owner; otherwise the tap does nothing
        // further.
        findViewTreeLifecycleOwner()?.launchUntilEvent {
            // the same style is already being generated
            if (pendingTypes.contains(selectType)) {
                // Reports a mid value instead of starting a duplicate request; the first request's
                // result still arrives.
                reportProgress(60, selectType)
                return@launchUntilEvent
            }

            pendingTypes.add(selectType)
            reportProgress(0, selectType)

            val result = generateFace(config)
            val url = result.url
            val newFileId = result.fileId
            // Removed before the result is handled, so a later tap on this type can retry after a
            // failure.
            pendingTypes.remove(selectType)

            if (TextUtils.isEmpty(url)) {
                // After the first load, a failed current selection moves the highlight back to
                // savedPos and reselects it. On the first load no rollback happens.
                if (!isFirstLoad && selectedType == selectType) {
                    defaultSelectItem = savedPos
                    findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                    selectItem(savedPos)
                }
                // Reports against selectedType as it is now, which after a rollback is savedPos's
                // type.
                reportFailed(isFirstLoad)
            } else {
                reportProgress(100, selectType)
                // Cached even when the user has moved on, so choosing this style later shows it
                // without a new request.
                AiFaceUrlCache.putUrl(selectType, url)
                if (selectedType == selectType) {
                    showImage(url)
                    fileId = newFileId
                    savedPos = pos
                }
                // Ends the progress after a pause of 1000 ms on the first load and 500 ms later.
                // The first completion also shows an ad through the fragment's activity and clears
                // isFirstLoad.
                postDelayed({
                    reportProgress(-1, selectType)
                    if (isFirstLoad) {
                        NewComicAdManager.showAdOnActivity((fragment).activity)
                    }
                    isFirstLoad = false
                }, if (isFirstLoad) 1000L else 500L)
            }
        }
    }

    private suspend fun generateFace(aiConfig: CompositeRequest.AIConfig): AiFaceResult {
        return NewComicCreator.composeWithFragment(fragment, this, template, imgUri, aiConfig)
    }

    /**
     * Empties the process-wide URL cache and undoes the EventBus registration made in bind.
     */
    fun release() {
        AiFaceUrlCache.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns the last value given to showImage: a generated or cached URL, or the photo path for
     * an unconfigured style.
     */
    suspend fun getCurrentUrl(): String {
        return currentUrl
    }

    fun bind(
        fragment: Fragment?,
        template: TemplateInfo?,
        imgUri: Photo?,
        isAllowGenderChange: Int,
        bindImageView: ImageView,
        ivShare: ImageView
    ) {
        // Missing arguments return before the view is made visible or registered.
        if (fragment == null || template == null || imgUri == null) {
            return
        }
        visibility = VISIBLE

        this.fragment = fragment
        this.template = template
        this.imgUri = imgUri
        this.allowGenderChange = isAllowGenderChange
        this.bindImageView = bindImageView
        this.ivShare = ivShare

        // Registered before any generation can start, so updateProgress receives its step events.
        EventBus.getDefault().register(this)
        loadStyleList()
        setupAdapter()
    }

    /**
     * Needs a successful bind first, since selectItem reads data and the bound photo.
     */
    fun selectDefault() {
        selectItem(defaultSelectItem)
    }

    fun setCallBack(
        progressCallBack: (progress: Int, isFirstLoad: Int) -> Unit,
        makeFailedCallBack: (isFirstLoad: Boolean) -> Unit
    ) {
        this.progressCallBack = progressCallBack
        this.makeFailedCallBack = makeFailedCallBack
    }

    /**
     * Delivered on the main thread. Events are ignored when nothing is selected or the selected
     * type has no config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(event: AiFaceUpdateEvent) {
        val config = event.config
        val currentConfig = buildAiConfig(selectedType)
        if (currentConfig != null && config?.ageRank == currentConfig.ageRank && config?.genderType == currentConfig.genderType && config?.score == currentConfig.score) {
            val step = event.status
            // map the generation step to a progress value
            val progress = when (step) {
                1 -> 30
                2 -> 60
                3 -> 90
                else -> -1
            }
            // Unknown steps become -1, which reportProgress always passes on.
            reportProgress(progress, selectedType)
        }

    }
}
