/*
 * Builds and posts push notifications that use a custom RemoteViews layout. getInstance creates
 * one lazily shared instance, which gets the NotificationManager and, on Android O and later, the
 * "Facee" channel. showNotification skips messages without a title, records arrival, fills in the
 * title and content, and attaches a tap intent to PushDispatcherActivity. Without an image bean
 * the notification is posted at once. Otherwise the thumbnail is loaded asynchronously and
 * NotificationImageTarget posts the same notification when loading ends. Every path uses id 512,
 * so a newer push replaces the shown one.
 */
package com.elrolia.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.evvozo.facee.event.AppEventReporter
import com.evvozo.facee.tools.bitmap.StringUtils
import com.dordeno.mobile.component.push.PushStatistics

/**
 * 通知类
 */
class NotificationHelper private constructor(context: Context) {
    /**
     * This is internal so NotificationImageTarget can post through it. It is set in init before
     * any other use.
     */
    internal lateinit var notificationManager: NotificationManager
    /**
     * Only the application context is kept, so the shared instance does not keep the caller's
     * context alive.
     */
    private val appContext: Context = context.applicationContext

    init {
        initNotificationManager()
    }

    private fun initNotificationManager() {
        notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("Facee", "FaceeChannel", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showNotification(messageBean: MessageBean?, groupCode: String?, templateCode: String?) {
        if (messageBean == null || TextUtils.isEmpty(messageBean.title)) return
        if (messageBean.messageExtrasBean != null) {
            PushStatistics.track(1, messageBean.messageExtrasBean.unique_messageid, messageBean.pushType)
        }
        AppEventReporter.reportPushArrive(PushManager.getInstance().status, messageBean.title)
        val views = RemoteViews(appContext.packageName, R.layout.layout_push_message_view)
        views.setTextViewText(R.id.tv_title, messageBean.title)
        views.setTextViewText(R.id.tv_content, messageBean.content)

        val intent = Intent(appContext, PushDispatcherActivity::class.java)
        intent.putExtra("messageBean", messageBean)

        if (!StringUtils.isEmpty(groupCode)) {
            intent.putExtra("groupCode", groupCode)
        }
        if (!StringUtils.isEmpty(templateCode)) {
            intent.putExtra("templateCode", templateCode)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every push share one PendingIntent, whose
        // extras are overwritten by the latest message. FLAG_ONE_SHOT lets it fire only once.
        val pendingIntent = PendingIntent.getActivity(appContext, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        // The channel id must match the one created in initNotificationManager.
        val notification = NotificationCompat.Builder(appContext, "Facee")
                .a(System.currentTimeMillis())
                .a(views)
                .e(true)
                .a(R.drawable.logo)
                .a(pendingIntent)
                .b()
        // If any link from the extras down to imageBean is null, the notification is posted right
        // away without an image.
        if (messageBean.messageExtrasBean == null || messageBean.messageExtrasBean.eventBean == null
                || messageBean.messageExtrasBean.eventBean.imageBean == null) {
            notificationManager.notify(512, notification)
            return
        }
        val imageBean = messageBean.messageExtrasBean.eventBean.imageBean
        val glideUrl = imageBean.thumbUrl
        // The load is asynchronous, so showNotification returns before this notification appears,
        // and the target posts it later.
        Glide.b(appContext).h()
                .a(glideUrl).a(NotificationImageTarget(views, this, notification))
    }

    companion object NotificationHelperFactory {
        @Volatile
        private var instance: NotificationHelper? = null

        @JvmStatic
        fun getInstance(context: Context): NotificationHelper {
            // Double-checked locking: @Volatile makes the assigned instance visible to other
            // threads, and the second check inside the lock stops a second construction. The
            // context passed on later calls is ignored.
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
