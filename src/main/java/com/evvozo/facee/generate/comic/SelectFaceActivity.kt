/*
 * Takes a picked photo, makes working copies of it, finds the faces in it and lets the user tap
 * one face, which is cropped to a 500×500 image and handed to a generation screen. start puts the
 * photo, aspect ratio, width, template and a face count into the intent, and onCreate reads them
 * back before it launches loadAndDisplayPhoto. That coroutine rescales and saves the photo,
 * rotates and saves it again when a rotation is detected, runs landmark detection, sizes the photo
 * and mask views, and then installs the tap listener on the mask. photoPath is replaced at each
 * saving step, so the crop and the routing use the last copy. onDestroy calls
 * ComicConfig.clearSelectImageDir, the same helper family whose getSelectImageDir supplies the
 * folder for those copies.
 */
package com.evvozo.facee.generate.comic

import app.analytics4.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.widget.MessageDialog as MessageDialogView
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.router.GenerateRouterMgr
import com.evvozo.facee.tools.LoadingDialog
import com.evvozo.facee.tools.ScreenUtils
import com.evvozo.palette.bean.Template
import com.velnonex.rxlifehelper.launchUntilEvent
import app.gallery.RecentPhotosUpdatedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File

class SelectFaceActivity : AppCompatActivity() {

    private var photo: Photo? = null
    private var template : Template? = null
    /**
     * Used for layout only when no rotated bitmap exists. Its default matches the fallback in
     * onCreate.
     */
    private var ratio = 0.75f
    /**
     * Divisor for the mask's scaleRatio in the unrotated branch, so it must be the pixel width of
     * the photo as displayed.
     */
    private var imageWidth = 0f
    /**
     * Starts as the picked file's path. loadAndDisplayPhoto overwrites it with each saved copy,
     * and the crop later reads the final value.
     */
    private var photoPath: String? = null
    /**
     * Holds the count passed to start until detection finishes. It is then replaced by the
     * detected count, or by 0 when detection returns null.
     */
    private var faceNumber: Int = 2

    //缓存findViewById以提高性能
    private val cachedViews = mutableMapOf<Int, View>()
    
    /**
     * 优化findViewById性能
     * @param id View的ID
     * @return 缓存的View或新查找的View
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // Only non-null lookups are cached, so a missing id is searched again on every call. The
        // safe cast yields null on a type mismatch, and callers then fail on their !!.
        val view = cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }
        return view as? T
    }

    companion object {
        /**
         * @param photo 用户选的的photo
         * @param ratio 照片的宽高比值
         * @param template 当前点击的模板
         */
        fun start(activity: Activity, photo: Photo, ratio: Float, imageWidth:Float, template: Template, faceNumber: Int) {
            // These extra keys must match the ones read in onCreate. Photo travels as a Parcelable
            // and template as a Serializable.
            val intent = Intent(activity, SelectFaceActivity::class.java)
            intent.putExtra("Photo", photo)
            intent.putExtra("ratio", ratio)
            intent.putExtra("image_width", imageWidth)
            intent.putExtra("template", template)
            intent.putExtra("face_number", faceNumber)
            activity.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bg_activity_select_face)
        photo  = intent.getParcelableExtra<Photo>("Photo")
        photoPath = photo?.path
        ratio  = intent.getFloatExtra("ratio",0.75f)
        imageWidth  = intent.getFloatExtra("image_width",0f)
        template = intent.getSerializableExtra("template") as Template?
        faceNumber = intent.getIntExtra("face_number", faceNumber)
        val ivBack: ImageView = findCachedView(R.id.iv_back)!!
        ivBack.setOnClickListener(this::onBackClicked)
        loadAndDisplayPhoto()
    }

    override fun onDestroy() {
        super.onDestroy()
        ComicConfig.clearSelectImageDir(this)
    }

    //返回按钮监听
    private fun onBackClicked(view: View?) {
        // faceNumber holds the count passed through start until detection finishes, so closing early reports that count.
        EventTracker.reportMultiFacePageClose(template?.titleFromTemplate,template?.templateCode,faceNumber)
        finish()
    }

    /**
     * Gives the photo and the mask the same size so that mask coordinates line up with the photo.
     * Example: a screen width of 1080 and a ratio of 0.75 give a height of 1440 for both.
     */
    private fun layoutViews(context: Context, photoRatio: Float) {
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val imageHeight = (screenWidth / photoRatio).toInt()

        val ivPhoto: ImageView = findCachedView(R.id.iv_photo)!!
        val photoParams = ivPhoto.layoutParams
        photoParams.height = imageHeight
        photoParams.width = screenWidth

        val viewMask: SelectFaceView = findCachedView(R.id.view_mask)!!
        val maskParams = viewMask.layoutParams
        maskParams.height = imageHeight
        maskParams.width = screenWidth
    }

    // 加载并显示照片
    private fun loadAndDisplayPhoto() {
        launchUntilEvent {
            // With no path the coroutine ends before any view is laid out or any dialog is shown.
            if (photoPath == null) return@launchUntilEvent
            
            // 1. 加载位图
            val srcBitmap = async(Dispatchers.IO) {
                val photoBitmap = ComicConfig.decodeScaledBitmap(photoPath!!)
                photoBitmap
            }.await()

            // If decoding returns null, photoPath keeps the original file and the later steps work
            // on that file.
            if (srcBitmap != null){
                val realPath = async(Dispatchers.IO) {
                    ComicConfig.saveBitmapToPath(this@SelectFaceActivity, srcBitmap, ComicConfig.getSelectImageDir(this@SelectFaceActivity)?.absolutePath.toString())
                }.await()
                // The decoded bitmap is recycled only after its copy has been written, because the
                // save needs its pixels.
                photoPath = realPath
                srcBitmap.recycle()
            }

            // 2. 获取图片旋转角度
            val rotationDegrees = async(Dispatchers.IO) {
                // The rotation is read from the current photoPath, which is the saved copy when
                // step 1 succeeded.
                ComicConfig.detectRotationFromPath(photoPath!!)
            }.await()

            // 3. 旋转图片
            val rotatedBitmap = if (rotationDegrees != 0f) {
                // The loading dialog appears only on the rotation path. dismissCurrent is still
                // called on every later exit, whether or not it was shown.
                LoadingDialog.showDialog(this@SelectFaceActivity)
                async(Dispatchers.IO) {
                    ComicConfig.loadRotatedBitmap(photoPath!!, ComicConfig.normalizeRotation(rotationDegrees))
                }.await()
            } else {
                null
            }

            val srcRotateBitmap = async(Dispatchers.IO) {
                // rotatedBitmap is not recycled here, because the UI step below reads its size and
                // displays it.
                rotatedBitmap?.let { ComicConfig.saveBitmapToPath(this@SelectFaceActivity, it, ComicConfig.getSelectImageDir(this@SelectFaceActivity)?.absolutePath.toString()) } ?: photoPath
            }.await()
            // Without a rotated bitmap nothing is saved and photoPath stays the picked file.
            photoPath = srcRotateBitmap

            // 4. 检测人脸信息
            val qFaceLandmarkInfo = withContext(Dispatchers.IO) {
                AiImageEngine.detectFaceLandmarks(photoPath.orEmpty())

            }

            // The activity may have started finishing during the background wait. Views are
            // left untouched then, and only the loading dialog is dismissed.
            if (isFinishing) {
                LoadingDialog.dismissCurrent()
                return@launchUntilEvent
            }
            // 6. 更新UI
            if (rotatedBitmap != null) {
                // Example: a rotated bitmap of 3000×4000 gives a ratio of 0.75. With a screen
                // width of 1080, scaleRatio is 1080/3000 = 0.36.
                val photoRatio = rotatedBitmap.width * 1.0f / rotatedBitmap.height
                layoutViews(this@SelectFaceActivity, photoRatio)
                val viewMask: SelectFaceView = findCachedView(R.id.view_mask)!!
                viewMask.scaleRatio = ScreenUtils.getScreenWidth(this@SelectFaceActivity) * 1.0f / rotatedBitmap.width
                val ivPhoto: ImageView = findCachedView(R.id.iv_photo)!!
                Glide.with(this@SelectFaceActivity)
                    .load(rotatedBitmap)
                    .into(ivPhoto)
            } else {
                // 如果没有旋转的图片，使用照片宽高比
                layoutViews(this@SelectFaceActivity,ratio)
                val viewMask: SelectFaceView = findCachedView(R.id.view_mask)!!
                // Example: a screen width of 1080 and an imageWidth of 1440 give a scaleRatio of
                // 0.75.
                viewMask.scaleRatio = ScreenUtils.getScreenWidth(this@SelectFaceActivity) / imageWidth
                val ivPhoto: ImageView = findCachedView(R.id.iv_photo)!!
                Glide.with(this@SelectFaceActivity)
                    .load(photoPath)
                    .into(ivPhoto)
            }
            LoadingDialog.dismissCurrent()

            // The show event is reported before the null check, so a failed detection is reported
            // as 0 faces.
            faceNumber = qFaceLandmarkInfo?.faceCount ?: 0;
            EventTracker.reportMultiFacePageShow(template?.titleFromTemplate,template?.templateCode,faceNumber)

            // On null the error dialog is shown and no listener is installed, so the mask never
            // becomes interactive.
            if(qFaceLandmarkInfo == null){
                MessageDialog.showDialog(this@SelectFaceActivity,resources.getString(R.string.select_face_error_not_complete))
                return@launchUntilEvent
            }
            // 7. 设置面部标志信息
            val viewMask: SelectFaceView = findCachedView(R.id.view_mask)!!
            // Landmarks are set before the mask is made visible and animated, so it has data to
            // draw from the start.
            viewMask.bitmapQFaceLandmarkInfo = qFaceLandmarkInfo
            viewMask.visibility = View.VISIBLE
            viewMask.startAnimation()
            viewMask.selectFaceListener = (object : OnSizeChangedListener {

                /**
                 * 处理人脸选择事件
                 *
                 * @param minSize 选中的人脸最小边长
                 * @param x 选中位置的X坐标
                 * @param y 选中位置的Y坐标
                 */
                override fun onSizeChanged(minSize: Int, x: Float, y: Float) {
                    // 验证人脸大小是否符合最低要求
                    if (minSize < 96) {
                        // 人脸太小，显示错误对话框
                        var dialogContent = getString(R.string.bg_select_face_error_min_face_size)
                        val dialogBtns = getString(R.string.got_it)
                        val messageDialogView = MessageDialogView(this@SelectFaceActivity, dialogContent, dialogBtns)
                        messageDialogView.show()
                        return
                    }

                    // 准备坐标数组和保存路径
                    val posList = intArrayOf(x.toInt(), y.toInt())
                    // Each accepted tap asks for a new target path, so repeated taps produce
                    // separate crop files.
                    val targetFilePath = ComicConfig.newSelectImagePath(this@SelectFaceActivity)

                    // 上报事件
                    EventTracker.reportMultiFaceFaceClick(template?.titleFromTemplate, template?.templateCode)

                    // 1. 单人提取处理
                    val result = AiImageEngine.singleTargetCrop(
                        photoPath,                      // 源图片
                        targetFilePath,                 // 目标路径
                        posList,                        // 坐标点
                        500,                            // 目标宽度
                        500,                            // 目标高度
                        true,
                        true,
                        true,
                        2,
                        false,
                        0.5f,
                        3
                    )

                    // Only a result of 0 leads on to the checks below. Any other value shows the
                    // incomplete-face dialog.
                    if (result == 0) {
                        // 单人提取成功，跳转到生成页面
                        if (!GenerateRouterMgr.getInstance().checkPictureCanUse(targetFilePath)) {
                            MessageDialogView.show(this@SelectFaceActivity, getString(R.string.select_face_error))
                        } else {
                            // 构建Photo对象用于后续处理
                            val newPhoto = com.huantansheng.easyphotos.models.album.entity.Photo(
                                "test", targetFilePath, 0,
                                500,
                                500, 0, 0, ""
                            )

                            // 更新最近照片列表
                            EventBus.getDefault().post(RecentPhotosUpdatedEvent(listOf(photo!!)))

                            // 跳转到生成页面
                            routeToGenerate(newPhoto, template!!)
                        }
                    } else {
                        // 检测失败，显示错误对话框
                        MessageDialog.showDialog(this@SelectFaceActivity, resources.getString(R.string.select_face_error_not_complete))
                    }
                }
            })
        }
    }

    /**
     * Wraps the crop in a one-element list with a file Uri and sends it down one of two routes.
     * When GenerateRouterMgr supports face fusion for the template, the fusion route is used, and
     * it ignores the age and gender flags. Otherwise goGenerate receives those flags, which stay 0
     * unless the template's extend bean has a people-change entry.
     */
    private fun routeToGenerate(newPhoto: Photo, template: Template) {
        val list = ArrayList<Photo>()
        val uri = Uri.fromFile(File(newPhoto.path))
        newPhoto.uri = uri
        list.add(newPhoto)
        val templateExtendBean = template.getTemplateExtendBean()
        val allowAgeChange:Int
        val allowGenderChange:Int
        // getPeopleChange is called again for each flag. Both flags come from the same entry when
        // it is present.
        if (templateExtendBean != null) {
            if (templateExtendBean.getPeopleChange() != null) {
                allowAgeChange = templateExtendBean.getPeopleChange().isAllowAgeChange
                allowGenderChange = templateExtendBean.getPeopleChange().isAllowGenderChange
            }else{
                allowAgeChange = 0
                allowGenderChange = 0
            }
        }else{
            allowAgeChange = 0
            allowGenderChange = 0
        }
        if (GenerateRouterMgr.getInstance().supportFaceFusion(template)) {
            GenerateRouterMgr.getInstance().goGenerateFaceFusion(this, list, template.titleFromTemplate, template.groupCode, template.templateCode, template.templateRule, 1f, false)
        } else {
            GenerateRouterMgr.getInstance().goGenerate(this, list, template.groupCode, template.templateCode, allowAgeChange, allowGenderChange, 1f, false)
        }
    }
}
