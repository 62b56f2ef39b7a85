/*
 * Handles a user's photo pick. It reads the size of a remote image when none is stored, marks the
 * photo as selected, and gets an uploaded path. It then checks that path unless the photo came
 * from the recent list. On success it stores an ImgBean in activity.viewModel and sends the photo
 * info. On failure it clears the selection, shows a dialog, logs an event and reloads the list.
 * execute is a suspend function, so it must run in a coroutine.
 */
package com.evvozo.facee.did.ui

import app.ext.runOnIo
import com.evvozo.facee.did.R
import com.evvozo.facee.did.db.model.DIDPhoto
import com.evvozo.facee.did.util.BitmapSizeLoader
import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.evvozo.facee.tools.ToastUtils
import com.evvozo.facee.tools.widget.MessageDialog
import com.evvozo.palette.bean.DIDPhotoSelect
import eltevo.ImgBean

class PhotoSelectCoroutine(
    val didPhoto: DIDPhoto,
    private val activity: DIDActivity,
    private val event: DIDPhotoSelect
) {

    suspend fun execute() {
        // Only paths starting with "http" are measured here; a local photo with a missing size
        // keeps width and height of zero or below.
        if (didPhoto.width <=0 || didPhoto.height <= 0) {

            if (didPhoto.path.startsWith("http")) {
                val size = BitmapSizeLoader.getImageSize(activity, didPhoto.path)
                didPhoto.width = size.first
                didPhoto.height = size.second
            }
        }

        DIDActivity.getPhotoSelectView(activity)?.setSelectImg(didPhoto)
        //如果是预设图，就只选中，不用替换
        if (!event.isDemo && !event.fromRecentList) {
            // A non-empty reloaded list replaces the picker contents, and its first entry is
            // selected with the scroll reset.
            val newList = runOnIo { DeletePhotoAndReload(didPhoto, activity)() }
            if (!newList.isNullOrEmpty()) {
                DIDActivity.getPhotoSelectView(activity)?.setList(newList)
                DIDActivity.getPhotoSelectView(activity)?.setSelect(0)
                DIDActivity.getPhotoSelectView(activity)?.resetScroll()
            }
        }

        var uploadedPath = if (didPhoto.path.startsWith("http")) {
            didPhoto.path
        } else {
            // The cached path is reused only when uploadedImgMap has didPhoto.uri as a key and
            // holds a non-empty value under event.imgUri. Otherwise didPhoto.uri is uploaded and
            // the result is cached under event.imgUri.
            val path = if (activity.viewModel.uploadedImgMap.containsKey(didPhoto.uri) && !activity.viewModel.uploadedImgMap[event.imgUri].isNullOrEmpty()) {
                activity.viewModel.uploadedImgMap[event.imgUri] ?: ""
            } else {
                val newPath = activity.viewModel.uploadImg(didPhoto.uri)
                activity.viewModel.uploadedImgMap[event.imgUri] = newPath
                newPath
            }
            path
        }
        // Recent-list photos skip the check and keep their uploaded path. For other photos
        // checkRet replaces the path, so an empty result sends control to the failure branch
        // below.
        if (!event.fromRecentList) {
            DIDActivity.getPhotoSelectView(activity)?.showLoadingViews()
            val checkRet = activity.viewModel.checkImg(uploadedPath)
            if (checkRet.isNotEmpty()) {
                ToastUtils.showResToast(activity, R.string.txt_face_pass)
            }
            uploadedPath = checkRet
            DIDActivity.getPhotoSelectView(activity)?.hideLoadingViews()
        }

        // An empty path is treated as a failed photo.
        if (uploadedPath.isNotEmpty()) {
            activity.viewModel.img = ImgBean(uploadedPath, didPhoto.width, didPhoto.height)
            DIDActivity.updateCardLayout(activity)
            DIDActivity.sendPhotoInfo(activity, event.isDemo, didPhoto.descVideo, didPhoto.desc, didPhoto.id, didPhoto.styleName)
        } else {
            activity.viewModel.img = null
            DIDActivity.updateCardLayout(activity)
            DIDActivity.getPhotoSelectView(activity)?.setSelectNoneImg()
            DIDActivity.getPhotoSelectView(activity)?.setSelect(null)

            MessageDialog(activity, content = activity.getString(R.string.txt_did_photo_check_tip),
                posStr = activity.getString(R.string.got_it),
                posClick = PhotoFailReportAction(activity, didPhoto)).show()
            UserBehaviourRouterMgr.getInstance().onKVEvent("Pop_Photo_Fail_Show", hashMapOf(
                "page" to "cartoon",
                "type" to "aigc",
                "from" to DIDActivity.getFromSource(activity),
                "photo_from" to if (didPhoto.isDemoImage) "demo" else "photo",
                "reason" to "other"
            ))
            // On failure the photo is deleted by path and the list reloads with nothing selected.
            // The photo info is still sent afterwards.
            val newList = runOnIo { DeletePhotoByPathAndReload(didPhoto, activity)() }
            if (!newList.isNullOrEmpty()) {
                DIDActivity.getPhotoSelectView(activity)?.setList(newList)
                DIDActivity.getPhotoSelectView(activity)?.setSelect(null)
                DIDActivity.getPhotoSelectView(activity)?.resetScroll()
            }
            DIDActivity.sendPhotoInfo(activity, event.isDemo, didPhoto.descVideo, didPhoto.desc, didPhoto.id, didPhoto.styleName)
        }
    }


}
