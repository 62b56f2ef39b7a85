package push.notification

import com.zalriren.video.edit.push.MessageExtrasBean
import java.io.Serializable

/**
 * One push as the app shows and opens it: title and content, the extras the server sent, the
 * channel it came through (pushType) and whether it arrived (0) or was tapped in the tray (2).
 */
data class MessageBean(
    val title: String,
    val content: String?,
    val messageExtrasBean: MessageExtrasBean,
    val pushType: Int,
    val eventType: Int
) : Serializable
