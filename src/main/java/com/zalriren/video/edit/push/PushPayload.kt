/*
 * Push payload bound from the JSON keys "a" and "b".
 */
package com.zalriren.video.edit.push

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import push.notification.ImageBean
import notification.JsonUtils

class PushPayload : Serializable {

    @SerializedName("b")
    var message: String? = null

    @SerializedName("a")
    var todoCode: String? = null

    /**
     * message itself holds JSON for an ImageBean, which is parsed once on first access; it is null
     * if message is null.
     */
    val imageBean by lazy {
        message?.let {
            JsonUtils.fromJson(it, ImageBean::class.java)
        }
    }

}
