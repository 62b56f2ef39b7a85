/*
 * Declares the playback controls a preview player offers: play, pause or toggle, seeking with or
 * without a refresh, setting a play range and volume, and querying time, duration, range and
 * state. The int-returning commands return a status whose meaning is left to implementations.
 */
package com.dordeno.mobile.engine.player;

import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;

@Keep
public interface IPlayerController {

    /**
     * 播放设置时间轴的时刻数据。
     */
    int play();

    /**
     * 播放或暂停
     */
    int playOrPause();

    /**
     * 暂停设置时间轴的时刻数据。
     */
    int pause();

    /**
     * 获取播放的范围
     */
    VeRange getPlayerRange();

    /**
     * 获取当前播放器的时刻数据。
     */
    int getCurrentPlayerTime();

    /**
     * 获取播放指定时间轴的总时间长。
     */
    int getPlayerDuration();

    /**
     * 播放是否停止播放。
     */
    boolean isStop();

    /**
     * 播放是否为暂停播放。
     */
    boolean isPause();

    /**
     * 是否正在播放。
     */
    boolean isPlaying();

    /**
     * 设置预览范围。
     */
    int setPlayRange(int start, int end);

    /**
     * 预览时候快速定位
     *
     * @param time
     */
    void seek(int time);

    /**
     * 预览时候快速定位
     *
     * @param time
     */
    void seek(int time, boolean reFresh);


    /**
     * 设置音量
     *
     * @param volume
     */
    int setVolume(int volume);

}
