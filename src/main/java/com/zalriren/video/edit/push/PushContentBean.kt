/*
 * Holds a push payload's action code and message, with the message JSON parsed on demand into an
 * ImageBean.
 */
package com.zalriren.video.edit.push

import app.push.ImageBean
import app.push.JsonParser2
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PushContentBean : Serializable {
    @SerializedName("a")
    var todoCode: String? = null
    @SerializedName("b")
    var message: String? = null

    /**
     * Parsed once on first read and cached, so later changes to message are not picked up.
     */
    val imageBean: ImageBean? by lazy {
        if (message != null) {
            JsonParser2.fromJson(message!!, ImageBean::class.java)
        } else null
    }
}
