/*
 * A FrameLayout that builds a slide project from a template and a local image, shows it in a
 * player view, and lays a gesture overlay on top so the user can drag the image. makeFromTemplate
 * drives the flow: it downloads the template, drops any earlier workspace, creates a new one, and
 * computes the segmentation mask and labels off the main thread, reusing per-path caches.
 * bindPlayerAndShow then binds the player. When the player reports ready, the mask is applied and
 * the overlay is sized. One second after binding, setupEditorMask connects drag gestures to slide
 * position changes. mActivity must be set by makeFromTemplate before setupEditorMask runs, and
 * clearEditor tears down the workspace, overlay and caches.
 */
package com.evvozo.facee.generate.comic.newcomic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.generate.comic.engine.view.CustomEditorPlayerView
import com.evvozo.facee.generate.comic.engine.view.DragTipFragment
import com.evvozo.facee.generate.comic.engine.view.ModeGestureHandler
import com.evvozo.facee.router.PasProxy
import com.evvozo.palette.bean.TemplateInfo
import app.analytics4.EventTracker
import com.dordeno.mobile.component.segment.QSegLabelContainer
import com.dordeno.mobile.engine.QETools
import com.dordeno.mobile.engine.entity.VeMSize
import com.dordeno.mobile.engine.player.EditorPlayerView
import com.dordeno.mobile.engine.player.QEPlayerListener
import com.dordeno.mobile.engine.player.QEPlayerListener.PlayerStatus
import com.dordeno.mobile.engine.slide.ISlideWorkSpace
import com.dordeno.mobile.engine.slide.SlidePosInfo
import com.dordeno.mobile.engine.work.operate.slide.SlideOPPosition
import com.dordeno.mobile.engine.work.operate.slide.SlideOPSegMask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gesture.GeometryUtil
import gesture.GestureCallback
import java.lang.ref.SoftReference
import java.util.HashMap

class LocalMakeEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    var editorPlayView: EditorPlayerView? = null
    var editorPlayViewMask: CustomEditorPlayerView? = null
    private var deleteWaterMarkView: View? = null
    private var workSpace: ISlideWorkSpace? = null
    /**
     * Its empty click listener consumes taps, so while it is visible nothing underneath receives
     * clicks; it is shown on binding and hidden once gestures are wired.
     */
    private val clickMask: View
    private lateinit var mActivity: FragmentActivity
    /**
     * Only ever set to true and not reset in clearEditor, so the gesture event is reported once
     * per view instance.
     */
    private var hasGestured = false //标志拖动事件是否已经从fakeview触发过
    private var gestureActive = false    //拖动后置为true

    fun isGestureActive(): Boolean {
        return gestureActive
    }

    /**
     * Both caches are keyed by image path. When the collector clears a soft reference, get()
     * returns null and the value is computed again.
     */
    private val bitmapCache = HashMap<String, SoftReference<Bitmap>>()
    private val segLabelCache = HashMap<String, SoftReference<QSegLabelContainer>>()

    init {
        LayoutInflater.from(context).inflate(R.layout.bg_local_make_editor_view, this, true)
        editorPlayView = findViewById<EditorPlayerView>(R.id.editorPlayView)
        editorPlayViewMask = findViewById<CustomEditorPlayerView>(R.id.editorPlayViewMask)
        deleteWaterMarkView = findViewById<View>(R.id.ivDeleteWaterMark)
        // The !! throws during construction if the inflated layout lacks this id.
        clickMask = findViewById<View>(R.id.viewClickMask)!!.apply {
            setOnClickListener {
                //do nothing
            }
        }

    }

    private fun bindPlayerAndShow(templateInfo: TemplateInfo, realWidth: Int, realHeight: Int,qSegLabelContainer: QSegLabelContainer?,imagePath:String,startMakeTime:Long, showDragTip:Boolean) {
        clickMask.visibility = View.VISIBLE
        workSpace?.playerAPI?.bindPlayerView(editorPlayView, 0)
        workSpace?.playerAPI?.registerListener(object : QEPlayerListener {
            override fun onPlayerCallback(playerStatus: PlayerStatus, i: Int) {
                // The mask bitmap is created again here from imagePath rather than taken from
                // bitmapCache. An empty slide list makes get(0) throw, and that is only printed by
                // the catch below.
                if (playerStatus == PlayerStatus.STATUS_READY) {
                    if (qSegLabelContainer?.mLabelInfo != null && qSegLabelContainer.mLabelInfo.isNotEmpty()) {
                        try {
                            val segMask =  QETools.createPicSegMask(imagePath)
                            workSpace?.handleOperation(SlideOPSegMask(0, segMask))
                            editorPlayViewMask?.apply {
                                surfaceSize = workSpace?.playerAPI?.surfaceSize
                                slideStreamSize = workSpace?.slideStreamSize
                                applySurfaceSize()
                                aiRectWidth = realWidth
                                aiRectHeight = realHeight
                                segLabelInfos =qSegLabelContainer.mLabelInfo
                                slidePosInfo = workSpace?.slideInfoList?.get(0)?.mSlidePosInfo
                            }
                            // The watermark-removal view is shown only when nothing has been
                            // purchased.
                            deleteWaterMarkView?.visibility = if (PasProxy.getInstance().isPurchased()) View.GONE else View.VISIBLE
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    // Elapsed milliseconds as text; for example, a make started at 1000 and ready
                    // at 4500 reports "3500". It is tracked even when the label list is empty.
                    val timeUsed  = (System.currentTimeMillis() - startMakeTime).toString()
                    track(templateInfo.groupCode, templateInfo.titleFromTemplate,templateInfo.templateCode, timeUsed)


                }
            }

            override fun onPlayerRefresh() {}
            override fun onSizeChanged(rect: Rect) {}
        })

        // This fixed one-second delay is not tied to the ready callback, so the overlay may be
        // wired before or after the player is ready.
        editorPlayView?.postDelayed({
            setupEditorMask(showDragTip, templateInfo)
        }, 1000)
    }

    private fun track(groupCode: String, title: String, code: String, timeUsed: String) {
        // The slide-state label passed to both reports depends on EventTracker.ready.
        EventTracker.reportMaterialUseResult(timeUsed,"1",title,code,"自然", if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动", "相册","普通")
        EventTracker.reportMaterialUseSuccess(groupCode, title,code,"自然", if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动", "相册")

    }

    private fun setupEditorMask(show: Boolean, templateInfo: TemplateInfo,) {
        val streamSize = workSpace?.slideStreamSize
        if (streamSize != null) {
            editorPlayViewMask?.setStreamSize(streamSize)
            // When the stream size is null, no clip target is set, but the gesture listener below
            // is still attached.
            editorPlayViewMask?.setSlideClipTarget(ModeGestureHandler(context), workSpace?.slideInfoList?.get(0)?.mSlidePosInfo, null, streamSize)
        }
        editorPlayViewMask?.fakeViewListener = object : GestureCallback {
            override fun onUp(moved: Boolean) {
                if(!hasGestured){
                    hasGestured =true
                    gestureActive = true
                    //拖拽事件 只触发一次
                    EventTracker.reportEditUserAction(templateInfo.titleFromTemplate,templateInfo.templateCode,"gesture")
                }
            }

            override fun onTap(pointF: PointF) {}

            // The callback coordinates are ignored; the overlay's current fake position is
            // converted into a SlidePosInfo and applied to slide 0.
            override fun onDrag(pointX: Float, pointY: Float) {
                val fakePosInfo = editorPlayViewMask?.getFakePosInfo()
                val slidePosInfo = SlidePosInfo()
                GeometryUtil.fillSlidePosInfo(fakePosInfo, slidePosInfo)
                workSpace?.handleOperation(SlideOPPosition(0, slidePosInfo))
            }
            override fun onTouchDown() {

            }
        }
        clickMask.visibility = View.GONE
        if(show){
            DragTipFragment.show(mActivity)
        }
    }

    /**
     * Setting workSpace to null afterwards makes the later ?. calls on it no-ops.
     */
    private fun releaseWorkSpace() {
        workSpace?.destory(false)
        workSpace = null
    }

    /**
     * The overlay's clip target and listener are cleared before its reference is dropped, so it no
     * longer calls back into this view.
     */
    fun clearEditor() {
        releaseWorkSpace()
        editorPlayView = null
        editorPlayViewMask?.setSlideClipTarget(null, null, null, VeMSize())
        editorPlayViewMask?.fakeViewListener = null
        editorPlayViewMask = null
        bitmapCache.clear()
        segLabelCache.clear()
    }

    /**
     * The bitmap is null when there is no workspace, and it is still passed to the save call. An
     * empty path comes back as "".
     */
    suspend fun saveThumbnail(): String{
        val bitmap = workSpace?.projectThumbnail
        val thumbPath = withContext(Dispatchers.IO) {
            ComicConfig.saveBitmapToTempFile(context,bitmap)
        }
        return if (TextUtils.isEmpty(thumbPath)) {
            ""
        } else thumbPath
    }

    /**
     * Returns silently on a null activity, an empty template path or a null workspace, and binds
     * nothing when the mask or labels could not be produced.
     */
    suspend fun makeFromTemplate(activity: FragmentActivity?, templateInfo: TemplateInfo, imagePath: String, startMakeTime:Long, faceRatio:Float=0f, needDragTip:Boolean=true) {
        if (activity == null) {
            return
        }
        this.mActivity = activity
        val templatePath = ComicConfig.downloadTemplate(mActivity.application, templateInfo.downUrl,templateInfo)
        if (TextUtils.isEmpty(templatePath)) {
            return
        }
        // The old workspace and overlay target are released before the new project is created, so
        // a repeated call does not leave two projects attached.
        releaseWorkSpace()
        editorPlayViewMask?.setSlideClipTarget(null, null, null, VeMSize())
        editorPlayViewMask?.fakeViewListener = null
        val realWidth: Int
        val realHeight: Int
        var qSegLabelContainer: QSegLabelContainer? = null
        var segMask: Bitmap? = null
        Dispatchers.IO
        // Project creation runs on the caller's dispatcher; only the mask and label work below is
        // moved to IO.
        workSpace = ComicConfig.createSlideProject(templateInfo.templateCode, imagePath, faceRatio)
        if (workSpace == null) {
            return
        }
        withContext(Dispatchers.IO) {
            try {
                // A cache hit skips the costly mask or label computation. On a miss, the new value
                // is stored. A throw here leaves both locals null, which stops the binding below.
                segMask =  bitmapCache.get(imagePath)?.get() ?: QETools.createPicSegMask(imagePath).apply { bitmapCache.put(imagePath, SoftReference(this)) }
                qSegLabelContainer = segLabelCache.get(imagePath)?.get() ?: AiImageEngine.segmentLabels(segMask).apply { segLabelCache.put(imagePath, SoftReference(this)) }

            }catch (e:Throwable){
                e.printStackTrace()
            }

        }
        // Only null label info is rejected here; an empty label list still binds, and the ready
        // callback then skips applying the mask.
        if (qSegLabelContainer?.mLabelInfo != null  && segMask != null) {
            // The overlay's AI rect uses the mask bitmap's pixel size, for example 720 by 1280 for
            // a mask of that size.
            realWidth = segMask!!.width
            realHeight = segMask!!.height
            bindPlayerAndShow(templateInfo, realWidth,realHeight,qSegLabelContainer,imagePath,startMakeTime,needDragTip)
        }

    }
}
