/*
 * Drives an editor preview by holding the current storyboard and bound preview view, creating and
 * re-initialising a MediaPlayerController on demand, and turning workspace refresh events into
 * player calls. A fill request runs tryFillPlayer, then checkSurfaceReady (a blocking poll for a
 * valid surface), then createOrFillPlayer, which sizes the surface, initialises the player and
 * posts a size change. Status callbacks from the controller enter postMessage, are relayed to a
 * main-looper Handler and fanned out there to registered QEPlayerListener instances. The flags
 * needRebuild and checkingSurface decide which refresh events are acted on and stop nested fills
 * while a surface poll is running.
 */
package com.dordeno.mobile.engine.player;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.dordeno.mobile.engine.list.UniqueList;
import com.dordeno.mobile.engine.task.SingleThreadExecutor;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.clip.effect.EffectUtils;
import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.project._AbsWorkSpace;
import com.dordeno.mobile.engine.utils.QESizeUtil;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.operate.player.PlayerOPReInit;
import com.dordeno.mobile.engine.work.operate.player.PlayerOPReady;

import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QTransformInfo;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;
import jallarix.utils.QRect;

public class PlayerAPIImpl implements PlayerAPI {
    /**
     * Set only by bindPlayerView; supplies the surface holder, the surface size and the result
     * rectangle used to place the video.
     */
    private EditorPlayerView playerView;
    /**
     * Replaced by fillStoryBoardAt; refresh events are ignored while it is null.
     */
    private volatile QStoryboard storyboard;
    /**
     * Null until the first successful fill, and null again after the surface is destroyed or
     * destroy runs.
     */
    private volatile MediaPlayerController player;
    /**
     * Storyboard resolution in pixels; while either dimension is zero, no fill is attempted.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * The same instance is returned by every getSurfaceSize call and overwritten from resultRect
     * each time.
     */
    private VeMSize surfaceSize = new VeMSize();
    /**
     * Area of the view that the video is drawn into; sent to listeners with each size change and
     * to every newly registered listener.
     */
    private volatile Rect resultRect = new Rect();
    /**
     * Zero until a TYPE_PLAYER_CHANGE_FPS event sets it; passed to initPlayer on the next fill.
     */
    volatile int fps = 0;
    /**
     * True only while checkSurfaceReady is polling; makes tryFillPlayer and createOrFillPlayer
     * return early so fills do not nest.
     */
    private volatile boolean checkingSurface = false;
    /**
     * Stays true from construction until initPlayer finishes, and is set again on destroy or
     * surface loss; while true, only reinit and resolution-change events reach the player.
     */
    private volatile boolean needRebuild = true;
    /**
     * Bound to the main looper so listener callbacks run on that thread; set to null by destroy,
     * which postMessage checks before posting.
     */
    protected PlayerHandler handler = null;
    protected volatile com.dordeno.mobile.engine.project._AbsWorkSpace.OperateHandler workSpace;
    /**
     * Playback position captured on resize or surface loss, so the next surface change can
     * re-initialise at the same spot.
     */
    private int savedPlayerTime;

    /**
     * The OperateHandler receives the PlayerOPReInit and PlayerOPReady operations; it is dropped
     * again by destroy.
     */
    public PlayerAPIImpl(com.dordeno.mobile.engine.project._AbsWorkSpace.OperateHandler handler) {
        this.handler = new PlayerHandler(Looper.getMainLooper());
        workSpace = handler;
    }


    /**
     * Handed out by getRefreshListener so workspace code can reach the player; each method is a
     * no-op while no player exists.
     */
    private PlayerRefreshListener refreshListener = new PlayerRefreshListener() {
        @Override
        public void onRefreshPlayer(RefreshEvent event) {
            handleRefreshPlayer(event);
        }

        @Override
        public void setPlayerForcePause(boolean forcePause) {
            if (player != null) {
                player.setPaused(forcePause);
            }
        }

        @Override
        public int fillCurEffectFrame(QEffect effect, QBitmap qBitmap, int i) {
            if (player != null) {
                return player.getEffectFrame(effect, qBitmap, i);
            }
            // A non-zero result tells the caller that no frame was filled.
            return 1;
        }
    };
    private SingleThreadExecutor checkSurfaceThread = new SingleThreadExecutor("checkSurface");
    /**
     * A listener added late is given the current rectangle and a refresh call at once, instead of
     * waiting for the next size change.
     */
    private UniqueList<QEPlayerListener> playerListeners = new UniqueList<QEPlayerListener>() {
        @Override
        public void onAdded(QEPlayerListener listener) {
            if (listener == null) {
                return;
            }
            if (resultRect != null) {
                listener.onSizeChanged(resultRect);
                listener.onPlayerRefresh();
            }
        }
    };

    /**
     * Listeners are cleared and pending handler messages dropped before the player is released, so
     * no status reaches a listener during teardown; executor shutdown failures are swallowed so
     * the player and view are still released.
     */
    public void destroy() {
        QELogger.e("PlayerAPIImpl", "destroy");
        needRebuild = true;
        playerListeners.clearAll();
        workSpace = null;

        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        try {
            checkSurfaceThread.clearQueue();
            checkSurfaceThread.shutdown();
        } catch (Throwable ignored) {
        }
        checkSurfaceThread = null;
        if (null != player) {
            player.unInitPlayer();
        }
        if (null != playerView) {
            playerView.setIPlayerListener(null);
            playerView = null;
        }
        player = null;
    }

    /**
     * Keeps the playback position across a surface resize: it pauses, reopens the storyboard with
     * mode 11, seeks back only if that call returned 0, then attaches a display context sized to
     * the view's current surface. Expects storyboard and playerView to be set, because both are
     * dereferenced without a check.
     */
    public void resizeSurface(VeMSize size, VeMSize surfaceSize) {
        if (player == null) {
            return;
        }
        int curTime = player.getCurrentPlayerTime();
        savedPlayerTime = curTime;
        player.setDisplaySize(size);
        player.pause();
        int result = player.refreshEffect(storyboard.getDataClip(), null, 11);
        if (result == 0) {
            player.seekWithPlayState(curTime, false);
        }
        QDisplayContext disContext = createDisplayContext(surfaceSize.width, surfaceSize.height, 1, playerView.getSurfaceHolder(), true);
        player.setDisplayContext(disContext);
        player.refreshDisplay();
    }

    /**
     * Synchronized with createOrFillPlayer and changePlayerDisplay, so a refresh cannot interleave
     * with a player fill. An explicit reinit, or a storyboard resolution that differs from the
     * stored one, always leads to a full refill; other events need an initialised player.
     */
    public synchronized void handleRefreshPlayer(PlayerRefreshListener.RefreshEvent event) {
        if (event == null || storyboard == null) {
            return;
        }
        QELogger.e("PlayerAPIImpl", "handleRefreshPlayer: " + event.toString());
        int durationMs = storyboard.getDuration();
        int curTime = player != null ? player.getCurrentPlayerTime() : 0;
        VeMSize stdSize = StoryboardSizeUtil.getStoryboardResolution(storyboard);
        if (event.refreshType == PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_REINIT
                || (stdSize != null
                && (videoWidth != stdSize.width || videoHeight != stdSize.height))) {
            if (stdSize != null) {
                videoWidth = stdSize.width;
                videoHeight = stdSize.height;
            }
            // The caller's event object is mutated here, so it reads as TYPE_REBUILD afterwards.
            event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
            int time = Math.max(event.seekTime, 0);
            if (event.seekTime >= 0) {
                // An explicit seek is clamped to the duration: with seekTime 15000 and duration
                // 10000, the fill starts at 10000. Without one, the current time is held two
                // milliseconds before the end: curTime 12000 becomes 9998.
                time = Math.min(event.seekTime, durationMs);
            } else {
                time = Math.min(curTime, durationMs - 2);
            }
            tryFillPlayer(Math.max(0, time));
            return;
        }
        // Before the first fill completes, or after the surface was lost, other refresh events are
        // dropped, not queued.
        if (player == null || needRebuild) {
            return;
        }
        // A player whose duration no longer matches the storyboard is refilled whatever the
        // requested refresh type was.
        if (player.getPlayerDuration() != durationMs) {
            event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        }
        switch (event.refreshType) {
            case TYPE_REBUILD:
                int time = event.seekTime;
                // Example: seekTime -1, curTime 500 and duration 300 give min(500, 298) = 298; a
                // duration of 1 gives -1, which max(0, ...) lifts to 0.
                time = Math.max(0, time < 0 ? Math.min(curTime, durationMs - 2) : time);
                tryFillPlayer(time);
                break;
            case TYPE_PLAYER_CHANGE_FPS:
                time = event.seekTime < 0 ? Math.min(curTime, durationMs - 2) : event.seekTime;
                // Stored before the refill because createOrFillPlayer passes fps to initPlayer.
                fps = event.fps;
                tryFillPlayer(Math.max(0, time));
                break;
            case TYPE_PLAYER_SEEK:
                if (event.seekTime >= 0) {
                    player.seekWithPlayState(event.seekTime, event.isAutoPlay);
                } else {
                    player.seekWithPlayState(Math.min(curTime, durationMs - 2), event.isAutoPlay);
                }
                break;
            case TYPE_PLAYER_READY:
                if (player != null) {
                    player.redrawDisplay();
                }
                // The seek time travels in arg1 so listeners receive it with STATUS_READY on the
                // main thread.
                Message message = new Message();
                message.what = MSG_READY;
                message.arg1 = event.seekTime;
                handler.sendMessage(message);
                break;
            case TYPE_REFRESH_EFFECT_AND_CLIP_ALL: // 刷新所有流包括片段
                player.refreshEffect(storyboard.getDataClip(), null, 5);
                break;
            case TYPE_REFRESH_EFFECT_ALL: // 刷新所有流
                // An effect is resolved only when both a non-zero group id and a non-negative
                // index are given; otherwise null is passed with the data clip.
                player.refreshEffect(storyboard.getDataClip(), event.groupId != 0 && event.effectIndex >= 0 ? EffectUtils.getGroupEffect(storyboard, event.groupId, event.effectIndex) : null, 6);
                break;
            case TYPE_REFRESH_CLIP: { //刷新片段
                QClip clip = storyboard.getClip(event.clipIndex);
                player.refreshEffect(clip, null, 5);
                break;
            }
            case TYPE_REFRESH_CLIPEFFECT: { //刷新片段效果
                QClip clip = storyboard.getClip(event.clipIndex);
                QEffect clipEffect = null;
                if (event.groupId != 0 && event.effectIndex >= 0) {
                    clipEffect = EffectUtils.getGroupEffect(clip, event.groupId, event.effectIndex);
                }
                player.refreshEffect(clip, clipEffect, 2);
                break;
            }
            case TYPE_REFRESH_EFFECT: //刷新单个效果
                player.refreshEffect(storyboard.getDataClip(), event.groupId != 0 && event.effectIndex >= 0 ? EffectUtils.getGroupEffect(storyboard, event.groupId, event.effectIndex) : null, 2);
                break;
            case TYPE_REFRESH_EFFECT_ADD: //添加新流
                player.refreshEffect(storyboard.getDataClip(), event.groupId != 0 && event.effectIndex >= 0 ? EffectUtils.getGroupEffect(storyboard, event.groupId, event.effectIndex) : null, 1);
                break;
            case TYPE_REFRESH_EFFECT_ALL_MUSIC:
                player.refreshEffect(storyboard.getDataClip(), null, 7);
                break;
            case TYPE_LOCK_EFFECT: {
                // Unlike the refresh cases, the effect is looked up without checking the group id
                // or index first.
                QEffect lockEffect = EffectUtils.getGroupEffect(storyboard, event.groupId, event.effectIndex);
                player.lockEffect(lockEffect);
                break;
            }
            case TYPE_UNLOCK_EFFECT: {
                QEffect unlockEffect = EffectUtils.getGroupEffect(storyboard, event.groupId, event.effectIndex);
                player.unlockEffect(unlockEffect);
                break;
            }
            case TYPE_REFRESH_DISPLAY:
                player.refreshDisplay();
                break;
            case TYPE_REOPEN: {
                // The seek runs only when the reopen returned 0, the same rule resizeSurface
                // follows.
                int result = player.refreshEffect(storyboard.getDataClip(), null, 11);
                if (result == 0) {
                    if (event.seekTime >= 0) {
                        player.seekWithPlayState(event.seekTime, event.isAutoPlay);
                    } else {
                        player.seekWithPlayState(Math.min(curTime, durationMs - 2), event.isAutoPlay);
                    }
                }
                break;
            }
            case TYPE_CLIP_REOPEN: {
                // Playback is paused before the single clip is reopened, and no seek follows,
                // unlike TYPE_REOPEN.
                player.pause();
                QClip clip = storyboard.getClip(event.clipIndex);
                player.refreshEffect(clip, null, 11);
                break;
            }
        }
    }

    /**
     * Starts at position 0 and goes through the workspace reinit path, not a synchronous fill.
     */
    public void fillStoryBoard(QStoryboard stb) {
        fillStoryBoardAt(stb, 0, false);
    }

    /**
     * With rebuild set, the fill runs on the calling thread and can block up to about a second
     * while the surface is polled; otherwise a PlayerOPReInit operation is handed to the
     * workspace.
     */
    public void fillStoryBoardAt(QStoryboard stb, int progressInMs, boolean rebuild) {
        storyboard = stb;
        QELogger.e("PlayerAPIImpl", "fillStoryBoard:" + storyboard);
        VeMSize stdSize = StoryboardSizeUtil.getStoryboardResolution(storyboard);
        if (stdSize != null) {
            videoWidth = stdSize.width;
            videoHeight = stdSize.height;
        }
        if (rebuild) {
            tryFillPlayer(progressInMs);
        } else {
            postReInit(progressInMs);
        }
    }


    /**
     * needRebuild is raised first so refresh events seen during initialisation are ignored. When
     * the view wants a different surface size, the method resizes and returns without
     * initialising, leaving needRebuild true until a later fill completes.
     */
    private synchronized void createOrFillPlayer(int progressInMs) {
        QELogger.e("PlayerAPIImpl", "createOrFillPlayer,getDuration=" + storyboard.getDuration());
        if (playerView == null || storyboard == null || videoWidth == 0 || videoHeight == 0 || checkingSurface) {
            return;
        }
        needRebuild = true;
        if (player == null) {
            QELogger.e("PlayerAPIImpl", "createOrFillPlayer new XYMediaPlayer");
            player = new MediaPlayerController();
        }
        int surfaceWidth = QESizeUtil.calcAlignValue(videoWidth, 2);
        // Both dimensions go through QESizeUtil.calcAlignValue with 2 before the view decides
        // whether its surface must change.
        int surfaceHeight = QESizeUtil.calcAlignValue(videoHeight, 2);
        if (playerView.needChangeSurfaceSize(surfaceWidth, surfaceHeight)) {
            resizeSurface(new VeMSize(surfaceWidth, surfaceHeight), playerView.getSurfaceSize());
            return;
        }
        resultRect = playerView.calculateResultRect(surfaceWidth, surfaceHeight);
        // Passes postMessage, through displayContextFactory, as the controller's status callback,
        // along with the workspace and the stored fps.
        player.initPlayer(storyboard, playerView, resultRect, displayContextFactory, workSpace, progressInMs, fps);
        needRebuild = false;
        // Cleared only after initPlayer returns; the size-change message then delivers resultRect
        // to listeners on the main thread.
        handler.sendEmptyMessage(MSG_SIZE_CHANGE);
        QELogger.e("PlayerAPIImpl", "createOrFillPlayer done");
    }

    /**
     * Entry point for controller status callbacks; time is the position in milliseconds. A ready
     * status is not sent straight to listeners but becomes a PlayerOPReady operation for the
     * workspace after a 20 ms delay.
     */
    private void postMessage(final int msgType, final int time) {
        if (null == handler) {
            return;
        }
        Message msg = new Message();
        msg.what = msgType;
        msg.arg1 = time;
        switch (msgType) {
            case MSG_READY: {// 预览已经准备好，可以开始预览
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (workSpace != null) {
                            PlayerOPReady playerOPReady = new PlayerOPReady(time);
                            workSpace.onOperate(playerOPReady);
                        }
                    }
                }, 20L);
                break;
            }
            case MSG_PLAYING:
            case MSG_PAUSE:
                // Pending messages of the same type are dropped before the fall-through send, so
                // only the newest queued playing or pause status is delivered.
                handler.removeMessages(msgType);
            default:
                handler.sendMessage(msg);
                break;
        }
    }

    /**
     * Called from PlayerHandler, so it runs on the main looper thread.
     */
    private void notifyPlayerStatus(QEPlayerListener.PlayerStatus type, int progress) {
        for (QEPlayerListener listener : playerListeners) {
            listener.onPlayerCallback(type, progress);
        }
    }

    public PlayerRefreshListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * Controller status callbacks reach postMessage through this method reference, which
     * createOrFillPlayer passes to initPlayer.
     */
    private MediaPlayerController.StatusListener displayContextFactory = this::postMessage;

    /**
     * Returns null when either dimension is zero or negative. The state constant depends only on
     * isSyncMode, and the whole display area from the origin is used as both rectangles.
     */
    private QDisplayContext createDisplayContext(final int displayWidth, final int displayHeight, int playRotation, SurfaceHolder holder, boolean isSyncMode) {
        QDisplayContext displayContext = null;
        if (displayWidth > 0 && displayHeight > 0) {
            int displayContextState;
            if (isSyncMode) {
                displayContextState = 65537;
            } else {
                displayContextState = 65538;
            }
            int displayRotation = playRotation;

            QRect origRect = new QRect(0, 0, displayWidth, displayHeight);
            displayContext = new QDisplayContext(origRect, origRect,
                    0,
                    0, 0, displayContextState, displayRotation);
            displayContext.setSurfaceHolder(holder);

        }
        return displayContext;
    }

    /**
     * Message codes for PlayerHandler; arg1 always carries a playback position in milliseconds.
     */
    private static final int MSG_READY = 1;
    private static final int MSG_COMPLETED = 2;
    private static final int MSG_PLAYING = 3;
    private static final int MSG_PAUSE = 4;
    private static final int MSG_SIZE_CHANGE = 6;

    /**
     * Maps each message code to a QEPlayerListener status, except MSG_SIZE_CHANGE, which sends the
     * current rectangle and a refresh call to every listener; unknown codes are ignored.
     */
    private class PlayerHandler extends Handler {

        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_READY:
                    QELogger.e("PlayerAPIImpl", "createOrFillPlayer ready");
                    notifyPlayerStatus(QEPlayerListener.PlayerStatus.STATUS_READY, message.arg1);
                    break;
                case MSG_COMPLETED:
                    notifyPlayerStatus(QEPlayerListener.PlayerStatus.STATUS_STOP, message.arg1);
                    break;
                case MSG_PLAYING:
                    notifyPlayerStatus(QEPlayerListener.PlayerStatus.STATUS_PLAYING, message.arg1);
                    break;
                case MSG_PAUSE:
                    notifyPlayerStatus(QEPlayerListener.PlayerStatus.STATUS_PAUSE, message.arg1);
                    break;
                case MSG_SIZE_CHANGE:
                    for (QEPlayerListener item : playerListeners) {
                        item.onSizeChanged(resultRect);
                        item.onPlayerRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Blocks the calling thread, checking the surface every 20 ms until it exists and is valid. It
     * gives up after 51 failed checks, about one second, or on interrupt, and leaves the player
     * unbuilt in both cases.
     */
    private void checkSurfaceReady(int progressInMs) {
        QELogger.e("PlayerAPIImpl", "createOrFillPlayer checkSurfaceReady");
        // Ensure the surface is ready now. Otherwise, checking the readiness in every 20ms.
        SurfaceHolder surfaceHolder = playerView.getSurfaceHolder();
        int errCode = 0;
        String errMsg = "null";
        int checkCount = 0;
        while ((null == surfaceHolder) || (null == surfaceHolder.getSurface())
                || (!surfaceHolder.getSurface().isValid())) {
            checkingSurface = true;
            try {
                Thread.sleep(20);
                checkCount++;
                if (null == surfaceHolder) {
                    // The codes 101 to 103 only tag the log line for the last failed check.
                    errCode = 101;
                    errMsg = "fillPlayer surfaceHolder == null";
                    QELogger.e("PlayerAPIImpl", errMsg);
                } else if (null == surfaceHolder.getSurface()) {
                    errCode = 102;
                    errMsg = "fillPlayer surfaceHolder.getSurface() == null";
                    QELogger.e("PlayerAPIImpl", errMsg);
                } else if (!surfaceHolder.getSurface().isValid()) {
                    errCode = 103;
                    errMsg = "fillPlayer !surfaceHolder.getSurface().isValid()";
                    QELogger.e("PlayerAPIImpl", errMsg);
                } else {
                    errCode = 0;
                    errMsg = "null";
                }
                if (checkCount > 50) {
                    QELogger.e("PlayerAPIImpl", "createOrFillPlayer Player Surface Error > 40 times: " + "errorCode = " + errCode + ", errorMsg = " + errMsg);
                    checkingSurface = false;
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                QELogger.e("PlayerAPIImpl", "player checkSurfaceReady InterruptedException");
                checkingSurface = false;
                return;
            }
        }
        // Must be cleared before createOrFillPlayer, which returns at once while the flag is set.
        checkingSurface = false;
        createOrFillPlayer(progressInMs);
    }

    /**
     * Dropped silently once destroy has cleared the workspace handler.
     */
    private void postReInit(int progressInMs) {
        if (workSpace != null) {
            PlayerOPReInit playerOPReInit = new PlayerOPReInit(progressInMs);
            workSpace.onOperate(playerOPReInit);
        }
    }

    /**
     * Checks the same preconditions as createOrFillPlayer before polling, so no time is spent
     * waiting for a surface when nothing could be filled; a call made while a poll is running is
     * logged and dropped.
     */
    private void tryFillPlayer(int progressInMs) {
        QELogger.e("PlayerAPIImpl", "createOrFillPlayer progress:" + progressInMs);
        if (playerView != null && storyboard != null && videoWidth != 0 && videoHeight != 0) {
            if (!checkingSurface) {
                checkSurfaceReady(progressInMs);
            } else {
                QELogger.e("PlayerAPIImpl", "createOrFillPlayer isCheckingSurfaceReady = true reentry,return");
            }
        }
    }

    @Override
    public synchronized void changePlayerDisplay(QTransformInfo transformInfo) {
        if (player == null) {
            return;
        }
        player.setDisplayTransform(transformInfo);
    }

    @Override
    public QTransformInfo getCurDisplayTransform() {
        // Null while no player exists, for example before the first fill or after the surface is
        // destroyed.
        if (player == null) {
            return null;
        }
        return player.getTransformInfo();
    }

    @Override
    public void registerListener(QEPlayerListener listener) {
        // Adding goes through UniqueList, whose onAdded hook sends the new listener the current
        // size at once.
        playerListeners.addUnique(listener);
    }

    @Override
    public void unregisterListener(QEPlayerListener listener) {
        playerListeners.removeItem(listener);
    }

    @Override
    public VeMSize getPreviewSize() {
        if (playerView != null) {
            return playerView.getPreviewSize();
        }
        // Returns a fresh empty size, not null, when no view is bound.
        return new VeMSize();
    }

    @Override
    public VeMSize getSurfaceSize() {
        QELogger.d("PlayerAPIImpl", "getSurfaceSize width=" + surfaceSize.width + ",height=" + surfaceSize.height);
        // Derived from resultRect, so it is the area of the view used for the video, not the
        // storyboard resolution.
        surfaceSize.height = resultRect.height();
        surfaceSize.width = resultRect.width();
        return surfaceSize;
    }

    @Override
    public int getPlayerFPS() {
        return fps;
    }

    /**
     * Returns 2 when the storyboard, its resolution, the bitmap or the player is missing;
     * otherwise it returns the non-zero code from getEffectFrame, or the result of writing the
     * PNG. The bitmap is blank, the size of the storyboard resolution, in 32-bit ARGB.
     */
    @Override
    public int savePaintGroupFramePng(int index, String path) {
        if (storyboard == null) {
            return 2;
        }
        // 107: paint effect group
        QEffect effect = EffectUtils.getGroupEffect(storyboard.getDataClip(), 107, index);
        VeMSize stdSize = StoryboardSizeUtil.getStoryboardResolution(storyboard);
        if (stdSize == null) {
            return 2;
        }
        QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(stdSize.width, stdSize.height, QColorSpace.QPAF_RGB32_A8R8G8B8);
        int result;

        if (qBitmap != null && player != null) {
            result = player.getEffectFrame(effect, qBitmap, 0);
            if (result != 0) {
                return result;
            }
            result = QUtils.SavePngFromQBitmap(qBitmap, path);
            return result;
        } else {
            return 2;
        }
    }

    /**
     * A null view is ignored and the previous binding is kept. After attaching the surface
     * listener, it asks the workspace for a reinit at defaultPosition.
     */
    @Override
    public void bindPlayerView(EditorPlayerView playerView, int defaultPosition) {
        if (playerView == null) {
            return;
        }
        QELogger.e("PlayerAPIImpl", "bindPlayerView");
        this.playerView = playerView;
        this.playerView.setIPlayerListener(new PreviewProvider.SurfaceListener() {
            @Override
            public void onSurfaceChanged() {
                // Re-initialises at the position saved when the surface was last destroyed or
                // resized.
                postReInit(savedPlayerTime);
            }


            @Override
            public void onSurfaceDestroyed() {
                needRebuild = true;
                // Read before the player is released, because getPlayerControl returns null
                // afterwards.
                savedPlayerTime = getPlayerControl() != null ? getPlayerControl().getCurrentPlayerTime() : 0;
                if (null != player) {
                    player.unInitPlayer();
                    player = null;
                }
                if (null != handler) {
                    // Pending statuses are cleared so that only the pause status with the saved
                    // position reaches listeners after the player is released.
                    handler.removeCallbacksAndMessages(null);
                    Message message = new Message();
                    message.what = MSG_PAUSE;
                    message.arg1 = savedPlayerTime;
                    handler.sendMessage(message);
                }
            }
        });
        this.postReInit(defaultPosition);
    }

    @Override
    public IPlayerController getPlayerControl() {
        return player;
    }

    @Override
    public boolean isPlayerReady() {
        return player != null;
    }
}
