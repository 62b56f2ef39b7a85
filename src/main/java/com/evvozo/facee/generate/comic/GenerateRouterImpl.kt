/*
 * Implements GenerateRouter as an ARouter service, forwarding face checks to AiImageEngine and
 * navigation calls to the comic, face fusion and face selection activities. The interface takes
 * loosely typed arguments, so each navigation method casts them to Photo and asserts non-null
 * values before it starts an activity.
 */
package com.evvozo.facee.generate.comic

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.router.GenerateRouter
import com.evvozo.palette.bean.TemplateInfo
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * ARouter resolves this service by its path.
 */
@Route(path = "/generate/router")
class GenerateRouterImpl : GenerateRouter {
    override fun init(context: Context?) {}

    override fun releaseCommonAiCheckMgr() {
        AiImageEngine.release()
    }

    override fun checkPictureCanUse(path: String): Boolean {
        return AiImageEngine.isHumanInPicture(path)
    }

    override fun checkHumanInPicture(context: Context, uri: Uri): Int {
        return AiImageEngine.getFaceCountFromUri(context, uri)
    }

    override suspend fun imageFaceMinSize(imagePath: String, minSize: Int): Boolean {
        return AiImageEngine.isFaceSizeAboveMin(imagePath, minSize)
    }

    override fun goSelectFaceActivity(
        activity: Activity,
        photo: Any,
        ratio: Float,
        imageWidth: Float,
        template: TemplateInfo?,
        faceNumber: Int
    ) {
        // photo must be a Photo and template must be non-null, or the cast or !! throws.
        SelectFaceActivity.start(activity, photo as Photo, ratio, imageWidth, template!!, faceNumber)
    }

    override fun goGenerate(
        activity: Activity,
        imgUris: java.util.ArrayList<*>?,
        groupCode: String?,
        templateCode: String?,
        isAllowAgeChange: Int?,
        isAllowGenderChange: Int?,
        ratio: Float,
        isSmartCrop: Boolean
    ) {
        // The list cast does not check element types, and a null list, groupCode or templateCode
        // throws.
        TemplateComicActivity.start(activity, imgUris as ArrayList<Photo>, groupCode!!, templateCode!!, isAllowAgeChange, isAllowGenderChange, ratio, isSmartCrop)
    }

    override fun goGenerateFaceFusion(
        activity: Activity,
        imgUris: ArrayList<*>,
        templateTitle: String,
        templateGroup: String,
        templateCode: String,
        templateRule: String,
        ratio: Float,
        isSmartCrop: Boolean
    ) {
        // Only the first photo's uri is passed on, and an empty list makes first() throw
        // NoSuchElementException.
        TemplateFaceFusionActivity.start(activity, templateTitle, templateGroup, templateCode, templateRule, fileUri = (imgUris.first() as Photo).uri)
    }

    override fun supportFaceFusion(template: TemplateInfo): Boolean {
        return ComicConfig.isSpecialTemplate(template)
    }
}
