/*
 * Shows a generated image over or beside its source image, both named in the fragment arguments,
 * and turns the on-screen pair into one saved picture for sharing. The views are looked up in
 * onCreateView and filled in onViewCreated. The fragment stays registered with the default
 * EventBus from onCreate to onDestroy. A RemoveWaterMarkAdEvent hides the watermark view and
 * resets the inherited save state. awaitSavedUri snapshots the laid-out container, so it needs the
 * view to exist.
 */
package com.evvozo.facee.generate.comic.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.DeleteWaterMarkImageView
import com.evvozo.facee.generate.comic.RemoveWaterMarkAdEvent
import com.evvozo.facee.tools.LoadingDialogHelper
import com.evvozo.palette.bean.Template
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import imageloader.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode

class ImageCompareFragment : BaseShareFragment() {

    private lateinit var mIvImage: ImageView
    private lateinit var mIvImageOri: ImageView

    private lateinit var mDeleteWaterMarkImageView: DeleteWaterMarkImageView

    /**
     * Read from the arguments on every access; requireArguments throws if no arguments were set,
     * and a missing key gives null.
     */
    private val image: String?
        get() = requireArguments().getString("image")
    private val imageOri: String?
        get() = requireArguments().getString("image_ori")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bg_fragment_share_compare_img, container, false)
        mIvImageOri = view.findViewById(R.id.iv_image_ori)
        mIvImage = view.findViewById(R.id.iv_image)
        mDeleteWaterMarkImageView = view.findViewById(R.id.ivDeleteWaterMark)

        return view
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread, so the view and save fields can be changed directly. The posted
     * PageSelectedEvent always carries isSaved as false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveWaterMarkAdSuccessEvent(e: RemoveWaterMarkAdEvent) {
        mDeleteWaterMarkImageView.visibility = View.GONE
        canSave = false
        isSaved = false
        savedUri = null
        EventBus.getDefault().post(PageSelectedEvent(shareUri, isSaved))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are assigned in onCreateView, which runs before this, so they are ready to
        // load.
        mIvImageOri.loadImage(imageOri)
        mIvImage.loadImage(image)
    }

    companion object {

        fun newInstance(
            image: String,
            image_ori: String,
            isAiFace: Boolean,
            template: Template?
        ): BaseShareFragment {
            // Values go into the arguments bundle rather than fields so that they survive the
            // fragment being re-created; template must be Serializable or null.
            val bundle = Bundle()
            bundle.putString("image", image)
            bundle.putString("image_ori", image_ori)
            bundle.putBoolean("isAiFace", isAiFace)
            bundle.putSerializable("template", template)
            return ImageCompareFragment().apply {
                arguments = bundle
            }
        }

    }

    override fun getType(): String {
        return "ai-contrast"
    }

    /**
     * Returns null if rendering or saving throws, and the loading dialog is shown first and always
     * dismissed.
     */
    override suspend fun awaitSavedUri(): Uri? {
        var uri: Uri? = null
        LoadingDialogHelper.show(activity)
        try {
            withContext(Dispatchers.IO) {
                // Render the compare container onto a black bitmap and save it
                uri = try {
                    // The bitmap is drawn on the main thread, and only the save runs on IO. A
                    // container of 1080x1440 gives an ARGB_8888 bitmap of 1080*1440*4 = 6,220,800
                    // bytes. A zero width or height makes createBitmap throw, and the catch turns
                    // that into null.
                    val newBitmap = withContext(Dispatchers.Main) {
                        val container =
                            view?.findViewById<FrameLayout>(R.id.fl_container)!!
                        val bitmap = Bitmap.createBitmap(
                            container.width,
                            container.height,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        // The black fill comes first, so transparent parts of the container save
                        // as black.
                        canvas.drawColor(Color.BLACK)
                        container.draw(canvas)
                        bitmap
                    }
                    saveBitmapToFile(newBitmap)
                } catch (e: Exception) {
                    null
                }
            }
            return uri
        } finally {
            // Reached after every outcome of the block, cancellation included.
            LoadingDialogHelper.dismiss()
        }
    }
}
