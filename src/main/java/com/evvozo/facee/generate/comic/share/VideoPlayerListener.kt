/*
 * Player listener that removes itself once playback first becomes ready, so it handles one ready
 * event.
 */
package com.evvozo.facee.generate.comic.share

import com.google.android.exoplayer2.Player
import com.dordeno.plugin.videoplayer.VideoPlayer

class VideoPlayerListener(private val player: VideoPlayer) : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            // 移除事件监听器
            player.setEventListener(null)
        }
    }
}
