/*
 * Finishes a push notification once its image load ends. One override puts the loaded Bitmap into
 * the icon view and shows the small icon. The other, given an error drawable, falls back to the
 * logo and hides the small icon. Both then post the notification under id 512 through the helper's
 * manager.
 */
package com.elrolia.push

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.e.a.h
import com.bumptech.glide.e.b.d_2

class NotificationImageTarget(private val views: RemoteViews, private val notificationHelper: NotificationHelper, private val notification: Notification) : h<Bitmap>() {
    override fun a(resource: Bitmap, transition: d_2<in Bitmap>?) {
        views.setImageViewBitmap(R.id.img_icon, resource)
        views.setViewVisibility(R.id.img_small_icon, View.VISIBLE)
        // These are the same RemoteViews and notification objects that NotificationHelper built,
        // and id 512 matches the one used there.
        notificationHelper.notificationManager
            .notify(512, notification)
    }

    override fun b(errorDrawable: Drawable?) {
        super.b(errorDrawable)
        views.setImageViewResource(R.id.img_icon, R.drawable.logo)
        views.setViewVisibility(R.id.img_small_icon, View.GONE)
        notificationHelper.notificationManager
            .notify(512, notification)
    }
}
