/*
 * Push message extras whose event field holds JSON, which is parsed into a PushPayload on first
 * access.
 */
package com.zalriren.video.edit.push

import java.io.Serializable
import notification.JsonUtils

data class MessageExtrasBean(
    var unique_messageid: String? = null,
    var message_type: String? = null,
    var PUSH_TYPE: String? = null,
    var pushMsgID: String? = null,
    var event: String? = null
) : Serializable {

    /**
     * Parsed once and cached; it is null when event is null, and later changes to event are not
     * reflected.
     */
    val eventBean: PushPayload? by lazy {
        event?.let {
            JsonUtils.fromJson(it, PushPayload::class.java)
        }
    }

    /**
     * Null fields print as 'null' inside the quotes.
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
