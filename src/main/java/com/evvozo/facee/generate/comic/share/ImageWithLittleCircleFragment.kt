/*
 * Shows a generated image beside its original and captures the pair as one shareable picture.
 * newInstance stores both paths as arguments, and onViewCreated loads them. Once the original
 * finishes loading, processFace runs on the IO dispatcher: it finds faces, crops around a single
 * face and applies the stored rotation, switching to the main thread for each view change. The
 * watermark-removal view is hidden when purchased, either at setup or later through an EventBus
 * event, so the subscription spans onViewCreated to onDestroyView. resolveUri draws the container
 * into a white-backed bitmap and saves it.
 */
package com.evvozo.facee.generate.comic.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ext.loadString
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.DeleteWaterMarkImageView
import com.evvozo.facee.generate.comic.SelectFaceView
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.LoadingDialog
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.mobile.component.smarttrim.AutoCropMulti
import com.jallarix.iap.PlaceholderHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class ImageWithLittleCircleFragment : ComicShareFragment() {

    /**
     * Both image views are bound in onCreateView; touching them earlier throws, because they are
     * lateinit.
     */
    private lateinit var mIvImageOri: ImageView
    private lateinit var mIvImage: ImageView

    private fun getImagePath(): String? {
        return requireArguments().getString("image")
    }

    private fun getImageOriPath(): String? {
        return requireArguments().getString("image_ori")
    }

    /**
     * Shows a loading dialog, renders the container on the main thread, saves the bitmap on IO,
     * and returns null if any step throws.
     */
    override suspend fun resolveUri(): Uri? {
        var uri: Uri? = null
        LoadingDialog.showDialog(activity)
        try {
            withContext(Dispatchers.Main) {
                try {
                    // The bitmap takes the container's current size, so a view not yet laid out
                    // (width or height 0) makes createBitmap throw, and the method returns null.
                    val bitmap = Bitmap.createBitmap(
                        requireView().findViewById<ConstraintLayout>(R.id.cl_container)!!.width,
                        requireView().findViewById<ConstraintLayout>(R.id.cl_container)!!.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // Filling with white first keeps transparent parts of the layout from staying
                    // transparent in the saved image.
                    canvas.drawColor(android.graphics.Color.WHITE)
                    requireView().findViewById<ConstraintLayout>(R.id.cl_container)!!.draw(canvas)
                    uri = withContext(Dispatchers.IO) {
                        this@ImageWithLittleCircleFragment.saveBitmapToUri(bitmap)
                    }
                } catch (e: Exception) {
                    uri = null
                }
            }
            // Returning inside try still runs finally, so the dialog is dismissed on every exit.
            return uri
        } finally {
            // Reached on success, failure and cancellation.
            LoadingDialog.dismissCurrent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bg_fragment_share_little_circle_img, container, false)
        mIvImageOri = view.findViewById<ImageView>(R.id.iv_image_ori)!!
        mIvImage = view.findViewById<ImageView>(R.id.iv_image)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        mIvImage.loadString(getImagePath())
        // Face processing is not started here; it waits for the original image's load callback.
        loadOriginalImage()
        //去除水印
        requireView().findViewById<DeleteWaterMarkImageView>(R.id.ivDeleteWaterMark)!!.visibility =
            if (PasProxy.getInstance().isPurchased()) View.GONE else View.VISIBLE
    }

    private fun loadOriginalImage() {
        val glideRequest = Glide.with(requireActivity())
            .load(getImageOriPath())
        // The target's own view is mIvImageOri, so the drawable is set there before processFace
        // reads the same file from its path.
        glideRequest.into(object : DrawableImageViewTarget(mIvImageOri) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.setImageDrawable(resource)
                //  进行一些操作。比如裁剪原图,裁剪选取的图片
                processFace()
            }
        })
    }

    /**
     * 处理图片
     * 裁剪原图的中心点
     */
    private fun processFace() {
        // lifecycleScope cancels this work when the fragment is destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    var autoCropMulti =
                        AiImageEngine.multiCropFromPath(getImageOriPath())
                    // Cropping happens only for exactly one detected face; zero or several faces
                    // skip it, but rotation is still applied below.
                    if (autoCropMulti != null && autoCropMulti.mFaceNum == 1) {
                        val xyPoint = findFaceBox(autoCropMulti)
                        if (xyPoint != null) {
                            // The crop is anchored on the top-left corner of the face box returned
                            // by findFaceBox.
                            var ints: IntArray =
                                intArrayOf(
                                    xyPoint.topX,
                                    xyPoint.topY
                                )
                            val newSelectImagePathOri =  ComicConfig.newSelectImagePath(context)
                            AiImageEngine.singleTargetCrop(
                                getImageOriPath(),
                                newSelectImagePathOri,
                                ints, 500, 500, true, true, true, 2, false, 0.5f, 3
                            )
                            val file = File(newSelectImagePathOri)
                            // The view is reloaded only when the crop actually wrote the output
                            // file.
                            if (file.exists()) {
                                //加载裁剪后的原图
                                loadOriginalUrl(newSelectImagePathOri)
                            }
                        }
                    }

                    // 读取原图的旋转角度并应用到原图上
                    val detectRotationFromPath =
                        ComicConfig.detectRotationFromPath(getImageOriPath().orEmpty())
                    // Rotation is set on the view, so it also applies when the cropped image has
                    // replaced the original.
                    val rotationKind = ComicConfig.normalizeRotation(detectRotationFromPath)
                    applyOriginalRotation(rotationKind)

                } catch (e: Exception) {
                    // Any exception ends the block, so a failure before this point also skips the
                    // rotation.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 找出最终选取的人脸
     */
    private fun findFaceBox(autoCropMulti: AutoCropMulti?): SelectFaceView.XYPoint? {
        // mFaceBox is read in groups of five values: four become the XYPoint and the fifth is
        // skipped. Only the last complete group is kept, so ten values yield the second face. With
        // seven values, the second group runs out, next() throws, and the first group is returned.
        // A null or empty box gives null.
        var point: SelectFaceView.XYPoint? = null
        try {
            if (autoCropMulti?.mFaceBox != null) {
                val iterator = autoCropMulti.mFaceBox.iterator()
                while (iterator.hasNext()) {
                    point = SelectFaceView.XYPoint(
                        iterator.next(), iterator.next(),
                        iterator.next(), iterator.next()
                    )
                    iterator.next()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return point
    }


    /**
     * Called from the IO dispatcher, so the view update is moved to the main thread.
     */
    private suspend fun loadOriginalUrl(url: String){
        withContext(Dispatchers.Main){
           mIvImageOri.loadString(url)
        }
    }
    private suspend fun applyOriginalRotation(rotationKind: Float){
        withContext(Dispatchers.Main){
            mIvImageOri.rotation = rotationKind.toFloat()
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun purchaseSuccessEvent(purchaseSuccessEvent: PlaceholderHolder) {
        requireView().findViewById<DeleteWaterMarkImageView>(R.id.ivDeleteWaterMark)!!.visibility = View.GONE
    }
    override val source: String get() {
        return "contrast1"
    }
    /**
     * This unregister pairs with the register in onViewCreated. Without it, the next onViewCreated
     * would register again, and EventBus throws when a subscriber is registered twice.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    companion object {
        private val TAG = "ImageWithLittleCircle"

        fun newInstance(
            image: String, image_ori: String,
            isAiFace: Boolean,
            template: TemplateInfo?
        ): ComicShareFragment {
            // These keys must match the ones read in getImagePath and getImageOriPath. isAiFace
            // and template are stored but not read in this class.
            val args = Bundle()
            args.putString("image", image)
            args.putString("image_ori", image_ori)
            args.putBoolean("isAiFace", isAiFace)
            // 保存模板信息
            args.putSerializable("template", template)
            val fragment = ImageWithLittleCircleFragment()
            Log.e(TAG, "image_ori  $image_ori")
            fragment.arguments = args
            return fragment
        }
    }
}
