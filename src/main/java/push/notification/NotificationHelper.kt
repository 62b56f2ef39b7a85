/*
 * Builds and posts a custom-layout push notification from a MessageBean through one
 * application-wide instance. showNotification checks the message, reports its arrival, fills a
 * RemoteViews with the title and content, and wraps an intent to the dispatcher activity. When
 * extras, event and image are all present, posting is handed to NotificationImageTarget, which
 * sets the thumbnail or the logo once Glide finishes. Otherwise the notification is posted at
 * once. Both paths use the same fixed id, so a newer notification replaces an older one.
 */
package push.notification

import app.analytics4.EventTracker
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.elrolia.push.PushDispatcherActivity
import com.elrolia.push.R
import com.dordeno.mobile.component.push.PushManager
import app.device.info.DeviceInfo
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.bitmap.StringUtils

class NotificationHelper private constructor(context: Context) {
    private val context: Context
    private lateinit var mNotificationManager: NotificationManager

    init {
        // Keeps the application context so the long-lived singleton holds no Activity.
        this.context = context.applicationContext
        initNotificationChannel()
    }

    private fun initNotificationChannel() {
        mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on; earlier versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "Facee"
            val channelName = "FaceeChannel"
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            mNotificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Does nothing for a null message or an empty title; groupcode and templateId go into the
     * intent only when non-empty.
     */
    fun showNotification(messageBean: MessageBean?, groupcode: String?, templateId: String?) {
        if (null == messageBean || TextUtils.isEmpty(messageBean.title)) {
            return
        }
        if (messageBean.messageExtrasBean != null) {
            PushManager.reportPushEvent(1, messageBean.messageExtrasBean.unique_messageid, messageBean.pushType)
        }
        val status: String = PushStatusStore.getInstance().status
        val title: String = messageBean.title
        EventTracker.reportPushArrive(status, title)
        val remoteViews = RemoteViews(context.packageName, R.layout.layout_push_message_view)
        remoteViews.setTextViewText(R.id.tv_title, messageBean.title)
        remoteViews.setTextViewText(R.id.tv_content, messageBean.content)

        val intent = Intent(context, PushDispatcherActivity::class.java)
        intent.putExtra("messageBean", messageBean)
        if (!StringUtils.isEmpty(groupcode)) {
            intent.putExtra("groupCode", groupcode)
        }
        if (!StringUtils.isEmpty(templateId)) {
            intent.putExtra("templateCode", templateId)
        }
        // Every notification shares request code 0; the flags passed ask that new extras replace
        // those of a matching intent and that it fire once.
        val contentIntent = DeviceInfo.getPendingActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        // This channel id must match the one created in initNotificationChannel, or on Android O
        // and later the notification is not shown.
        val notificationCompatBuilder = NotificationCompat.Builder(context, "Facee")
            .setWhen(System.currentTimeMillis())
            .setCustomContentView(remoteViews)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.logo)
            .setContentIntent(contentIntent)
        // Built before the image loads; the target later changes the same RemoteViews and posts
        // this object.
        val build = notificationCompatBuilder.build()
        val messageExtrasBean = messageBean.messageExtrasBean
        if (messageExtrasBean != null) {
            val eventBean = messageExtrasBean.eventBean
            if (eventBean != null) {
                val imageBean = eventBean.imageBean
                if (imageBean != null) {
                    Glide.with(context).asBitmap().load(imageBean.thumbUrl)
                        .into(NotificationImageTarget(remoteViews, this, build))
                    // Returning here leaves posting to the target, so the notification appears
                    // only after Glide succeeds or fails.
                    return
                }
            }
        }
        mNotificationManager.notify(/* id = */ 0x200, /* notification = */ build)
    }

    // Posts the notification once the thumbnail has loaded, or with the logo if loading failed.
    class NotificationImageTarget internal constructor(
        private val remoteViews: RemoteViews,
        private val notificationHelper: NotificationHelper,
        private val notification: Notification) : CustomTarget<Bitmap>() {

        /**
         * Shows the thumbnail and reveals the small icon before posting.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            remoteViews.setImageViewBitmap(R.id.img_icon, resource)
            remoteViews.setViewVisibility(R.id.img_small_icon, View.VISIBLE)
            notificationHelper.mNotificationManager.notify(0x200, notification)
        }

        /**
         * On failure the logo replaces the thumbnail and the small icon is hidden, so the
         * notification is still posted.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            remoteViews.setImageViewResource(R.id.img_icon, R.drawable.logo)
            remoteViews.setViewVisibility(R.id.img_small_icon, View.GONE)
            notificationHelper.mNotificationManager.notify(0x200, notification)
        }

        /**
         * This target keeps no reference to the bitmap, so nothing needs releasing when the load
         * is cleared.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    companion object {
        /**
         * Volatile so a thread reading outside the lock sees a fully built instance.
         */
        @Volatile
        private var instance: NotificationHelper? = null

        @JvmStatic
        fun getInstance(context: Context): NotificationHelper {
            if (instance == null) {
                synchronized(NotificationHelper::class.java) {
                    if (instance == null) {
                        instance = NotificationHelper(context)
                    }
                }
            }
            return instance!!
        }
    }
}
