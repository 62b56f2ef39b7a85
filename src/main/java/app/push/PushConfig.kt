package app.push

import android.content.Context
import android.content.Intent
import com.dordeno.mobile.component.push.PushManager
import com.dordeno.mobile.component.push.PushParams
import com.elrolia.push.PushDispatcherActivity
import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.evvozo.facee.tools.DeviceInfo
import com.zalriren.video.edit.push.MessageExtrasBean
import notification.JsonUtils
import org.json.JSONObject
import push.notification.MessageBean
import push.notification.NotificationHelper
import push.notification.PushStatusStore
import pushbase.PushMessage
import pushbase.PushNotificationHandler
import java.util.LinkedHashSet
import com.dordeno.mobile.component.push.PushConfig as ModuleConfig

/**
 * The app's side of push: starts the push module with the app's message handler and event
 * reporter, hands it the device's alias and tags, and keeps what the app's screens ask about the
 * last push (its title, whether it was handled, the app's state).
 */
class PushConfig private constructor() {
    /** The title of the last push shown or opened. */
    var pushTitle: String = ""
        private set

    /** Whether the last opened push has been routed. */
    var isHandled = false
        private set

    val status: String
        get() = PushStatusStore.getInstance().status

    fun setHandled(handled: Boolean) {
        isHandled = handled
    }

    fun initPush(context: Context) {
        val appContext = context.applicationContext
        PushManager.init(
            appContext,
            ModuleConfig.ConfigBuilder()
                .setMessageHandler(PushNotificationHandler { ctx, message -> handle(ctx, message) })
                .setEventReporter { event, params -> UserBehaviourRouterMgr.getInstance().onKVEvent(event, params) }
                .build()
        )
    }

    /** The device's alias and tags for push: its duid, the signed-in user, language and region. */
    fun updatePushTags(context: Context?, duid: String?, userId: String) {
        context ?: return
        val params = PushParams.ParamsBuilder(
            context.packageName, "", duid, DeviceInfo.getInstance().countryCode, LinkedHashSet()
        ).setAuthUserId(userId).build()
        PushManager.bindPushParams(context.applicationContext, params)
    }

    /** A push that arrived is shown; one tapped in the system tray opens the dispatcher. */
    private fun handle(context: Context, message: PushMessage) {
        val extras = message.extras ?: return
        val extrasBean = JsonUtils.fromJson(extras, MessageExtrasBean::class.java)
        val json = try {
            JSONObject(extras)
        } catch (e: Exception) {
            JSONObject()
        }
        val bean = MessageBean(
            message.title.ifEmpty { json.optString("title") },
            message.content.ifEmpty { json.optString("content") },
            extrasBean ?: MessageExtrasBean(), message.channel, message.type
        )
        pushTitle = bean.title
        isHandled = false
        val image = extrasBean?.eventBean?.imageBean
        if (message.type == 2) {
            context.startActivity(
                Intent(context, PushDispatcherActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("messageBean", bean)
                    .putExtra("groupCode", image?.groupcode)
                    .putExtra("templateCode", image?.templateId)
            )
        } else {
            NotificationHelper.getInstance(context).showNotification(bean, image?.groupcode, image?.templateId)
        }
    }

    companion object {
        private val config = PushConfig()

        @JvmStatic
        fun getInstance() = config
    }
}
