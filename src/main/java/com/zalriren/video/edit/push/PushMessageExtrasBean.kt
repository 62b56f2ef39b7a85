/*
 * Carries a push message's extras, with the event field holding JSON that is parsed on demand into
 * a PushContentBean.
 */
package com.zalriren.video.edit.push

import app.push.JsonParser2
import java.io.Serializable

data class PushMessageExtrasBean(
    var unique_messageid: String? = null,
    var message_type: String? = null,
    var PUSH_TYPE: String? = null,
    var pushMsgID: String? = null,
    var event: String? = null
) : Serializable {

    /**
     * Declared in the class body, so it plays no part in the generated equals, hashCode or copy;
     * it is parsed once and then cached.
     */
    val eventBean: PushContentBean? by lazy {
        if (event != null) {
            JsonParser2.fromJson(event!!, PushContentBean::class.java)
        } else null
    }

    /**
     * Replaces the data-class default, printing only the five constructor fields, so logging never
     * triggers parsing of eventBean.
     */
    override fun toString(): String {
        return "MessageExtrasBean{" +
                "unique_messageid='" + unique_messageid + '\'' +
                ", message_type='" + message_type + '\'' +
                ", PUSH_TYPE='" + PUSH_TYPE + '\'' +
                ", pushMsgID='" + pushMsgID + '\'' +
                ", event='" + event + '\'' +
                '}'
    }
}
