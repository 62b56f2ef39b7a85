package com.dordeno.moblie.component.feedback

import android.app.Activity
import android.content.Context
import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo
import upload2.UploadCallback
import java.util.HashMap

/**
 * 宿主需要反馈模块反馈公共组件提供的API；
 */
interface FeedbackHost {
    /**
     * 获得当前的uid
     */
    fun getUserId(): String?

    /**
     * 转入到宿主登录页
     */
    fun startLogin(mContext: Context)

    /**
     * 检查登录
     */
    fun checkLogin(callback: () -> Unit)

    /**
     *  打开URL
     */
    fun openUrl(activity: Activity, url: String)

    /**
     * 统计事件
     */
    fun onEvent(eventId: String, map: HashMap<String, String>?)

    /**
     * 上传图片文件
     */
    fun uploadFile(filePath: String, fileName: String, fileUploadListener: UploadCallback)

    /**
     * 宿主已经暂存的反馈信息
     */
    fun getDraftFiles(): List<DraftFileInfo>

}
