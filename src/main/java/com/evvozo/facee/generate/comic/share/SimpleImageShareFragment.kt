/*
 * Shows a stored image on the share screen and, when resolveUri is called, decodes that image file
 * and saves it to a shareable uri on a background thread behind a loading dialog. The "image"
 * argument set by newInstance feeds both the preview and the export. The watermark-removal view
 * starts hidden or visible from the purchase state, and a purchase event can hide it later. That
 * event subscription is registered in onViewCreated and dropped in onDestroyView.
 */
package com.evvozo.facee.generate.comic.share

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evvozo.facee.generate.R
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.LoadingDialog
import com.evvozo.palette.bean.TemplateInfo
import com.jallarix.iap.PurchaseSuccessEvent
import app.ext.loadString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimpleImageShareFragment : ComicShareFragment() {

    companion object {
        /**
         * Arguments go into a Bundle so a recreated fragment still has them; the "image" key must
         * match the one the imagePath getter reads.
         */
        fun newInstance(
            image: String,
            isAiFace: Boolean,
            template: TemplateInfo?
        ): ComicShareFragment {
            val args = Bundle().apply {
                putString("image", image)
                putBoolean("isAiFace", isAiFace)
                putSerializable("template", template)
            }
            val fragment = SimpleImageShareFragment()
            fragment.arguments = args
            return fragment
        }    }

    /**
     * Read from the arguments on every access, so requireArguments throws if the fragment has no
     * arguments, and the value is null when the key is absent.
     */
    private val imagePath
        get() = requireArguments().getString("image")

    /**
     * Assigned in onCreateView, so onViewCreated can use it; reading it before the view exists
     * throws.
     */
    private lateinit var imageView: ImageView

    override suspend fun resolveUri(): Uri? {
        // The dialog is shown before the switch to the IO dispatcher, so it covers the whole
        // decode-and-save step.
        LoadingDialog.showDialog(activity)

        // Decoding and saving run on the IO dispatcher. Any exception becomes a null uri, and the
        // dialog is dismissed even when the calling coroutine is cancelled.
        try {
            val uri = withContext(Dispatchers.IO) {
                try {
                    saveBitmapToUri(loadBitmap(imagePath))
                } catch (e: Exception) {
                    null
                }
            }
            return uri
        } finally {
            LoadingDialog.dismissCurrent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bg_fragment_share_simple_img, container, false).apply {
            // The !! makes a layout without iv_image fail here, at inflation time.
            imageView = findViewById<ImageView>(R.id.iv_image)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
        imageView.loadString(imagePath)
        // Starting state: the watermark-removal view is gone for purchased users and shown for
        // everyone else.
        view.findViewById<View>(R.id.ivDeleteWaterMark)!!.visibility = if(
            PasProxy.getInstance().isPurchased
            ) View.GONE else View.VISIBLE
    }

    /**
     * Delivered on the main thread so the view can be changed; the safe calls turn it into a no-op
     * once the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun purchaseSuccessEvent(purchaseSuccessEvent: PurchaseSuccessEvent) {
        view?.findViewById<View>(R.id.ivDeleteWaterMark)?.visibility = View.GONE
    }

    /**
     * Label "original" identifies this share source.
     */
    override val source: String get() {
        return "original"
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
