/*
 * Callback contract for preview clients: size and refresh notices after preview layout changes,
 * and player status changes with a playback position as the int argument.
 */
package com.dordeno.mobile.engine.player;

import android.graphics.Rect;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public interface QEPlayerListener {
    @Keep
    enum PlayerStatus {
        STATUS_READY,
        STATUS_PLAYING,
        STATUS_SEEKING,
        STATUS_PAUSE,
        STATUS_STOP
    }

    /**
     * 切换操作之后预览回调
     */
    void onSizeChanged(Rect rect);

    void onPlayerCallback(PlayerStatus type, int paramInt);

    /**
     * worksapce切换操作之后调用
     */
    void onPlayerRefresh();
}
