/*
 * Callback interface through which operations drive the player: filling the current frame of an
 * effect, forcing a pause, and requesting a view refresh described by a RefreshEvent.
 */
package com.dordeno.mobile.engine.work;

import com.dordeno.mobile.engine.keep.Keep;

import jallarix.engine.clip.QEffect;
import jallarix.utils.QBitmap;

/**
 * 播放状态刷新监听
 */
@Keep
public interface PlayerRefreshListener {

    /**
     * 更新effect当前帧
     *
     * @param effect  目标Effect
     * @param bitmap  帧数据
     * @param curTime 当前时间戳
     */
    int fillCurEffectFrame(QEffect effect, QBitmap bitmap, int curTime);

    void setPlayerForcePause(boolean forcePause);

    /**
     * 通知刷新播放器视图
     */
    void onRefreshPlayer(RefreshEvent refreshEvent);

    /**
     * Kinds of refresh that a RefreshEvent can request.
     */
    @Keep
    enum OperaRefreshType {
        TYPE_REBUILD,//重新构建
        TYPE_REOPEN,
        TYPE_CLIP_REOPEN,
        TYPE_REFRESH_DISPLAY,//刷新显示
        TYPE_REFRESH_CLIP,
        TYPE_REFRESH_CLIPEFFECT,
        TYPE_REFRESH_EFFECT,
        TYPE_REFRESH_EFFECT_ADD,
        TYPE_REFRESH_EFFECT_ALL,
        TYPE_REFRESH_EFFECT_AND_CLIP_ALL,
        TYPE_REFRESH_EFFECT_ALL_MUSIC,
        TYPE_LOCK_EFFECT,
        TYPE_UNLOCK_EFFECT,
        TYPE_PLAYER_CHANGE_FPS,
        TYPE_PLAYER_READY,//播放器准备好了
        TYPE_PLAYER_REINIT,//重新创建播放器
        TYPE_PLAYER_SEEK,
    }

    /**
     * Mutable carrier for one refresh request. seekTime and effectIndex default to -1 and fps to 0
     * when they are not set.
     */
    @Keep
    class RefreshEvent {
        public OperaRefreshType refreshType;
        public int seekTime = -1;
        public boolean isAutoPlay = false;
        public int clipIndex;
        public int groupId;
        public int effectIndex = -1;
        public int fps = 0;

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("RefreshEvent{");
            stringBuilder.append("refreshType=").append(refreshType);
            stringBuilder.append(", seekTime=").append(seekTime);
            stringBuilder.append(", isAutoPlay=").append(isAutoPlay);
            stringBuilder.append(", clipIndex=").append(clipIndex);
            stringBuilder.append(", groupId=").append(groupId);
            stringBuilder.append(", effectIndex=").append(effectIndex);
            stringBuilder.append(", fps=").append(fps);
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }
}
