/*
 * Wraps one engine QPlayer and the QSessionStream it plays, giving the editor play, pause, seek,
 * range, volume and display control over a storyboard preview. initPlayer opens a stream for the
 * storyboard, initialises the player with this object as its session-state listener and activates
 * the stream. The controller only counts as ready once onSessionStatus receives engine status 1.
 * onSessionStatus turns engine statuses into StatusListener callbacks, throttling progress reports
 * and holding back seek completion until the target time is reached. A fair read-write lock guards
 * the player: setup and teardown take the write lock with a two-second timeout, and most commands
 * and queries take the read lock, catch Throwable and report failure through return codes.
 */
package com.dordeno.mobile.engine.player;

import android.graphics.Rect;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.project._AbsWorkSpace;
import com.dordeno.mobile.engine.utils.RangeConverter;
import com.dordeno.mobile.engine.work.operate.player.PlayerOPSeek;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSession;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.base.QSessionStreamOpenParam;
import jallarix.engine.base.QTransformInfo;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.player.QPlayer;
import jallarix.engine.player.QPlayerState;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * Starts with a fresh QPlayer whose display is disabled, and is usable only after initPlayer
 * succeeds and the engine reports status 1.
 */
class MediaPlayerController implements IQSessionStateListener, IPlayerController {

    /**
     * Receives translated player events: status 1 with the time when the engine reports status 1,
     * 3 for progress, 4 for seek completion, 2 for engine status 4, and 5 with the error code for
     * error 268455950.
     */
    interface StatusListener {


        void onStatus(int status, int value);
    }

    /**
     * Queue that seek(int, boolean) posts PlayerOPSeek operations to; initPlayer sets it and
     * unInitPlayer clears it, so seeks before init or after uninit are dropped.
     */
    protected volatile com.dordeno.mobile.engine.project._AbsWorkSpace.OperateHandler operationQueue;
    private StatusListener statusListener;
    /**
     * Set to null by unInitPlayer or by a failed initPlayer step; from then on initPlayer returns
     * false, because it requires a non-null player.
     */
    private QPlayer player;
    private QSessionStream stream;
    /**
     * Last known position. Both engine callbacks and seek requests write it, so
     * getCurrentPlayerTime shows a requested seek before the engine reaches it.
     */
    private volatile int playerTime;
    /**
     * Becomes true only in onSessionStatus for engine status 1, not in initPlayer; releaseStream
     * and unInitPlayer clear it. Most commands refuse to run while it is false.
     */
    private volatile boolean playerReady = false;
    /**
     * Keeps the requested display state even when the player call fails or the player is null, so
     * initPlayer can restore it after turning display off for a while.
     */
    private volatile boolean displayEnabled = false;
    /**
     * True only between a successful activeStream and the deactivation or closing of the stream;
     * seeks, transforms, effect refreshes and state queries also require it.
     */
    private volatile boolean streamActive = false;
    /**
     * Set by setPaused; while it is true, play and playOrPause return 5 instead of starting
     * playback.
     */
    private volatile boolean paused = false;
    /**
     * Fair lock: initPlayer, releaseStream and unInitPlayer take the write lock and the other
     * player calls take the read lock, so no command runs against the player while it is being
     * rebuilt or torn down.
     */
    private volatile ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
    /**
     * Engine status of the previous accepted callback; it forces a progress report on the first
     * status-2 callback after a change.
     */
    private int lastStatus = 0;
    /**
     * Time of the last progress report sent to the listener; later reports wait until the position
     * moves at least 25 away from it.
     */
    private int lastPlayTime = 0;
    private volatile int seekTarget = -1;//待完成的seek目标时间，-1表示没有

    MediaPlayerController() {
        player = new QPlayer();
        enableDisplay(false);
    }


    /**
     * Tells the player to stop using the stream but leaves the stream open; closeStream does the
     * closing.
     */
    private void deactivateStream() {
        if (player != null && streamActive) {
            player.deactiveStream();
            streamActive = false;
        }
    }

    /**
     * Returns true only when the player accepts the change with 0; any Throwable is swallowed and
     * yields false.
     */
    private boolean enableDisplay(boolean isEnable) {
        try {
            QELogger.e("_QEMediaPlayer", "enableDisplay isEnable=" + isEnable);
            displayEnabled = isEnable;
            if (player != null) {
                return player.disableDisplay(!isEnable) == 0;
            }
        } catch (Throwable e) {
        }

        return false;
    }


    /**
     * Clears streamActive even when there is no stream, so callers can use it as unconditional
     * cleanup.
     */
    private void closeStream() {
        if (null != stream) {
            stream.close();
            stream = null;
        }
        streamActive = false;
    }

    /**
     * Does nothing unless it gets the write lock within two seconds and the player is ready. It
     * leaves the player itself initialised so initPlayer can reuse it. Inside initPlayer the write
     * lock is already held, and the reentrant lock lets this call get it again.
     */
    private void releaseStream() {
        QELogger.e("_QEMediaPlayer", "releasePlayerSteam");

        boolean isLock = false;
        try {
            isLock = lock.writeLock().tryLock(2, TimeUnit.SECONDS);
            if (isLock && playerReady) {
                playerReady = false;
                deactivateStream();
                closeStream();
            }
        } catch (Throwable e) {
        } finally {
            try {
                if (isLock) {
                    lock.writeLock().unlock();
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Engine callback. Errors other than 268455950 are dropped with return 9428996 unless the
     * status is 4. Error 268455950 is first forwarded as listener status 5 and then handled like a
     * normal status. Positions are clamped to the duration before use.
     */
    @Override
    public int onSessionStatus(QSessionState state) {
        int iCurrentTime = state.getCurrentTime();
        int errorCode = state.getErrorCode();
        QELogger.d("_QEMediaPlayer", "getStatus:" + state.getStatus() + ";iCurrentTime=" + iCurrentTime + ";errorcode:" + errorCode + ";duration:" + state.getDuration() + "old：" + state.orignalSeekTime);
        if (state.getStatus() != 4 && errorCode != 0 && 268455950 != errorCode) {
            return 9428996;
        } else if (statusListener != null) {

            if (268455950 == errorCode) {
                statusListener.onStatus(5, errorCode);
            }

            iCurrentTime = Math.min(state.getDuration(), iCurrentTime);

            switch (state.getStatus()) {
                case 2:
                    playerTime = iCurrentTime;
                    // Absolute distance from the last report. For example, last 1000 and current
                    // 1020 gives 20, so nothing is sent; at 1030 the report goes out and 1030
                    // becomes the new reference.
                    int playProgress = lastPlayTime >= iCurrentTime ? (lastPlayTime - iCurrentTime) : (iCurrentTime - lastPlayTime);
                    if (lastStatus != state.getStatus() || playProgress >= 25) {
                        statusListener.onStatus(3, iCurrentTime);
                        lastPlayTime = iCurrentTime;
                    }
                    break;
                // Resets the progress throttling state and marks the controller ready, which lets
                // the read-lock guarded commands run.
                case 1:
                    lastPlayTime = 0;
                    lastStatus = 0;
                    playerTime = iCurrentTime;
                    statusListener.onStatus(1, iCurrentTime);
                    playerReady = true;
                    break;
                case 3:
                    playerTime = iCurrentTime;

                    //如果seektime大于0，要定位到时间点后，才能改变状态，否则不传出
                    if (seekTarget > 0 && seekTarget != playerTime) {
                        return 0;
                    } else {
                        seekTarget = -1;
                        //当时间一致时，才算seek完成
                        statusListener.onStatus(4, iCurrentTime);
                    }
                    break;
                case 4:
                    playerTime = iCurrentTime;
                    statusListener.onStatus(2, iCurrentTime);
                    break;
                // Unknown statuses return 1044484 and leave lastStatus unchanged.
                default:
                    return 1044484;
            }
            lastStatus = state.getStatus();
        }
        return 0;
    }

    /**
     * Records the requested time at once, then, if the player is ready with an active stream,
     * clamps the time into the play range and asks the player to seek. Returns 2 when not ready or
     * on any exception.
     */
    int seekTo(int millionSecond) {
        playerTime = millionSecond;
        seekTarget = millionSecond;
        try {
            lock.readLock().lock();
            if (playerReady && player != null && streamActive) {
                // The range is held as start and length, as setPlayRange writes it. With range
                // (1000, 4000), a request of 500 becomes 1001 and 6000 becomes 4999; a zero length
                // skips the upper clamp.
                QRange playRange = (QRange) player.getProperty(32769);
                if (playRange != null) {
                    int minpos = playRange.get(0);
                    if (millionSecond < minpos) {
                        millionSecond = minpos + 1;
                    }

                    int maxpos = playRange.get(1) + minpos;
                    if (millionSecond > maxpos && playRange.get(1) > 0) {
                        millionSecond = maxpos - 1;
                    }
                }
                return player.seekTo(millionSecond);

            } else {
                return 2;
            }
        } catch (Throwable e) {
            return 2;
        } finally {
            lock.readLock().unlock();
        }


    }

    /**
     * Returns 0 without changing anything when size is null, and 1 when the player is not ready.
     */
    public int setDisplaySize(VeMSize size) {
        try {
            lock.readLock().lock();
            if (playerReady && player != null) {
                if (size != null && player != null) {
                    return player.setProperty(32774, new QSize(size.width, size.height));
                } else {
                    return 0;
                }
            } else {
                return 1;
            }
        } catch (Throwable e) {
            return 1;
        } finally {
            lock.readLock().unlock();
        }

    }

    public int setDisplayContext(QDisplayContext context) {
        try {
            lock.readLock().lock();
            if (playerReady && player != null) {
                return player.setDisplayContext(context);
            } else {
                return 1;
            }
        } catch (Throwable e) {
            return 1;
        } finally {
            lock.readLock().unlock();
        }

    }

    /**
     * Applies the transform through property 32777 and redraws only if that succeeds;
     * getTransformInfo reads the same property back.
     */
    int setDisplayTransform(QTransformInfo tInfo) {
        try {
            lock.readLock().lock();
            if (!playerReady || player == null || !streamActive) {
                return 1;
            } else {
                int iRet = player.setProperty(32777, tInfo);
                if (iRet == 0) {
                    iRet = refreshDisplay();
                }
                QELogger.e("_QEMediaPlayer", "handleDisplayTransform:" + iRet);
                return iRet;
            }
        } catch (Throwable e) {
            return 1;
        } finally {
            lock.readLock().unlock();
        }

    }

    /**
     * Pushes a clip or effect change into the active stream and redraws unless type is 11. Returns
     * 1 when not ready, when the clip is null or when the stream is inactive.
     */
    int refreshEffect(QClip clip, QEffect effect, int type) {
        try {
            lock.readLock().lock();
            if (playerReady && clip != null && player != null && streamActive) {
                int ret = player.refreshStream(clip, type, effect);
                if (ret == 0 && type != 11) {
                    ret = refreshDisplay();
                }

                QELogger.e("_QEMediaPlayer", "refreshEffect:" + ret);
                return ret;
            } else {
                return 1;
            }
        } catch (Throwable e) {
            return 1;
        } finally {
            lock.readLock().unlock();
        }

    }

    /**
     * Needs only a ready player and a non-null effect; unlike the display calls it does not
     * require an active stream.
     */
    int lockEffect(QEffect effectObj) {
        QELogger.e("_QEMediaPlayer", "lockEffect");

        try {
            lock.readLock().lock();
            return !playerReady || player == null || effectObj == null ? 1 : player.lockStuffUnderEffect(effectObj);
        } catch (Throwable e) {
            return 1;
        } finally {
            lock.readLock().unlock();
        }

    }

    /**
     * Copies the effect's current frame into the caller's bitmap; returns 1 when not ready, when
     * the effect is missing or when the stream is inactive.
     */
    int getEffectFrame(QEffect qEffect, QBitmap bitmap, int effectFrmType) {
        try {
            lock.readLock().lock();
            return playerReady && qEffect != null && player != null && streamActive ? player.getCurEffectFrame(qEffect, effectFrmType, bitmap) : 1;
        } catch (Throwable e) {
            return 1;
        } finally {
            lock.readLock().unlock();
        }

    }

    /**
     * Lock-free read of the volatile position, which may be a pending seek target rather than a
     * reported time.
     */
    @Override
    public int getCurrentPlayerTime() {
        return playerTime;
    }

    /**
     * Returns -1 when not ready or when the engine has no state or video info; otherwise returns
     * field 5 of the video info.
     */
    @Override
    public int getPlayerDuration() {
        int duration = -1;

        try {
            lock.readLock().lock();
            if (playerReady && player != null) {
                QPlayerState playerState = (QPlayerState) player.getState();
                if (playerState != null) {
                    QVideoInfo videoInfo = playerState.getVideoInfo();
                    if (videoInfo != null) {
                        duration = videoInfo.get(5);
                    }
                }
            }
        } catch (Throwable e) {
        }

        lock.readLock().unlock();
        return duration;
    }

    /**
     * Reads the play range property and converts it with RangeConverter; null when not ready or
     * unset. play and playOrPause use it to detect playback sitting at the end of the range.
     */
    @Override
    public VeRange getPlayerRange() {
        VeRange range = null;

        try {
            lock.readLock().lock();
            if (playerReady && player != null) {
                QSession session = this.player;
                QRange qrange = (QRange) session.getProperty(32769);
                if (qrange != null) {
                    range = RangeConverter.toVeRange(qrange);
                }
            }
        } catch (Throwable e) {
        }

        lock.readLock().unlock();
        return range;
    }

    /**
     * Seeks synchronously under the read lock and then starts or pauses playback. The nested
     * seekTo, play and pause calls take the read lock again, which the reentrant lock allows.
     * Negative times are raised to 0 before seeking.
     */
    void seekWithPlayState(int note, boolean play) {
        this.playerTime = note;
        seekTarget = note;

        try {
            lock.readLock().lock();
            if (playerReady && player != null && streamActive) {
                QELogger.d("_QEMediaPlayer", "seek() called with: time = [" + note + "], playAfterSeek = [" + play + "]");
                seekTo(Math.max(note, 0));
                if (play) {
                    play();
                } else {
                    pause();
                }
            }
        } catch (Throwable e) {
        }

        lock.readLock().unlock();
    }

    /**
     * isPause, isPlaying and isStop compare element 0 of the engine state with 3, 2 and 4 in turn.
     * Each returns false when not ready, when the stream is inactive or on an exception.
     */
    @Override
    public boolean isPause() {
        try {
            lock.readLock().lock();
            if (playerReady && player != null && streamActive) {
                QPlayerState playerState = (QPlayerState) player.getState();
                return playerState != null && playerState.get(0) == 3;
            }
            return false;
        } catch (Throwable e) {
        } finally {
            lock.readLock().unlock();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        try {
            lock.readLock().lock();
            if (playerReady && player != null && streamActive) {
                QPlayerState playerState = (QPlayerState) player.getState();
                return playerState != null && playerState.get(0) == 2;
            } else {
                return false;
            }
        } catch (Throwable e) {
        } finally {
            lock.readLock().unlock();
        }

        return false;
    }

    @Override
    public boolean isStop() {
        try {
            lock.readLock().lock();
            if (playerReady && player != null && streamActive) {
                QPlayerState playerState = (QPlayerState) player.getState();
                return playerState != null && playerState.get(0) == 4;
            } else {
                return false;
            }
        } catch (Throwable e) {
        } finally {
            lock.readLock().unlock();
        }

        return false;
    }

    /**
     * Under the write lock (two-second timeout) it releases the old stream, uninitialises the
     * player, opens a new stream for the storyboard sized to the preview, initialises the player
     * with this as listener, sets the display context and activates the stream. Returns false on
     * any failed step or timeout. Even on success, playerReady stays false until the engine
     * reports status 1.
     */
    boolean initPlayer(QStoryboard storyboard, PreviewProvider surfaceProvider, Rect playerRect, StatusListener statusListener, com.dordeno.mobile.engine.project._AbsWorkSpace.OperateHandler operationQueue, int playMode, int fps) {
        QELogger.e("_QEMediaPlayer", "initPlayer");
        boolean isLock = false;
        try {
            isLock = lock.writeLock().tryLock(2, TimeUnit.SECONDS);
            if (isLock && player != null) {
                // Clears any pending seek so a target from the old session cannot hold back
                // status-3 callbacks for the new one.
                seekTarget = -1;
                releaseStream();
                player.unInit();
                QRect qRect = new QRect();
                qRect.top = playerRect.top;
                qRect.bottom = playerRect.bottom;
                qRect.left = playerRect.left;
                qRect.right = playerRect.right;
                // The same rectangle fills both rectangle arguments; the context's resample mode
                // and rotation are then copied into the stream parameters below.
                QDisplayContext displayContext = new QDisplayContext(qRect, qRect, 0, 0, 0, 65537, 1);
                displayContext.setSurfaceHolder(surfaceProvider.getSurfaceHolder());

                QSessionStream openedStream = new QSessionStream();
                QSessionStreamOpenParam openParam = new QSessionStreamOpenParam();
                openParam.mDecoderUsageType = 4;
                openParam.mFrameSize.mWidth = 0;
                openParam.mFrameSize.mHeight = 0;
                VeMSize size = surfaceProvider.getPreviewSize();
                openParam.mRenderTargetSize.mWidth = size.width;
                openParam.mRenderTargetSize.mHeight = size.height;
                openParam.mResampleMode = displayContext.getResampleMode();
                openParam.mRotation = displayContext.getRotation();
                openParam.mFps = fps;

                // On failure the listener and queue keep their previous values.
                int iRet = openedStream.open(1, storyboard, openParam);
                if (iRet != 0) {
                    return false;
                } else {
                    this.stream = openedStream;
                    this.statusListener = statusListener;
                    this.operationQueue = operationQueue;
                    iRet = player.init(EngineFacade.getQEngine(), this);
                    if (iRet != 0) {
                        return false;
                    } else {
                        // Display is turned off while the context is set and the stream activated,
                        // then restored to the state requested before init.
                        boolean wasDisplayEnabled = displayEnabled;
                        enableDisplay(false);
                        iRet = player.setDisplayContext(displayContext);
                        if (iRet != 0) {
                            // A failure from here on nulls the player, so the controller cannot be
                            // initialised again.
                            player.unInit();
                            player = null;
                            closeStream();
                            return false;
                        } else {
                            iRet = player.activeStream(this.stream, playMode, false);

                            if (iRet != 0) {
                                player.unInit();
                                player = null;
                                closeStream();

                                return false;
                            } else {
                                streamActive = true;
                                player.setProperty(32775, 25);
                                enableDisplay(wasDisplayEnabled);
                                return true;
                            }
                        }
                    }
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (isLock) {
                    lock.writeLock().unlock();
                }
            } catch (Throwable e) {
            }

        }
    }

    /**
     * Checks neither playerReady nor streamActive; on success it refreshes the display so the
     * unlocked content shows.
     */
    int unlockEffect(QEffect effectObj) {
        QELogger.e("_QEMediaPlayer", "unlockEffect");

        try {
            lock.readLock().lock();
            if (player != null && effectObj != null) {
                int ret = player.unlockStuffUnderEffect(effectObj);
                return ret == 0 ? this.refreshDisplay() : ret;
            } else {
                return 1;
            }
        } catch (Throwable e) {
            return 1;
        } finally {
            lock.readLock().unlock();
        }

    }

    /**
     * Turns display on before refreshing, so the first redraw after init makes the preview
     * visible; does nothing when not ready.
     */
    void redrawDisplay() {
        try {
            lock.readLock().lock();
            if (playerReady && player != null) {
                enableDisplay(true);
                player.displayRefresh();
            }
        } catch (Throwable e) {
        }

        lock.readLock().unlock();
    }

    /**
     * Clearing the flag does not resume playback; it only lets later play calls through.
     */
    void setPaused(boolean paused) {
        this.paused = paused;
        if (this.paused) {
            pause();
        }
    }

    QTransformInfo getTransformInfo() {
        try {
            lock.readLock().lock();
            if (playerReady && player != null && streamActive) {
                Object getObj = player.getProperty(32777);
                return getObj == null ? null : (QTransformInfo) getObj;
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Returns the player's nonzero code unchanged, and 1 when not ready or on an exception.
     */
    int refreshDisplay() {
        try {
            lock.readLock().lock();
            if (!playerReady || player == null) {
                return 1;
            }
            int iRet = player.displayRefresh();
            if (iRet != 0) {
                return iRet;
            }
            return 0;
        } catch (Throwable e) {
            return 1;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Pauses only when isPlaying is true, so pausing a stopped or already paused player returns 0;
     * returns 2 when not ready.
     */
    @Override
    public int pause() {
        QELogger.e("_QEMediaPlayer", "pause");

        try {
            lock.readLock().lock();
            if (playerReady && player != null) {
                return isPlaying() ? player.pause() : 0;
            } else {
                QELogger.e("_QEMediaPlayer", "pause:fail");
                return 2;
            }
        } catch (Throwable e) {
            QELogger.e("_QEMediaPlayer", "play exception:" + e.getMessage());
            e.printStackTrace();
            QELogger.e("_QEMediaPlayer", "pause:fail");
            return 2;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Checks run in order: paused flag (5), readiness (2), already playing (0), then play.
     * Clearing seekTarget first lets status-3 callbacks through at once.
     */
    @Override
    public int play() {
        QELogger.e("_QEMediaPlayer", "play");
        try {
            seekTarget = -1;
            lock.readLock().lock();
            if (paused) {
                return 5;
            }
            if (!playerReady || player == null) {
                QELogger.e("_QEMediaPlayer", "play:fail");
                return 2;
            }
            if (isPlaying()) {
                return 0;
            }

            //如果当前播放到时间末尾，则再播放一次，需要先seek到开始
            VeRange range = getPlayerRange();
            // For example, with range position 0, length 10000 and current time 10000, playback
            // restarts from 0; at any other position it plays on from where it is.
            if (range != null && range.getPosition() + range.getTimeLength() == getCurrentPlayerTime()) {
                seekTo(range.getPosition());
                return player.play();
            } else {
                return player.play();
            }
        } catch (Throwable e) {
            QELogger.e("_QEMediaPlayer", "play exception:" + e.getMessage());
            e.printStackTrace();
            QELogger.e("_QEMediaPlayer", "play:fail");
            return 2;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Pauses if playing; otherwise it follows the same end-of-range restart as play. Unlike play,
     * it checks the paused flag only when not playing, so a playing player can still be paused.
     * Exceptions end in the final return 2.
     */
    @Override
    public int playOrPause() {
        try {
            seekTarget = -1;
            lock.readLock().lock();
            if (playerReady && player != null) {
                if (isPlaying()) {
                    QELogger.e("_QEMediaPlayer", "playOrPause:pause");
                    return player.pause();
                } else if (paused) {
                    return 5;
                } else {

                    //如果当前播放到时间末尾，则再播放一次，需要先seek到开始
                    VeRange range = getPlayerRange();
                    if (range != null && range.getPosition() + range.getTimeLength() == getCurrentPlayerTime()) {
                        seekTo(range.getPosition());
                        QELogger.e("_QEMediaPlayer", "playOrPause:play-0");
                        return player.play();
                    } else {

                        QELogger.e("_QEMediaPlayer", "playOrPause:play");
                        return player.play();
                    }
                }
            } else {
                QELogger.e("_QEMediaPlayer", "playOrPause:fail");
                return 2;
            }
        } catch (Throwable e) {
            QELogger.e("_QEMediaPlayer", "playOrPause:exception:" + e.getMessage());
            QELogger.e("_QEMediaPlayer", "playOrPause:fail");
        } finally {
            lock.readLock().unlock();
        }
        return 2;
    }


    /**
     * With the write lock and a ready player it disables display, deactivates and uninitialises
     * the player, nulls it and closes the stream. The queue and throttle state are reset even if
     * the lock times out or the player was never ready.
     */
    void unInitPlayer() {
        QELogger.e("_QEMediaPlayer", "unInitPlayer");
        seekTarget = -1;
        boolean isLock = false;
        try {
            isLock = lock.writeLock().tryLock(2, TimeUnit.SECONDS);
            if (isLock && playerReady) {
                playerReady = false;
                enableDisplay(false);
                if (player != null) {
                    deactivateStream();
                    player.unInit();
                    player = null;
                }

                closeStream();
            }
        } catch (Throwable e) {
        } finally {

            try {
                if (isLock) {
                    lock.writeLock().unlock();
                }
            } catch (Throwable e) {
            }

        }

        operationQueue = null;
        lastStatus = 0;
        lastPlayTime = 0;
    }

    @Override
    public void seek(int note) {
        seek(note, false);
    }

    /**
     * Does not touch the player directly: it records the target and posts a PlayerOPSeek to the
     * operation queue, and does nothing when no queue is set.
     */
    @Override
    public void seek(int note, boolean playAfterSeek) {
        if (operationQueue != null) {
            playerTime = note;
            this.seekTarget = note;
            PlayerOPSeek playerSeek = new PlayerOPSeek(note, playAfterSeek);
            operationQueue.onOperate(playerSeek);
        }
    }

    /**
     * Stores the range as start and length, so (2000, 7000) becomes QRange(2000, 5000). Negative
     * positions, player errors and a player that is not ready all return 1.
     */
    @Override
    public int setPlayRange(int startPos, int endPos) {
        String errorInfo = "setPlayRange";
        QELogger.e("_QEMediaPlayer", errorInfo + "=" + startPos + "," + endPos);
        try {
            lock.readLock().lock();
            if (playerReady && player != null) {
                if (startPos >= 0 && endPos >= 0) {
                    int ret = player.setProperty(32769, new QRange(startPos, endPos - startPos));
                    if (ret != 0) {
                        QELogger.e("_QEMediaPlayer", errorInfo + " error:" + ret);
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    QELogger.e("_QEMediaPlayer", errorInfo + ":fail");
                    return 1;
                }
            } else {
                QELogger.e("_QEMediaPlayer", errorInfo + ":fail");
                return 1;
            }
        } catch (Throwable e) {
            QELogger.e("_QEMediaPlayer", "playOrPause:exception:" + e.getMessage());
            return 1;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Passes the percentage straight to the player; returns 2 when not ready or on an exception.
     */
    @Override
    public int setVolume(int percent) {
        try {
            lock.readLock().lock();
            if (playerReady) {
                QPlayer player = this.player;
                return player != null ? player.setVolume(percent) : 2;
            } else {
                return 2;
            }
        } catch (Throwable e) {
            return 2;
        } finally {
            lock.readLock().unlock();
        }
    }
}
