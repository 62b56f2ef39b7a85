/*
 * Shows one share image in a fragment. The image is loaded from the "image" argument string, and
 * when a saved Uri is requested it is decoded and written to a file on the IO dispatcher behind a
 * loading dialog. The fragment stays registered with the default EventBus from onCreate to
 * onDestroy. A RemoveWaterMarkAdEvent hides the watermark view, clears the can-save, saved and
 * saved-Uri state, and then posts a PageSelectedEvent with those reset values.
 */
package com.evvozo.facee.generate.comic.share

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.DeleteWaterMarkImageView
import com.evvozo.facee.generate.comic.RemoveWaterMarkAdEvent
import com.evvozo.facee.tools.LoadingDialogHelper
import com.evvozo.palette.bean.Template
import imageloader.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimpleImageFragment : BaseShareFragment() {

    companion object {
        /**
         * Values go into the arguments Bundle so they survive fragment recreation, and a null
         * template is stored as is.
         */
        fun newInstance(image: String, isAiFace: Boolean, template: Template?): BaseShareFragment {
            val bundle = Bundle()
            bundle.putString("image", image)
            bundle.putBoolean("isAiFace", isAiFace)
            bundle.putSerializable("template", template)
            val fragment = SimpleImageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reads the argument anew on each access, and requireArguments throws if the fragment has no
     * arguments.
     */
    private val imageArgument: String?
        get() = requireArguments().getString("image")
    private lateinit var mIvImage: ImageView
    private lateinit var mDeleteWaterMarkImageView: DeleteWaterMarkImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bg_fragment_share_simple_img, container, false)
        mIvImage = view.findViewById(R.id.iv_image)
        mDeleteWaterMarkImageView = view.findViewById(R.id.ivDeleteWaterMark)
        return view
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, and it assumes onCreateView has already assigned the lateinit
     * mDeleteWaterMarkImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveWaterMarkAdSuccessEvent(event: RemoveWaterMarkAdEvent) {
        mDeleteWaterMarkImageView.visibility = View.GONE
        setCanSave(false)
        setSaved(false)
        setSavedUri(null)
        EventBus.getDefault().post(PageSelectedEvent(shareUri, isSaved))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIvImage.loadImage(imageArgument)
    }

    override fun getType(): String {
        return "original"
    }

    /**
     * Any exception while loading or saving gives null instead of propagating. The finally block
     * hides the dialog on every exit path.
     */
    override suspend fun awaitSavedUri(): Uri? {
        LoadingDialogHelper.show(activity)
        try {
            val uri = withContext(Dispatchers.IO) {
                try {
                    val bitmap = loadBitmap(imageArgument)
                    saveBitmapToFile(bitmap)
                } catch (e: Exception) {
                    null
                }
            }
            return uri
        } finally {
            LoadingDialogHelper.hide()
        }
    }
}
