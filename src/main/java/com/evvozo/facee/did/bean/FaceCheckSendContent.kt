package com.evvozo.facee.did.bean

import androidx.annotation.Keep

/**
 * 人脸检测
 *
 * @param urlList 人脸图片地址集合
 * @param type 类型
 * @param token 用户token
 * @param userId 用户ID
 */
@Keep
class FaceCheckSendContent(
    val urlList:List<String>? = null,
    var type:Int,
    val token:String?,
    val userId:String,
)
