/*
 * Defines the preview player surface that editor code programs against: listener registration,
 * preview and surface sizes, frame rate, display transforms, binding a preview view, access to the
 * playback controller, and saving one paint-group frame as PNG.
 */
package com.dordeno.mobile.engine.player;

import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;

import jallarix.engine.base.QTransformInfo;

@Keep
public interface PlayerAPI {
    /**
     * 设置Listener监听
     */
    void registerListener(QEPlayerListener listener);

    void unregisterListener(QEPlayerListener listener);


    /**
     * 获取预览尺寸
     */
    VeMSize getPreviewSize();

    /**
     * 获取surface尺寸
     */
    VeMSize getSurfaceSize();

    /**
     * 获取当前帧率
     */
    int getPlayerFPS();

    /**
     * 变换surface
     */
    void changePlayerDisplay(QTransformInfo qTransformInfo);

    /**
     * 获取当前surface的矩阵
     */
    QTransformInfo getCurDisplayTransform();

    /**
     * 绑定preview view
     */
    void bindPlayerView(EditorPlayerView playerView, int defaultPosInMs);

    /**
     * 获取播放器提供的API
     */
    IPlayerController getPlayerControl();

    /**
     * PlayerAPIImpl answers this by whether a player controller currently exists, not by whether a
     * ready status has been delivered.
     */
    boolean isPlayerReady();

    /**
     * 保存指定画笔帧
     */
    int savePaintGroupFramePng(int index, String path);
}
