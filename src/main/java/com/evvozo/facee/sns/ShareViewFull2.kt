/*
 * Shows a row of share targets inside an inflated layout and turns a tap on one into a save, a
 * share to another app, or both. setupShare installs a ShareHandleImpl. Through the shareHandle
 * setter, that handler can swap the item list or the row layout, and it supplies the ShareContent2
 * being shared. A click entry point first obtains a local Uri, either by downloading and saving
 * through buildSaveObservable, from a caller-supplied save routine, or from setShareUri. It then
 * passes the Uri to handleShareResult, and the outcome code goes back to the handler. The download
 * item's label and icon toggle between download and saved through markShareSaved and
 * resetDownloadItemIfSaved, and the saved Uris stay on the content object, so later taps reuse the
 * saved file.
 */
package com.evvozo.facee.sns

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.EventTracker
import app.rx.NoOpObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import com.evvozo.facee.retrofit.downloader.DownloadState
import com.evvozo.facee.retrofit.downloader.FileDownloader
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.ActivityUtils
import com.evvozo.facee.tools.AppContext
import com.evvozo.facee.tools.FlagPrefs
import com.evvozo.facee.tools.LoadingDialog
import com.evvozo.facee.tools.MediaFileSaver
import com.evvozo.facee.tools.Placeholder
import com.evvozo.facee.tools.ScreenUtils
import com.evvozo.facee.tools.ToastUtils
import com.evvozo.facee.tools.UriUtils
import com.evvozo.facee.tools.addWatermark
import com.evvozo.facee.tools.bindLifecycleObservable
import com.evvozo.facee.tools.getRippleDrawable2
import com.evvozo.facee.tools.isImageFile
import com.evvozo.palette.bean.DIDEventReport
import java.io.File

/**
 * The layout is inflated in init, after the property initializers above it have run, so the lazy
 * view lookups work once construction finishes.
 */
class ShareViewFull2 @JvmOverloads constructor(
    val ctx: Context, attr: AttributeSet
) : ConstraintLayout(ctx, attr) {

    /**
     * Implemented by the caller and told about every tapped row after the first-tap guide
     * bookkeeping; the title is the item's current label.
     */
    interface OnShareItemClickListener {
        fun onItemClick(view: View, position: Int, title: String)
    }

    private var clickListener: OnShareItemClickListener? = null
    /**
     * Set only through setShareUri and read only by onAiShare.
     */
    private var fileUri: Uri? = null

    private val shareConfig = ShareChannelProvider()
    private val titleView: TextView by lazy { getCachedView(R.id.tv_title) as TextView }
    private val recyclerView: RecyclerView by lazy { getCachedView(R.id.recyclerShare) as RecyclerView }
    /**
     * Starts from ShareChannelProvider and may be replaced by the handler's list. Adapter
     * positions index straight into it, so it must not change size without a notify.
     */
    private var shareItems: List<ShareTarget> = shareConfig.getShareItems()
    /**
     * Layout resource used for each row; onCreateViewHolder inflates it, so changing it needs a
     * new adapter rather than a notify.
     */
    private var style: Int = shareConfig.getLayoutId()

    init {
        LayoutInflater.from(ctx).inflate(R.layout.share_view_full, this, true)

    }
    /**
     * Assigning a handler replaces the items only when its list differs, and rebuilds the adapter
     * only when its layout id is neither -1 nor the current one. Either check is skipped when the
     * handler returns null.
     */
    var shareHandle: ShareItemHandler? = null
        set(value) {
            field = value
            value?.getShareItems()?.let {
                if (it != shareItems) {
                    shareItems = it
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
            value?.getLayoutId()?.let {
                if (it != -1) {
                    if (it != style) {
                        style = it
                        setupAdapter()
                    }
                }
            }
        }

    /**
     * Evaluated once, on first access. If no handler is set by then, it stays null for the life of
     * the view and every share click reports -2, so setupShare must run before the first click.
     */
    private val shareContent by lazy {  shareHandle?.getShareContent() }
    /**
     * A second lazy read of getShareContent. ShareHandleImpl builds a new ShareContent2 on each
     * call, so the AI path's Uris do not leak into the regular path's content.
     */
    private val shareContentForAI by lazy {  shareHandle?.getShareContent() }
    /**
     * Read by ShareHandleImpl when it reports a share click.
     */
    var editTouched = false

    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * The non-local return inside getOrPut skips the insert, so ids that are not found are never
     * cached and are looked up again next time.
     */
    private fun getCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            findViewById<View>(viewId) ?: return null
        }
    }

    private fun getDownloadItem(): ShareTarget? {
        // TYPE_DOWNLOAD marks the download/save item; at most the first such item is used.
        return shareItems.find { it.type == ShareTarget.TYPE_DOWNLOAD }
    }

    /**
     * Only restores the label when it currently reads saved, so calling it on an unsaved item
     * changes nothing.
     */
    private fun resetDownloadItemIfSaved() {
        getDownloadItem()?.let {
            if (it.title == ctx.getString(R.string.txt_saved)) {
                it.title = ctx.getString(R.string.txt_download)
                it.iconId = R.drawable.icon_download
            }
        }
    }

    /**
     * The adapter reads shareItems and style live, and the download label is reset before any row
     * binds. The RecyclerView must already have a LinearLayoutManager, which the last line casts
     * and turns horizontal.
     */
    private fun setupAdapter() {
        resetDownloadItemIfSaved()
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = shareItems.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                with(holder.itemView) {
                    val container =
                        findViewById<ViewGroup>(R.id.share_item_container)!!.apply {
                            val params = layoutParams
                            // About four and a half rows fit across the screen. For example, a
                            // 1080 px wide screen gives 1080 / 4.5 = 240 px per row.
                            params.width = (ScreenUtils.getScreenWidth(ctx) / 4.5).toInt()
                            layoutParams = params
                        }

                    val shareItemImage = findViewById<ImageView>(R.id.ivSelectImg)!!.apply {
                        val params = layoutParams
                        // Square icon, 15 dp narrower on each side than the row. At density 3, 15
                        // dp is 45 px, so a 240 px row gets a 240 - 90 = 150 px icon.
                        params.width =
                            (ScreenUtils.getScreenWidth(ctx) / 4.5 - ScreenUtils.dpToPxInt(ctx, 15) * 2).toInt()
                        params.height =
                            (ScreenUtils.getScreenWidth(ctx) / 4.5 - ScreenUtils.dpToPxInt(ctx, 15) * 2).toInt()
                        layoutParams = params
                    }
                    findViewById<ImageView>(R.id.imgGuide)!!.apply {
                        // A recycled row may still hold the observer from its last binding, and
                        // removing it here keeps observers from piling up on the shared LiveData.
                        if (tag != null && tag is Observer<*>) {
                            @Suppress("UNCHECKED_CAST")
                            ShareItemHandler.statusLiveData.removeObserver(tag as Observer<Boolean>)
                            tag = null
                        }
                    }
                    val shareTitle = findViewById<TextView>(R.id.tvSelectTitle)!!


                    val item = shareItems[position]
                    with(findViewById<ImageView>(R.id.imgGuide)!!) {
                        // The finger guide appears only on selected items until the first tap
                        // anywhere sets the flag. The hosting context must be a LifecycleOwner or
                        // this cast throws.
                        if (!FlagPrefs.getFlag("shownShareItemGuide") && item.isSelected) {
                            visibility = View.VISIBLE
                            Glide.with(this@ShareViewFull2).load(R.drawable.ic_finger_guide).into(this)
                            // Any value on statusLiveData hides this guide; the observer is kept
                            // in the view's tag so the next bind can remove it.
                            val observer = Observer<Boolean> {
                                this.visibility = View.GONE
                            }
                            tag = observer
                            ShareItemHandler.statusLiveData
                                .observe(this@ShareViewFull2.context as LifecycleOwner, observer)
                        } else {
                            visibility = View.INVISIBLE
                        }
                    }
                    shareItemImage.setImageDrawable(item.iconId.getRippleDrawable2())
                    shareTitle.text = item.title
                    setOnClickListener {
                        // Only the first tap after install sets the flag, reports the guide click
                        // and posts true, which hides every visible guide.
                        if (!FlagPrefs.getFlag("shownShareItemGuide")) {
                            FlagPrefs.setFlag("shownShareItemGuide", true)
                            EventTracker.reportGuideShareClick(item.title)
                            ShareItemHandler.statusLiveData.postValue(true)
                        }
                        clickListener?.onItemClick(this, position, item.title)
                    }
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(ctx).inflate(style, parent, false)
                return ShareItemViewHolder(view)
            }
        }
        (recyclerView.layoutManager as LinearLayoutManager).setOrientation(LinearLayoutManager.HORIZONTAL)
    }

    private class ShareItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Emits the saved media Uri once the file at url is downloaded and stored. It fails at once
     * when there is no Activity or the url is blank. The loading dialog appears only for uncached
     * urls and is dismissed on the first Uri or on error.
     */
    private fun buildSaveObservable(url: String?): Observable<Uri> {

        val activity = ActivityUtils.getActivity(context) ?: return Observable.error<Uri>(
            UnknownError()
        )
        if (url.isNullOrBlank()) return Observable.error<Uri>(
            UnknownError()
        )

        val downloader = FileDownloader.helper

        if (!downloader.isCached(url)) {
            LoadingDialog.showDialog(activity)
        }
        /**
         * The file name is "Palette" followed by the url's suffix, the current millisecond time
         * and the safe extension (jpg by default). Progress states are dropped by the filter, so
         * only finished downloads go on.
         */
        return downloader
            .download(url, "Palette" + UriUtils.run { url.getSuffix() } + System.currentTimeMillis() + "." + UriUtils.getSafeExtension(url, "jpg"))
            .filter { info ->
                info.state == DownloadState.DOWNLOADED || info.state == DownloadState.COMPLETE
            }
            .map { info ->
                if (url.isImageFile()) {
                    val filePath = info.path
                    Log.d("uuuuu----", "filePath ${info.path}")
                    // Images get a watermark only when the user has not purchased.
                    if(!PasProxy.getInstance().isPurchased) addWatermark(filePath)
                    info.path = filePath
                }
                return@map info
            }
            .flatMap { info ->
                Observable.create<Uri> { emitter ->
                    emitter.onNext(
                        MediaFileSaver.saveFile(context, url.isImageFile(), File(info.path))!!
                    )
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .bindLifecycleObservable(activity as LifecycleOwner)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { uri ->
                LoadingDialog.dismissCurrent()
            }
            .doOnError {
                LoadingDialog.dismissCurrent()
            }
    }


    /**
     * Tries each package of the item in turn and stops at the first one that reports success.
     */
    private fun tryShareToPackages(
        shareItem: ShareTarget,
        act: Activity,
        shareContent: ShareContent2
    ): Int {
        // Stays 0 when the item has no non-null package. Otherwise it holds the last package's
        // code unless a package returns 1, which stops the loop.
        var result = 0
        shareItem.packageNames.filterNotNull().forEach { pkg ->
            result = ShareLauncher.shareContent(act, pkg, shareContent)
            if (result == 1) {
                return result
            }
        }
        return result
    }

    /**
     * Reports the failed save, then passes -4 to the handler; ShareHandleImpl shows the
     * download-failed toast for that code.
     */
    private fun handleSaveFailed(
        shareItem: ShareTarget,
        view: View,
    ) {
        shareHandle?.onDownloadResult(false, shareItem)
        shareHandle?.onItemClick(view, -4, shareItem)
    }

    /**
     * Same success sequence as the download path in onShareItemClick, used by onFaceFusionShare.
     * The Uri goes into imageUri or videoUri depending on isPic, and then the share runs and the
     * item is marked saved.
     */
    private fun handleSaveSuccess(
        shareItem: ShareTarget,
        shareContent: ShareContent2,
        activity: Activity,
        view: View,
        uri: Uri
    ) {
        shareHandle?.onDownloadResult(true, shareItem)
        if (shareContent.download!!.isPic) {
            shareContent.imageUri = uri
        } else {
            shareContent.videoUri = uri
        }
        handleShareResult(shareItem, activity, shareContent, view)
        markShareSaved()
        ToastUtils.showResToast(activity, R.string.txt_saved)

        // Posts a Placeholder event on EventBus half a second after the save succeeds.
        view.postDelayed({
            EventBus.getDefault().post(Placeholder())
        }, 500)
    }

    private fun handleShareResult(
        shareItem: ShareTarget,
        act: Activity,
        shareContent: ShareContent2,
        view: View
    ) {
        // The download item (TYPE_DOWNLOAD) has nothing to launch, so it reports -3 after its toast.
        val result = when (shareItem.type) {
            ShareTarget.TYPE_DOWNLOAD -> {
                ToastUtils.showResToast(act, R.string.txt_saved)
                -3
            }
            ShareTarget.TYPE_FACEBOOK -> FacebookShareHelper.shareToFacebook(act, shareContent)
            ShareTarget.TYPE_TIKTOK -> TikTokShareHelper.shareContent(act, shareContent)
            else -> tryShareToPackages(
                shareItem,
                act,
                shareContent
            )
        }
        // Facebook, TikTok and package shares pass their helper's code through unchanged;
        // ShareHandleImpl shows a toast only for -1 and -4.
        shareHandle?.onItemClick(view, result, shareItem)
    }

    /**
     * Entry point for a regular tap. It reports -2 when the item has no packages or there is no
     * content. It downloads first only when the content has a download and no Uri has been saved
     * yet.
     */
    fun onShareItemClick(view: View, position: Int) {

        val activity = ActivityUtils.getActivity(context) ?: return
        val shareItem = shareItems[position]
        val shareContent = shareContent
        if (!shareItem.packageNames.isNullOrEmpty() && shareContent != null) {
            val download = shareContent.download
            if (download != null && shareContent.imageUri == null && shareContent.videoUri == null) {
                // A url without "http", such as the empty string ShareHandleImpl uses when url is
                // null, is reported as -2 and nothing is downloaded.
                if (!download.url.contains("http")) {
                    shareHandle?.onItemClick(view, -2, shareItem)
                    return
                }

                // Subscribes without keeping the disposable; the chain itself is bound to the
                // Activity lifecycle inside buildSaveObservable.
                buildSaveObservable(download.url).subscribe(object : NoOpObserver<Uri>() {

                    override fun onNext(uri: Uri) {
                        shareHandle?.onDownloadResult(true, shareItem)
                        if (shareContent.download!!.isPic) {
                            shareContent.imageUri = uri
                        } else {
                            shareContent.videoUri = uri
                        }
                        handleShareResult(shareItem, activity, shareContent, view)
                        markShareSaved()
                        ToastUtils.showResToast(activity, R.string.txt_saved)
                        view.postDelayed({
                            EventBus.getDefault().post(Placeholder())
                        }, 500)
                    }

                    override fun onError(e: Throwable) {
                        shareHandle?.onDownloadResult(false, shareItem)
                        shareHandle?.onItemClick(
                            view,
                            -4,
                            shareItem
                        )
                    }
                })

                return
            } else {

                // Reached when a Uri is already stored from an earlier save or the content has no
                // download, so it shares straight away.
                markShareSaved()

                handleShareResult(
                    shareItem,
                    activity,
                    shareContent,
                    view
                )
            }
        } else {
            shareHandle?.onItemClick(view, -2, shareItem)
        }
    }

    /**
     * Like onShareItemClick, but the caller's faceFusionSaveMethod produces the Uri. Only videoUri
     * is checked, so image content keeps going through the save routine.
     */
    fun onFaceFusionShare(view: View, position: Int,
        faceFusionSaveMethod: (
             Activity, onFinish: (Uri) -> Unit, onError: (() -> Unit)?
        ) -> Unit
    ) {
        val act = ActivityUtils.getActivity(context) ?: return
        val shareItem = shareItems[position]
        val shareContent = shareContent
        if (!shareItem.packageNames.isNullOrEmpty() && shareContent != null ) {
            if(shareContent.download != null && shareContent.videoUri == null){
                val activity = ActivityUtils.getActivity(context) ?: return
                faceFusionSaveMethod(activity, { uri->
                    handleSaveSuccess(shareItem, shareContent, act, view, uri)
                },{
                    handleSaveFailed(shareItem, view)
                })

                return
            }else{
                markShareSaved()

                handleShareResult(
                    shareItem,
                    act,
                    shareContent,
                    view
                )
            }
        } else {
            shareHandle?.onItemClick(view, -2, shareItem)
        }
    }

    /**
     * Shares whatever Uri setShareUri stored, without downloading.
     */
    fun onAiShare(view: View, position: Int) {
        val activity = ActivityUtils.getActivity(context)?: return
        val shareItem = shareItems[position]

        val shareContent = shareContentForAI
        // setShareUri must have been called with a non-null uri first, and the content must have
        // a download; otherwise the click is reported as -2.
        if (!shareItem.packageNames.isNullOrEmpty() && shareContent != null && fileUri != null && shareContent.download != null) {
            // The same fileUri is written again on every tap, so a new setShareUri takes effect on
            // the next share.
            if (shareContent.download!!.isPic) { shareContent.imageUri = fileUri } else { shareContent.videoUri = fileUri }
            handleShareResult(shareItem, activity, shareContent, view)
            markShareSaved()
        } else {
            shareHandle?.onItemClick(view, -2, shareItem)
        }
    }
    /**
     * Handler installed by setupShare. It builds the share content from the given url and type,
     * and turns click outcomes into toasts and analytics events.
     */
    private class ShareHandleImpl(
        private val typePic: Boolean?,
        private val url: String?,
        private val titleFromTemplate: String?,
        private val templateCode: String?,
        private val fileId: String?,
        private val full: ShareViewFull2
    ): ShareItemHandler{
        override fun getShareContent(): ShareContent2 {
            // A download is attached only when typePic is known. true marks a picture and false a
            // video, and a null url becomes an empty string.
            return ShareContent2(tag="#facee", download= typePic?.let {
                ShareContent2.Download(url ?: "", it)
            })
        }
        override fun onDownloadResult(downloadSuccess: Boolean, shareItem: ShareTarget) {
            EventTracker.reportEditSaveSuccess(titleFromTemplate, templateCode, if(downloadSuccess) "1" else "0")
        }
        @SuppressLint("CheckResult")
        override fun onItemClick(view: View, shareStatus: Int, shareItem: ShareTarget) {
            when (shareStatus) {
                -1 ->{
                    ToastUtils.showResToast(AppContext.getApplication(), R.string.txt_no_sns_client)
                }
                -4 ->{
                    ToastUtils.showResToast(AppContext.getApplication(), R.string.download_fail)
                }
                else -> {}
            }
            // With a template code, taps on the download item report a save and other taps report
            // a share, including whether the edit was touched. Without one, only non-download taps
            // are posted as an EventBus report.
            if(!templateCode.isNullOrEmpty()){
                if(shareItem.type== ShareTarget.TYPE_DOWNLOAD){
                    EventTracker.reportMaterialEditSave(titleFromTemplate, templateCode, fileId)
                }else{
                    EventTracker.reportMaterialShareClick(titleFromTemplate, templateCode, shareItem.title, full.editTouched, fileId)
                }
            }else{
                if(shareItem.type != ShareTarget.TYPE_DOWNLOAD){
                    EventBus.getDefault().post(DIDEventReport(fileId?: "", "material_share_click_V105", hashMapOf("sns" to shareItem.title)))
                }
            }
        }

    }


    fun setupShare(
        url: String?, typePic: Boolean?, edit: Boolean, titleFromTemplate: String?, templateCode: String?, fileId: String?,
        clickListener: OnShareItemClickListener?

    ) {
        this.clickListener = clickListener
        // Goes through the shareHandle setter, which may swap in the handler's items or layout.
        shareHandle = ShareHandleImpl(typePic, url, titleFromTemplate, templateCode, fileId, this)


    }

    /**
     * Runs only while the view is visible and the download item does not already show download. It
     * restores the label and drops the stored Uris, so the next tap downloads again. If there is
     * no download item, only the Uris are cleared.
     */
    fun refreshShareItems() {
        if (this.visibility != VISIBLE) return
        val downloadItem = getDownloadItem()
        if (downloadItem?.title == ctx.getString(R.string.txt_download)) return

        resetDownloadItemIfSaved()
        shareContent?.imageUri = null
        shareContent?.videoUri = null
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Like refreshShareItems but ignores visibility and keeps the stored Uris and fileUri,
     * resetting only the download label.
     */
    fun resetForAI(){
        val downloadItem = getDownloadItem()
        if (downloadItem?.title == ctx.getString(R.string.txt_download)) return
        Log.d("resetShareViewDataForAI", "resetShareViewDataForAI")
        resetDownloadItemIfSaved()
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun getRvShareView() = recyclerView
    fun getTvShareTitle() = titleView

    /**
     * Switches the download item to the saved label and icon once. A list without a download item
     * still gets a refresh.
     */
    fun markShareSaved() {
        if (shareItems.isEmpty()) return
        val downloadItem = getDownloadItem()
        if (downloadItem?.title == ctx.getString(R.string.txt_saved)) return

        downloadItem?.title = ctx.getString(R.string.txt_saved)
        downloadItem?.iconId = R.drawable.icon_share_saved

        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Builds the adapter on the first attach only, unless the shareHandle setter already built
        // one for a new layout.
        if (recyclerView.adapter != null) return
        setupAdapter()
    }
    fun setShareUri(uri: Uri?){
        fileUri = uri
    }
}
