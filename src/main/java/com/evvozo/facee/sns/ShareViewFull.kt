/*
 * Shows a horizontal row of share targets and sends a tap on one down the matching share path. A
 * ShareItemHandler assigned to shareHandle supplies the items, item layout, content and result
 * callbacks, and the view reports outcomes back through onShareResult and onSaveResult. The list
 * is bound once on attach, or again whenever the handler brings a new item layout. When the
 * content is only a remote file, saveImage downloads it, may watermark it and saves it to the
 * gallery before sharing. After that save, the download item is relabelled as saved.
 */
package com.evvozo.facee.sns

import ae.j_2
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvozo.facee.retrofit.downloader.DownloadState
import com.evvozo.facee.retrofit.downloader.FileDownloader
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.ActivityUtils
import com.evvozo.facee.tools.FlagPrefs
import com.evvozo.facee.tools.LoadingDialog
import com.evvozo.facee.tools.MediaFileSaver
import com.evvozo.facee.tools.Placeholder
import com.evvozo.facee.tools.ScreenUtils
import com.evvozo.facee.tools.ToastUtils
import com.evvozo.facee.tools.UriUtils
import com.evvozo.facee.tools.WatermarkUtils
import com.evvozo.facee.tools.bindLifecycle
import com.evvozo.facee.tools.isNeedWatermarkRemove
import com.evvozo.facee.tools.loadDrawable
import kotlinx.android.synthetic.main.share_view_full.view.*
import java.io.File

/**
 * Has only the Context plus AttributeSet constructor, so it is meant to be inflated from XML.
 */
class ShareViewFull(val ctx: Context, attr: AttributeSet) : ConstraintLayout(ctx, attr) {

    private val shareConfig = ShareChannelProvider()

    /**
     * Lazy because property initializers run in declaration order, before the init block below has
     * inflated the layout that provides tv_title.
     */
    val tvShareTitle by lazy {
        tv_title
    }

    val rvShareView by lazy {
        recyclerShare
    }

    /**
     * A new handler replaces the item list only when its list is not equal to the current one. The
     * adapter is rebuilt only when the handler's layout id is not -1 and differs from the current
     * one, so a new layout means a new adapter rather than a refresh.
     */
    var shareHandle: ShareItemHandler? = null
        set(value) {
            field = value
            (value?.getShareItems())?.let {
                if (it != shareItems) {
                    shareItems = it
                    rvShareView.adapter?.notifyDataSetChanged()
                }
            }
            val newItemLayoutId = shareHandle?.getItemLayout() ?: -1
            if (newItemLayoutId != -1 && newItemLayoutId != itemLayoutId) {
                itemLayoutId = newItemLayoutId
                bindShareList()
            }
        }

    /**
     * Defaults from ShareChannelProvider until a handler supplies its own list.
     */
    private var shareItems: List<ShareTarget> = shareConfig.getShareItems()

    private var itemLayoutId = shareConfig.getItemLayout()

    init {
        LayoutInflater.from(ctx).inflate(R.layout.share_view_full, this, true)
    }

    /**
     * Fixed on first access, which is the first tap; a null read then, when no handler is set yet,
     * stays null and every later tap reports -2.
     */
    private val shareContent by lazy {
        shareHandle?.getShareContent()
    }

    /**
     * Tries each non-null package in order and stops at the first one that returns 1; otherwise
     * returns the last package's result, or 0 when there is no non-null package.
     */
    private fun shareToApps(shareItem: ShareTarget, act: Activity, shareContent: ShareContent2): Int {
        var result = 0
        for (it in shareItem.packages) {
            if (it != null) {
                result = ShareLauncher.shareToPackage(act, it, shareContent)
                if (result == 1) {
                    return result
                }
            }
        }
        return result
    }

    /**
     * Stops silently when no Activity can be found from the context; reports -2 when the item has
     * no packages or there is no content.
     */
    private fun onShareItemSelected(q: View, position: Int) {
        val p = ActivityUtils.findActivity(context) ?: return
        val n = shareItems[position]
        val o = shareContent
        if (!n.packages.isNullOrEmpty() && o != null) {
            // A remote file that has no local copy yet is saved first, then shared
            if (o.remoteFile != null && o.imageUri == null && o.videoUri == null) {
                // On failure the save is reported false and the share result is -4. On success the
                // Uri fills imageUri for images or videoUri otherwise, and because shareContent is
                // cached, later taps skip the download and share directly.
                saveImage(o.remoteFile.url).b(object : ja.a_2<Uri>() {
                    override fun onError(e: Throwable) {
                        shareHandle?.onSaveResult(
                            false,
                            n
                        )
                        shareHandle?.onShareResult(q, -4, n)
                    }

                    override fun onNext(uri: Uri) {
                        shareHandle?.onSaveResult(true, n)
                        if (o.remoteFile!!.isImage) {
                            o.imageUri = uri
                        } else {
                            o.videoUri = uri
                        }
                        if (n.type == -2) {
                            shareByType(n, p, o, q)
                        } else {
                            shareByType(n, p, o, q)
                        }
                        // Relabels the download item and refreshes the list before the toast
                        // confirms the save.
                        markSaved()
                        ToastUtils.show(p, R.string.txt_saved)
                        q.postDelayed({
                            af.c_2.c().i(Placeholder())
                        }, 500L)
                    }
                })
                return
            }
            shareByType(n, p, o, q)
            return
        }
        shareHandle?.onShareResult(q, -2, n)
    }

    /**
     * Turns a download item still showing the saved label back into a download entry, so each
     * newly bound list starts unsaved.
     */
    private fun updateDownloadItemLabel() {
        getDownLoadItem()?.also {
            if (it.title == ctx.getString(R.string.txt_saved)) {
                it.title = ctx.getString(R.string.txt_download)
                it.icon = R.drawable.icon_download
            }
        }
    }

    /**
     * Returns j_2.t with an UnknownError when there is no Activity or the url is blank. The
     * Activity must be a LifecycleOwner, because it is cast for bindLifecycle below.
     */
    private fun saveImage(url: String?): j_2<Uri> {
        val activity = ActivityUtils.findActivity(context) ?: return j_2.t(
            UnknownError()
        )
        if (url.isNullOrBlank()) {
            return j_2.t(
                UnknownError()
            )
        }

        val downloader = FileDownloader
        // The loading dialog appears only for uncached urls, yet both closing lambdas cancel it
        // either way.
        if (!downloader.isCached(url)) {
            LoadingDialog.show(activity)
        }
        // Builds the name from Palette, the figure substring, the current time in milliseconds and
        // the suffix (with jpg passed to getSuffix), so repeated saves of one url get distinct
        // names.
        val fileName = with(UriUtils) {
            "Palette${url.getFigureSubstr()}${System.currentTimeMillis()}.${url.getSuffix("jpg")}"
        }
        // Only the DOWNLOADED and COMPLETE states pass this first lambda.
        return downloader.download(url, fileName).v {
            it.state == DownloadState.DOWNLOADED || it.state == DownloadState.COMPLETE
        }.J {
            // Files whose url needs watermark handling get a watermark written into them unless
            // PasProxy reports a purchase; the path itself stays the same.
            if (url.isNeedWatermarkRemove()) {
                val sourcePath = it.filePath
                if (!PasProxy.instance().isPurchased()) {
                    WatermarkUtils.addWatermark(sourcePath)
                }
                it.filePath = sourcePath
            }
            it
        }.x { info ->
            j_2.h<Uri> { emitter ->
                val uri = MediaFileSaver.saveToGallery(context, url.isNeedWatermarkRemove(), File(info.filePath))
                // A null Uri from saveToGallery throws here.
                emitter.onNext(uri!!)
            }.Y(je.a_2.b()).K(ce.a_2.a())
        }.bindLifecycle(activity as LifecycleOwner).K(ce.a_2.a()).p {
            LoadingDialog.cancel()
        }.l {
            LoadingDialog.cancel()
        }
    }

    /**
     * Returns the first item of type -2, which shareByType treats as the download entry; returns
     * null when the list has none.
     */
    private fun getDownLoadItem(): ShareTarget? {
        return shareItems.find {
            it.type == -2
        }
    }

    /**
     * Each call installs a fresh adapter that reads shareItems and itemLayoutId live, so a later
     * list swap needs only notifyDataSetChanged.
     */
    private fun bindShareList() {
        updateDownloadItemLabel()
        rvShareView.adapter =
            object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                override fun getItemCount(): Int {
                    return shareItems.size
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    return object : RecyclerView.ViewHolder(
                        LayoutInflater.from(ctx)
                            .inflate(itemLayoutId, parent, false)
                    ) {}
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val container =
                        holder.itemView.findViewById<ViewGroup>(R.id.share_item_container)
                    val lp = container.layoutParams
                    // Each item takes a fixed 1/4.5 of the screen width, so about four and a half
                    // fit. The icon is that width minus 15 dp on each side: a 1080 px screen gives
                    // 240 px items and, if dp2px returns 45, a 150 px square icon.
                    lp.width = (ScreenUtils.getScreenWidth(ctx) / 4.5).toInt()
                    container.layoutParams = lp

                    val ivSelectImg = holder.itemView.findViewById<ImageView>(R.id.ivSelectImg)
                    val lp2 = ivSelectImg.layoutParams
                    lp2.width = (ScreenUtils.getScreenWidth(ctx) / 4.5 - ScreenUtils.dp2px(ctx, 15) * 2).toInt()
                    lp2.height = (ScreenUtils.getScreenWidth(ctx) / 4.5 - ScreenUtils.dp2px(ctx, 15) * 2).toInt()
                    ivSelectImg.layoutParams = lp2

                    val iv_guide = holder.itemView.findViewById<ImageView>(R.id.imgGuide)
                    // A recycled item may still carry the observer of its previous guide
                    if (iv_guide.tag != null && iv_guide.tag is Observer<*>) {
                        ShareItemHandler.guideHidden().n(iv_guide.tag as Observer<Boolean>)
                        iv_guide.tag = null
                    }
                    val tvSelectTitle = holder.itemView.findViewById<TextView>(R.id.tvSelectTitle)
                    val shareItem = shareItems[position]
                    // The guide shows only until the flag is set, and only on items marked
                    // showGuide. Its observer, kept in the tag, hides it whenever guideHidden
                    // delivers a value, and the context must be a LifecycleOwner for the observe
                    // call.
                    if (!FlagPrefs.getBoolean("shownShareItemGuide") && shareItem.showGuide) {
                        iv_guide.isVisible = true
                        Glide.with(this@ShareViewFull)
                            .load((R.drawable.ic_finger_guide)).into(iv_guide)
                        val observer = Observer<Boolean> {
                            iv_guide.isVisible = false
                        }
                        iv_guide.tag = observer
                        ShareItemHandler.guideHidden().observe(context as LifecycleOwner, observer)
                    } else {
                        // Invisible rather than gone, so every item keeps the same size.
                        iv_guide.isInvisible = true
                    }
                    ivSelectImg.setImageDrawable(
                        shareItem.icon.loadDrawable()
                    )
                    tvSelectTitle.text = shareItem.title
                    holder.itemView.setOnClickListener {
                        // The first tap on any item sets the flag, so no guide shows on later
                        // binds.
                        if (!FlagPrefs.getBoolean("shownShareItemGuide")) {
                            FlagPrefs.putBoolean("shownShareItemGuide", true)
                            z9.a_2.Z(shareItem.title)
                            ShareItemHandler.guideHidden().m(true)
                        }
                        // Uses the position captured at bind time.
                        onShareItemSelected(holder.itemView, position)
                    }

                }


            }
        (rvShareView.layoutManager).apply {
            (this as LinearLayoutManager).G2(LinearLayoutManager.HORIZONTAL)
        }
    }


    private fun shareByType(
        shareItem: ShareTarget,
        act: Activity,
        shareContent: ShareContent2,
        view: View
    ) {
        // -3 marks the download item, which launches nothing here. Types 1 and 2 go to their own
        // helpers, and any other type goes through the package list.
        val result = when (shareItem.type) {
            -2 -> -3
            1 -> {
                FacebookShareHelper.share(act, shareContent)
            }
            2 -> {
                TikTokShareHelper.share(act, shareContent)
            }
            else -> shareToApps(shareItem, act, shareContent)
        }
        shareHandle?.onShareResult(view, result, shareItem)
    }


    /**
     * Skips when the list is empty; otherwise gives the download item the saved title and icon and
     * redraws the list.
     */
    private fun markSaved() {
        if (shareItems.isEmpty()) {
            return
        }
        val downLoadItem = getDownLoadItem()
        downLoadItem?.title = ctx.getString(R.string.txt_saved)
        downLoadItem?.icon = R.drawable.icon_share_saved
        rvShareView.adapter?.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binds only once; a handler set before attach with a new layout has already installed an
        // adapter.
        if (rvShareView?.adapter != null) {
            return
        }
        bindShareList()
    }
}
