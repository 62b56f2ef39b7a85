/*
 * Shows an original image next to a generated one, and turns the container holding both into a
 * shareable image. newInstance packs the image URLs into the arguments bundle, and the getters
 * read them back on every access. resolveUri shows a loading dialog and renders the container into
 * a bitmap on the main thread. It then saves that bitmap on the IO dispatcher. The
 * watermark-removal view is hidden when the user has already purchased. It is also hidden when a
 * purchase event arrives over EventBus, which the fragment subscribes to only while its view
 * exists.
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
import app.ext.loadAny
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.DeleteWaterMarkImageView
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.LoadingDialog
import com.evvozo.palette.bean.TemplateInfo
import com.jallarix.iap.PurchaseSuccessEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareCompareFragment : ComicShareFragment() {
    /**
     * requireArguments throws if the fragment was built without an arguments bundle, so instances
     * should come from newInstance.
     */
    private val imageUrl: String? get() = requireArguments().getString("image")
    private val imageUrlOri: String? get() = requireArguments().getString("image_ori")
    private lateinit var mIvImageOri: ImageView
    private lateinit var mIvImage: ImageView


    companion object {
        fun newInstance(
            image: String,
            image_ori: String,
            isAiFace: Boolean,
            template: TemplateInfo?
        ): ComicShareFragment {
            val args = Bundle()
            args.putString("image", image)
            args.putString("image_ori", image_ori)
            args.putBoolean("isAiFace", isAiFace)
            args.putSerializable("template", template)
            val fragment = ShareCompareFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override suspend fun resolveUri(): Uri? {
        // The dialog is dismissed on every path, also when the calling coroutine is cancelled.
        LoadingDialog.showDialog(activity)
        try {
            // The bitmap is drawn on the main thread because it reads the view's size and draws
            // the view. Only saving is moved to IO.
            val uri = withContext(Dispatchers.Main) {
                try {
                    val view = requireView().findViewById<FrameLayout>(R.id.fl_container)!!
                    // createBitmap throws when the container has zero width or height, for example
                    // before layout. The catch below turns that into a null result.
                    val bitmap = Bitmap.createBitmap(
                        view.width, view.height, Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // The bitmap is filled with black first, so transparent parts of the container
                    // come out black in the saved image rather than transparent.
                    canvas.drawColor(Color.BLACK)
                    view.draw(canvas)
                    val uri = withContext(Dispatchers.IO) { saveBitmapToUri(bitmap) }
                    uri
                } catch (e: Exception) {
                    // Any failure, whether a missing view, a zero size or a save error, gives a
                    // null Uri instead of throwing.
                    null
                }
            }
            return uri
        } finally {
            LoadingDialog.dismissCurrent()
        }
    }

    override val source: String get() {
        return "ai-contrast"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bg_fragment_share_compare_img, container, false)
        // Both image views are bound here, before onViewCreated loads into them. Touching them
        // earlier would throw, because lateinit properties are unset until this point.
        mIvImageOri = view.findViewById<ImageView>(R.id.iv_image_ori)!!
        mIvImage = view.findViewById<ImageView>(R.id.iv_image)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus 订阅（主线程）
        EventBus.getDefault().register(this)

        mIvImageOri.loadAny(imageUrlOri)
        mIvImage.loadAny(imageUrl)

        // This sets the watermark view's starting visibility from the stored purchase state.
        // Purchases made later are handled by purchaseSuccessEvent.
        requireView().findViewById<DeleteWaterMarkImageView>(R.id.ivDeleteWaterMark)!!.visibility =
            if (PasProxy.getInstance().isPurchased()) View.GONE else View.VISIBLE
    }

    /**
     * This runs on the main thread. requireView is valid here because the subscription lasts only
     * from onViewCreated to onDestroyView. The event payload is ignored, so a null event also
     * hides the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun purchaseSuccessEvent(purchaseSuccessEvent: PurchaseSuccessEvent?) {
        requireView().findViewById<DeleteWaterMarkImageView>(R.id.ivDeleteWaterMark)!!.visibility =
            View.GONE
    }

    override fun onDestroyView() {
        // Unregistering before the view is torn down means no event can reach requireView without
        // a view. It pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

}
