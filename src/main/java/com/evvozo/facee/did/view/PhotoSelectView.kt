/*
 * Shows one chosen photo or a looping preview video above a horizontal strip of selectable photos.
 * The strip lists the user's stored photos followed by demo photos built from the app config. The
 * host sets the two callbacks, loads the list with getAllPhotos and setList, and reports picks
 * through setSelect and setSelectImg. setSelectImg sizes the image card to fit a box measured
 * after the first layout pass. The demo list is cached in the companion object, so every instance
 * shares it.
 */
package com.evvozo.facee.did.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.isNotEmptyCollection
import app.ext.loadString
import app.ext.loadUri
import app.ext.runOnIo
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.Player
import com.evvozo.facee.did.DigitalHumanConfig
import com.evvozo.facee.did.R
import com.evvozo.facee.did.db.DatabaseProvider
import com.evvozo.facee.did.db.model.DIDPhoto
import com.evvozo.facee.generate.comic.VideoPlayerFactory
import com.evvozo.facee.tools.ScreenUtils
import com.evvozo.palette.bean.DIDPhotoSelect
import com.dordeno.plugin.videoplayer.VideoPlayer
import app.bitmap.UriUtils
import java.io.File
import org.greenrobot.eventbus.EventBus

class PhotoSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Receives a tag for where the tap came from: "add_photo1" when the image is tapped with
     * nothing selected, "change_photo" when it is tapped with a photo shown or when the video mask
     * is tapped, and "add_photo2" from the add-face layout.
     */
    var onGoGallery: ((from: String) -> Unit)? = null
    /**
     * Fires after the close icon has restored the empty state and cleared the adapter's selection.
     */
    var onClearImg: (() -> Unit)? = null

    private val addPhotoLayout: View
    private val imageContainer: CardView
    private val photoImage: ImageView
    private val addFaceLayout: View
    private val photoRecycler: RecyclerView
    private val closeIcon: View
    private val lottieView: LottieAnimationView
    private val maskView: View
    private val rvShadowView: View
    private val videoContainerLayout: FrameLayout
    private val videoContainer: FrameLayout
    private val changePhotoText: TextView
    private val videoMaskView: View

    /**
     * Decides which tag a tap on the image sends; setSelectImg sets it and setSelectNoneImg clears
     * it.
     */
    private var selectedPhoto: DIDPhoto? = null
    /**
     * Both stay 0 until the posted block in init runs, so any sizing done before then uses a 0
     * box.
     */
    private var photoMaxWidth = 0
    private var photoMaxHeight = 0

    private var photoAdapter: DIDPhotoAdapter? = null
    /**
     * Running total of horizontal scroll; the edge shadow shows only while it is above 0.
     * resetScroll sets it back to 0.
     */
    var mDx = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_did_photo_select, this, true)
        addPhotoLayout = findViewById(R.id.ll_add)!!
        imageContainer = findViewById(R.id.cd_img_container)!!
        photoImage = findViewById(R.id.iv_img)!!
        addFaceLayout = findViewById(R.id.ll_add_face)!!
        photoRecycler = findViewById(R.id.rv_photo)!!
        closeIcon = findViewById(R.id.iv_close)!!
        lottieView = findViewById(R.id.lottie_view)!!
        maskView = findViewById(R.id.view_mask)!!
        rvShadowView = findViewById(R.id.view_rv_shadow)!!
        videoContainerLayout = findViewById(R.id.fl_video_container)!!
        videoContainer = findViewById(R.id.video_container)!!
        changePhotoText = findViewById(R.id.tv_video_change_photo)!!
        videoMaskView = findViewById(R.id.view_video_mask)!!

        bindListeners()
        // Posted so that it runs after layout, when measuredWidth and measuredHeight hold real
        // sizes. For example, a measured height of 478 gives a placeholder width of 478 * 135 /
        // 239 = 270.
        post {
            photoMaxWidth = imageContainer.measuredWidth
            photoMaxHeight = imageContainer.measuredHeight

            // the empty container keeps a 135:239 aspect ratio
            imageContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = (photoMaxHeight * 135f / 239f).toInt()
                height = photoMaxHeight
            }
        }
    }

    private fun bindListeners() {
        photoImage.setOnClickListener {
            if (selectedPhoto == null) {
                onGoGallery?.invoke("add_photo1")
            } else {
                onGoGallery?.invoke("change_photo")
            }
        }
        addFaceLayout.setOnClickListener {
            onGoGallery?.invoke("add_photo2")
        }
        closeIcon.setOnClickListener {
            setSelectNoneImg()
            setSelect(null)
            onClearImg?.invoke()
        }
        maskView.apply {
            // swallows clicks while the loading mask is shown
            setOnClickListener {
            }
        }
        photoRecycler.layoutManager =
            LinearLayoutManager(photoRecycler.context, LinearLayoutManager.HORIZONTAL, false)
        photoAdapter = DIDPhotoAdapter()
        photoRecycler.adapter = photoAdapter
        // Summing each dx tracks how far the strip has moved from its start, because onScrolled
        // only reports the change since the last call.
        photoRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                mDx += dx
                rvShadowView.visibility = if (mDx > 0) View.VISIBLE else View.GONE
            }
        })
        videoMaskView.setOnClickListener {
            onGoGallery?.invoke("change_photo")
        }
    }

    fun showLoadingViews() {
        lottieView.visibility = View.VISIBLE
        maskView.visibility = View.VISIBLE
    }

    fun hideLoadingViews() {
        lottieView.visibility = View.GONE
        maskView.visibility = View.GONE
    }

    /**
     * Stored photos come first and demo photos after them, and the work runs on the IO dispatcher.
     */
    suspend fun getAllPhotos() = runOnIo {
        queryPhotos() + getDemoPhotos()
    }

    fun resetScroll() {
        photoRecycler.scrollToPosition(0)
        mDx = 0
    }

    /**
     * Finds the first demo photo in the adapter's current list by equality. It returns without
     * doing anything if there are no demo photos or that photo is not in the list.
     */
    fun selectFirstPhoto() {
        val photo = getDemoPhotos().firstOrNull()
        var pos = photoAdapter?.photos?.indexOf(photo)
        if (photo == null || pos == null || pos < 0) return
        photoRecycler.scrollToPosition(pos)
        setSelect(pos)
        photo.let {
            // The sixth argument is true, and the selection goes out on the default EventBus
            // instead of through a callback.
            val selection = DIDPhotoSelect(
                photo.uri,
                photo.path,
                photo.width,
                photo.height,
                photo.isDemoImage,
                true,
                photo.desc,
                photo.descVideo,
                photo.id,
                photo.styleName
            )
            EventBus.getDefault().post(selection)
        }
    }

    fun pauseVideo(activity: FragmentActivity) {
        // Gets the player through attachVideoPlayer on the same container, and runCatching drops
        // any exception.
        runCatching {
            VideoPlayerFactory.attachVideoPlayer(activity, videoContainer)?.pause()
        }
    }

    fun resumeVideo(activity: FragmentActivity) {
        runCatching {
            VideoPlayerFactory.attachVideoPlayer(activity, videoContainer)?.resume()
        }
    }

    fun playVideoUrl(activity: FragmentActivity, videoUrl: String?) {
        // The cover image is shown first and stays visible until PlayerListener sees the ready
        // state.
        photoImage.visibility = View.VISIBLE
        // A null or empty URL hides the video views and detaches the player.
        if (videoUrl.isNullOrEmpty()) {
            videoContainerLayout.visibility = View.GONE
            changePhotoText.visibility = View.GONE
            VideoPlayerFactory.detachVideoPlayer(activity)
            return
        }
        videoContainerLayout.visibility = View.VISIBLE
        changePhotoText.visibility = View.VISIBLE
        VideoPlayerFactory.attachVideoPlayer(activity, videoContainer)?.apply {
            setPlayWhenReady(true)
            setLooping(true)
            setController(false)
            setEventListener(PlayerListener(this, this@PhotoSelectView))
            // Gives the player corners of 8dp converted to pixels, or 0 when there is no context.
            player.setRadius(this@PhotoSelectView.context?.let { ScreenUtils.dpToPx(it, 8f) } ?: 0f)

            // If setUrl throws, the trace is printed and the cover image stays visible.
            try {
                setUrl(videoUrl)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Builds the demo list once and keeps it in the companion cache, which getModelPhotos also
     * exposes. If the config has no demo entries, the cache stays empty and the list is rebuilt on
     * every call.
     */
    private fun getDemoPhotos(): List<DIDPhoto> {
        if (cachedPhotos.isNotEmptyCollection()) {
            return cachedPhotos
        }
        val demoBeans = DigitalHumanConfig.getDemoList().filterNotNull()
        val photos = demoBeans.map {
            // A demo photo has Uri.EMPTY, its icon string as the path, and zero sizes.
            // setSelectImg uses Uri.EMPTY to choose loading by string.
            val photo = DIDPhoto("demo", Uri.EMPTY, it.demoIcon ?: "", 0, 0, 0, 0, 0, "mimeType")
            photo.isDemoImage = true
            photo.desc = it.demoText ?: ""
            photo.descVideo = it.demoVideo ?: ""
            photo.id = it.id ?: ""
            photo.styleName = it.styleName ?: ""
            return@map photo
        }
        cachedPhotos = photos
        return photos
    }

    // drops database entries whose file no longer exists
    private suspend fun queryPhotos() = runOnIo {
        // Deleting inside the map removes missing entries from the database and from the returned
        // list in one pass.
        val photos = DatabaseProvider.getDigitalManDao().getAll().mapNotNull {
            val isExit = UriUtils.isFileExists(File(it.path))
            if (!isExit) {
                DatabaseProvider.getDigitalManDao().delete(it)
            }
            return@mapNotNull if (isExit) it else null
        }
        photos
    }

    fun setList(list: List<DIDPhoto>) {
        photoAdapter?.setPhotos(list)
    }

    /**
     * Null clears the adapter's selection.
     */
    fun setSelect(selectPos: Int?) {
        photoAdapter?.selectPhoto(selectPos)
    }

    /**
     * Fits the photo inside the measured box while keeping its aspect ratio. A landscape photo is
     * bound by width and any other by height. With a 300x500 box, a 400x200 photo gives 300x150,
     * and a 600x900 photo gives 333x500.
     */
    fun setSelectImg(photo: DIDPhoto) {
        selectedPhoto = photo
        closeIcon.visibility = View.VISIBLE
        addPhotoLayout.visibility = View.GONE
        try {
            val w: Int
            val h: Int
            if (photo.width > photo.height) {
                w = photoMaxWidth
                h = (photoMaxWidth * 1f * photo.height / photo.width).toInt()
            } else {
                h = photoMaxHeight
                w = (photoMaxHeight * 1f * photo.width / photo.height).toInt()
            }
            imageContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = w
                height = h
            }
        } catch (ex: Throwable) {
            imageContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = photoMaxWidth
                height = photoMaxHeight
            }
        }
        // Demo photos have no URI, so they are loaded from the path string.
        if (photo.uri == Uri.EMPTY) {
            photoImage.loadString(photo.path)
        } else {
            photoImage.loadUri(photo.uri)
        }
    }

    /**
     * Restores the empty placeholder at the same 135:239 ratio that init uses.
     */
    fun setSelectNoneImg() {
        selectedPhoto = null
        closeIcon.visibility = View.GONE
        addPhotoLayout.visibility = View.VISIBLE
        imageContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = (photoMaxHeight * 135f / 239f).toInt()
            height = photoMaxHeight
        }
        photoImage.setImageDrawable(null)
    }

    // hides the cover image once the video is ready to play
    class PlayerListener(private val player: VideoPlayer, private val view: PhotoSelectView) :
        Player.EventListener {
        /**
         * Clears itself on the first ready state, so the cover is hidden once for each listener
         * that playVideoUrl installs.
         */
        override fun onPlayerStateChanged(playbackReady: Boolean, state: Int) {
            if (state == Player.STATE_READY) {
                player.setEventListener(null)
                view.photoImage.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Only getDemoPhotos writes this, through the private setter.
         */
        var cachedPhotos = listOf<DIDPhoto>()
            private set
        var sharedUrl = ""
        private var from = ""

        /** The page's "from" value, reported with each photo click. */
        fun setFrom(from: String) {
            this.from = from
        }

        fun getFrom(): String = from

        /** The demo ("model") photos, listed after the user's own photos. */
        fun getModelPhotos(): List<DIDPhoto> = cachedPhotos
    }
}
