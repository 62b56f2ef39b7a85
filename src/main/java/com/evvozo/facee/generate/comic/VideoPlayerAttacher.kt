/*
 * Keeps one VideoPlayer per activity, stored as a tag on its decor view, and moves it between
 * containers. attachPlayer creates the player on first use, binds it to the activity lifecycle and
 * releases it when the decor view leaves the window. detachPlayer stops playback and unparents the
 * player but keeps the tag, so the next attach reuses the same instance.
 */
package com.evvozo.facee.generate.comic

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.evvozo.facee.generate.R
import com.dordeno.plugin.videoplayer.VideoPlayer

/**
 * 全局,单例 播放器
 *
 */
object VideoPlayerAttacher {

    /**
     * 播放器生命周期 绑定
     */
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: View) {
            (v.getTag(R.id.bg_tag_video_player) as? VideoPlayer)?.release()
            // The listener unregisters itself, so each registration runs only once.
            v.removeOnAttachStateChangeListener(this)
        }

        override fun onViewAttachedToWindow(v: View) {}
    }

    fun attachPlayer(activity: FragmentActivity?, attachView: ViewGroup): VideoPlayer? {
        // A null activity yields null and creates nothing.
        activity ?: return null
        val decorView = activity.window.decorView
        var player = decorView.getTag(R.id.bg_tag_video_player) as? VideoPlayer
        if (player == null) {
            player = VideoPlayer(activity, null)
            // 这里是对 activity 下的 player 进行生命周期绑定
            activity.lifecycle.addObserver(player)
            decorView.setTag(R.id.bg_tag_video_player, player)
            decorView.addOnAttachStateChangeListener(attachListener)
        }
        // Reparenting happens only when the container differs, so a player already in place is not
        // removed and re-added.
        if (player.parent != attachView) {
            (player.parent as? ViewGroup)?.removeView(player)
            attachView.addView(player, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        player.target = attachView
        player.bringToFront()
        return player
    }

    fun detachPlayer(activity: FragmentActivity?) {
        activity ?: return
        val decorView = activity.window.decorView
        (decorView.getTag(R.id.bg_tag_video_player) as? VideoPlayer)?.let {
            it.stopPlayback()
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }
}
