/*
 * Declares an ARouter provider contract for generation flows. It starts face-fusion or general
 * generation from an Activity with image URIs and template data, opens face selection, and checks
 * pictures and templates before use. ROUTER holds its route path string.
 */
package com.evvozo.facee.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.template.IProvider
import com.evvozo.palette.bean.TemplateBean
import java.util.ArrayList

interface GenerateRouter : IProvider {
    fun releaseCommonAiCheckMgr()

    fun goGenerateFaceFusion(
        activity: Activity,
        imgUris: ArrayList<*>,
        templateTitle: String,
        templateGroup: String,
        templateCode: String,
        templateRule: String,
        ratio: Float,
        isSmartCrop: Boolean
    )

    /**
     * Unlike goGenerateFaceFusion, the image list, codes and age and gender flags may be null
     * here.
     */
    fun goGenerate(
        activity: Activity,
        imgUris: ArrayList<*>?,
        groupCode: String?,
        templateCode: String?,
        isAllowAgeChange: Int?,
        isAllowGenderChange: Int?,
        ratio: Float,
        isSmartCrop: Boolean
    )

    fun goSelectFaceActivity(
        activity: Activity,
        photo: Any,
        ratio: Float,
        imageWidth: Float,
        template: TemplateBean?,
        faceNumber: Int
    )

    fun checkHumanInPicture(context: Context, uri: Uri): Int

    fun supportFaceFusion(template: TemplateBean): Boolean

    fun checkPictureCanUse(path: String): Boolean

    /**
     * Suspending, so it can only be called from a coroutine or another suspend function.
     */
    suspend fun imageFaceMinSize(imagePath: String, minSize: Int): Boolean

    companion object {
        const val ROUTER = "/generate/router"
    }
}
