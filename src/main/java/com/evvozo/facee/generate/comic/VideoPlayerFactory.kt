/*
 * Keeps one VideoPlayer per activity, stored as a tag on the window's decor view, and moves that
 * single view into whichever container asks for it. The first attach creates the player and
 * registers it with the activity lifecycle. It also installs a listener that releases the player
 * when the decor view leaves the window. Detaching only stops the player and removes it from its
 * parent. The player stays in the tag for reuse.
 */
package com.evvozo.facee.generate.comic

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.evvozo.facee.generate.R
import com.dordeno.plugin.videoplayer.VideoPlayer

object VideoPlayerFactory {
    private val detachListener: View.OnAttachStateChangeListener = VideoPlayerDetachListener

    /**
     * 检测PlayerView窗口绑定监听, 释放相关资源
     */
    private object VideoPlayerDetachListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {

        }

        override fun onViewDetachedFromWindow(v: View) {
            val player = v.getTag(R.id.bg_tag_video_player) as? VideoPlayer
            player?.release()
            // The listener is a single shared object, so it unregisters itself only from the view
            // that was detached.
            v.removeOnAttachStateChangeListener(this)
        }
    }

    fun attachVideoPlayer(
            owner: FragmentActivity?,
            attachView: ViewGroup,
    ): VideoPlayer? {
        if (owner == null) return null

        val decorView = owner.window.decorView
        val tag = R.id.bg_tag_video_player

        var player = (decorView.getTag(tag) as? VideoPlayer)
        if (player == null) {
            player = VideoPlayer(owner, null)//创建实例
            owner.lifecycle.addObserver(player)//添加到生命周期,自动管理
            decorView.setTag(tag, player)//植入到decorView
            decorView.addOnAttachStateChangeListener(detachListener)//检测解绑事件,释放内存
        }
        //如果父视图发生变化,移除后,重新添加
        if (player.parent != attachView) {
            (player.parent as? ViewGroup)?.removeView(player)
            // The player fills attachView in both directions.
            attachView.addView(player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        player.setTarget(attachView)
        // Brings the player above the container's other children, even when it was already
        // attached there.
        player.bringToFront()
        return player
    }

    fun detachVideoPlayer(owner: FragmentActivity?) {
        if (owner == null) return

        val decorView = owner.window.decorView
        val tag = R.id.bg_tag_video_player

        val player = (decorView.getTag(tag) as? VideoPlayer)
        player?.stop()
        (player?.parent as? ViewGroup)?.removeView(player)
    }
}
