/*
 * Shows a template preview opened from a push notification, as a looping video or a still image,
 * with close and create actions. onCreate reads the intent extras, binds the views and buttons,
 * and reports a show event. It then posts resolveRatio to the main dispatcher, which sizes the
 * card and container, attaches the lazily built player for video URLs, loads the icon placeholder
 * and starts playback. The placeholder is hidden once the player becomes ready. The lifecycle
 * callbacks pause, resume, stop and release that same player.
 */
package com.evvozo.facee.generate.comic

import app.analytics4.EventTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.huantansheng.easyphotos.R
import com.huantansheng.easyphotos.utils.DisplayUtils
import com.huantansheng.easyphotos.utils.VideoInfoHelper
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.router.PushRouterMgr
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.dpToPxFloat
import com.evvozo.facee.tools.isImageFile
import com.evvozo.palette.bean.Template
import com.dordeno.plugin.videoplayer.VideoPlayer
import com.bumptech.glide.request.target.ImageViewTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.launcher.TemplateSharer
import statusbar.StatusBarHelper
import app.bitmap.StringUtils

class PushPreviewActivity : AppCompatActivity() {
    private var shareDialog: TemplateSharer? = null
    private var previewUrl: String? = null
    private var template: Template? = null
    /**
     * Width divided by height; readIntentExtras falls back to 0.75 when the extra is absent, and a
     * video URL replaces it with the video's own ratio.
     */
    private var ratio: Float? = null
    private var placeholderView: ImageView? = null
    private var playerCard: CardView? = null
    private var iconFromTemplate: String? = null
    private var displayContainer: FrameLayout? = null

    /**
     * runCatching turns a failed construction into a null player, which is why every later use
     * goes through a null-safe call.
     */
    private val playerLazy: VideoPlayer? by lazy {
        kotlin.runCatching {
            VideoPlayer(applicationContext, null).apply {
                setController(false)
                player.setRadius(applicationContext.dpToPxFloat(15f))
            }
        }.getOrNull()
    }
    /**
     * The first read of this property builds the player through the lazy delegate.
     */
    private val player: VideoPlayer?
        get() {
            return playerLazy
        }

    /**
     *  添加player
     */
    private fun attachPlayer(layoutParams: ViewGroup.LayoutParams) {
        val vlogPlayer = player
        // A View can have only one parent, so the player is detached from any other parent before
        // being added to the card; index 0 draws it behind the card's other children.
        if (playerCard != vlogPlayer?.parent) {
            (vlogPlayer?.parent as? ViewGroup)?.removeView(vlogPlayer)
            playerCard?.addView(vlogPlayer, 0, layoutParams)
        }
        ratio?.let {
            vlogPlayer?.setTargetViewAndRatio(displayContainer, it)
        }
        // CardView is a FrameLayout, so addView converts plain params into
        // FrameLayout.LayoutParams and this branch centers the player.
        vlogPlayer?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                it.gravity = Gravity.CENTER
            }
        }
    }


    private fun readIntentExtras() {
        iconFromTemplate = intent.getStringExtra("iconFromTemplate")
        previewUrl = intent.getStringExtra("previewUrl")
        ratio = intent.getFloatExtra("ratio", 0.75f)
        // Launcher.start always supplies a non-null template, which this non-null cast requires.
        template = intent.getSerializableExtra("template") as Template
    }

    private fun onCloseClicked() {
        // Every analytics event here is tagged "background" or "front" from the app state,
        // together with the push title.
        val backgroundType = if (AppRouterMgr.getInstance().isAppInBackground()) "background" else "front"
        val pushTitle = PushRouterMgr.getInstance().getPushTitle()
        EventTracker.reportPushTemplateClose(backgroundType, pushTitle, template?.templateCode)
        finish()
    }

    private fun onCreateClicked() {
        // The sharer is created on the first click and reused for later clicks.
        if (shareDialog == null) {
            shareDialog = TemplateSharer(this)
        }
        val backgroundType = if (AppRouterMgr.getInstance().isAppInBackground()) "background" else "front"
        val pushTitle = PushRouterMgr.getInstance().getPushTitle()
        EventTracker.reportPushTemplateClick(backgroundType, pushTitle, template?.templateCode)

        template?.run {
            shareDialog!!.share(this@PushPreviewActivity, this, template!!.groupCode, null)
        }
    }

    // 如果是视频tog，player 的准备要要异步进行不阻塞
    fun launchRatioLoad() {
        // The body runs on the main thread after onCreate returns, because resolveRatio and the
        // steps it calls touch views.
        CoroutineScope(Dispatchers.Main).launch {
            resolveRatio()
        }
    }

    // 耗时操作: 如果没有动态获取过ratio，使用默认值 0.75f
    private suspend fun resolveRatio() {
        // Only a non-empty URL that is not an image counts as video; since it is non-empty here,
        // the !! on isImageFile cannot see null.
        if (!StringUtils.isEmpty(previewUrl) && previewUrl?.isImageFile()!!.not()) {
            ratio = VideoInfoHelper.getVideoInfo(this, previewUrl).ratio
        }
        // The size is applied first so the player attaches with its final size; the placeholder
        // and playback follow.
        applyLayoutSize(ratio!!)
        loadPlaceholder(iconFromTemplate)
        startPlayback()
    }

    // 统一设置 画面大小
    private fun applyLayoutSize(ratio: Float) {
        val screenWidth: Int = DisplayUtils.getScreenWidth(this)
        val screenHeight: Int = DisplayUtils.getScreenHeight(this) - StatusBarHelper.getInstance().getStatusBarHeight(this) - DisplayUtils.dpToPxInt(this, 280)

        val contentWidth: Int = screenWidth - DisplayUtils.dpToPxInt(this, 96)
        // Example: 1080 px wide at 3x gives 1080 - 288 = 792; at ratio 0.75 that is 1056, below a
        // cap of about 2340 - 72 - 840 = 1428. At ratio 0.5 the height 1584 is cut to 1428 while
        // the width stays, so the aspect changes. A zero ratio gives Infinity, whose toInt is
        // Int.MAX_VALUE, so the height ends up at the cap.
        val newHeight: Int = (contentWidth / ratio).toInt().coerceAtMost(screenHeight)
        val layoutParams: ViewGroup.LayoutParams = playerCard!!.layoutParams
        layoutParams.height = newHeight
        layoutParams.width = contentWidth

        val containerParams = displayContainer!!.layoutParams

        containerParams.height = newHeight
        containerParams.width = contentWidth

        playerCard!!.layoutParams = layoutParams
        displayContainer!!.layoutParams = containerParams

        // Only video previews get the player, sized to match the card.
        if (!StringUtils.isEmpty(previewUrl) && previewUrl?.isImageFile()!!.not()) {
            val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                height = newHeight
                width = contentWidth
            }
            attachPlayer(params)
        }
    }

    /**
     * 加载图标
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun loadPlaceholder(uri: String?) {
        try {
            // A custom target lets the icon's visibility depend on the player; any exception
            // raised while setting up the load is swallowed.
            Glide.with(applicationContext)
                    .load(uri)
                    .placeholder(applicationContext.getDrawable(R.drawable.placeholder))
                    .into(object : ImageViewTarget<Drawable>(placeholderView!!) {
                        override fun setResource(resource: Drawable?) {
                            // setResource also receives the placeholder drawable, so the icon is
                            // hidden rather than drawn over a player that is already initialized.
                            if (player?.isInitialized() == true) {
                                placeholderView?.visibility = View.INVISIBLE
                                return
                            }
                            placeholderView?.visibility = View.VISIBLE
                            placeholderView?.setImageDrawable(resource)
                        }
                    })
        } catch (e: java.lang.Exception) {
        }
    }

    private fun startPlayback() {
        // With an empty URL nothing plays and the placeholder stays visible.
        if (StringUtils.isEmpty(previewUrl)) {
            return
        }
        if (previewUrl?.isImageFile() == true) {
            // An image URL never reaches the player; only the listener is cleared.
            player?.setEventListener(null)
            return
        }

        if (previewUrl != null) {
            // The old listener is dropped before reconfiguring so it cannot react to the new URL.
            player?.setEventListener(null)
            player?.setPlayWhenReady(true)
            player?.setLooping(true)
            player?.setUrl(previewUrl)
            player?.setEventListener(object : Player.EventListener {

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    AppLogger.log("onPlayerStateChanged  $playbackState")
                    // At STATE_READY the listener removes itself, so the placeholder is hidden
                    // only once.
                    if (playbackState == Player.STATE_READY) {
                        player?.setEventListener(null)
                        placeholderView?.visibility = View.INVISIBLE
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.evvozo.facee.generate.R.layout.bg_activity_push_preview)
        readIntentExtras()

        // 第一步，初始化
        playerCard = findViewById<CardView>(R.id.cv_preview_player)
        placeholderView = findViewById<ImageView>(R.id.iv_preview_player_placeholder)
        displayContainer = findViewById<FrameLayout>(R.id.flDisplayContainer)

        val close = findViewById<ImageView>(com.evvozo.facee.generate.R.id.iv_close)!!
        close.setOnClickListener { onCloseClicked() }

        val create = findViewById<LinearLayout>(com.evvozo.facee.generate.R.id.ll_create)!!
        create.setOnClickListener { onCreateClicked() }

        // Layout and playback start before the show event is reported and finish later.
        launchRatioLoad()

        // The show event is sent only when the template has a code.
        template?.templateCode?.run {
            EventTracker.reportPushTemplateShow(if (AppRouterMgr.getInstance().isAppInBackground()) "background" else "front", PushRouterMgr.getInstance().getPushTitle(), this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading player here builds it if nothing has yet; stop comes before release.
        if (player != null) {
            player?.stop()
            player?.release()
        }
    }

    override fun onPause() {
        super.onPause()
        if (player != null) {
            // Pause is called only while the player is playing.
            if (player?.isPlaying() == true) {
                player?.pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate, so this read creates the player even for image previews.
        if (player != null) {
            player?.resume()
        }
    }

    companion object Launcher {
        fun start(context: Context?, iconFromTemplate: String?, previewUrl: String?, ratio: Float?, template: Template) {
            // A null context starts nothing; the extra keys must match those read in
            // readIntentExtras.
            if (context == null) return
            val intent = Intent(context, PushPreviewActivity::class.java)
            intent.putExtra("iconFromTemplate", iconFromTemplate)
            intent.putExtra("previewUrl", previewUrl)
            intent.putExtra("ratio", ratio)
            intent.putExtra("template", template)
            context?.startActivity(intent)
        }
    }
}
