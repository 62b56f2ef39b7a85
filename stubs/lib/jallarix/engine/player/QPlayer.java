/*
 * Only tracks state: calls change the status and current time and report them. Volume, the display
 * context and the display flag are stored but never read.
 */
package jallarix.engine.player;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSession;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.utils.QBitmap;

/**
 * Stand-in for the native editing engine class jallarix.engine.player.QPlayer: not the real SDK. A
 * player over an active stream: play, pause, seek and stop move its state and current time, and each
 * change is reported to the listener. No frame is drawn (the display is the host's surface).
 */
public class QPlayer extends QSession {
    public static final int ERR_NOT_INIT = 0x8000_A001;
    public static final int ERR_NO_STREAM = 0x8000_A002;
    private IQSessionStateListener listener;
    private QSessionStream stream;
    private QDisplayContext displayContext;
    private int status = QSessionState.STATUS_NONE;
    private int currentTime;
    private int volume = 100;
    private boolean displayDisabled;

    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NOT_INIT;
        }
        this.listener = listener;
        return 0;
    }

    public int unInit() {
        stream = null;
        listener = null;
        status = QSessionState.STATUS_NONE;
        return 0;
    }

    public int setDisplayContext(QDisplayContext context) {
        displayContext = context;
        return 0;
    }

    public int activeStream(QSessionStream stream, int startTime, boolean paused) {
        if (stream == null) {
            return ERR_NO_STREAM;
        }
        this.stream = stream;
        currentTime = Math.max(0, startTime);
        status = QSessionState.STATUS_READY;
        report();
        return 0;
    }

    public int deactiveStream() {
        stream = null;
        status = QSessionState.STATUS_NONE;
        return 0;
    }

    private int duration() {
        if (stream == null || stream.getStoryboard() == null) {
            return 0;
        }
        return stream.getStoryboard().getDuration();
    }

    private void report() {
        IQSessionStateListener l = listener;
        if (l != null) {
            l.onSessionStatus(new QSessionState(status, 0, currentTime, duration()));
        }
    }

    public int play() {
        if (stream == null) {
            return ERR_NO_STREAM;
        }
        status = QSessionState.STATUS_RUNNING;
        report();
        return 0;
    }

    public int pause() {
        if (stream == null) {
            return ERR_NO_STREAM;
        }
        status = QSessionState.STATUS_PAUSED;
        report();
        return 0;
    }

    public int stop() {
        status = QSessionState.STATUS_STOPPED;
        report();
        return 0;
    }

    public int seekTo(int time) {
        if (stream == null) {
            return ERR_NO_STREAM;
        }
        // With no storyboard the duration is 0, so every seek lands at 0.
        currentTime = Math.max(0, Math.min(time, duration()));
        report();
        return 0;
    }

    public Object getState() {
        QVideoInfo info = new QVideoInfo();
        info.set(QVideoInfo.DURATION, duration());
        if (stream != null && stream.getOpenParam() != null && stream.getOpenParam().mFrameSize != null) {
            info.set(QVideoInfo.WIDTH, stream.getOpenParam().mFrameSize.mWidth);
            info.set(QVideoInfo.HEIGHT, stream.getOpenParam().mFrameSize.mHeight);
        }
        return new QPlayerState(status, currentTime, info);
    }

    public int displayRefresh() {
        return stream == null ? ERR_NO_STREAM : 0;
    }

    public int disableDisplay(boolean disable) {
        displayDisabled = disable;
        return 0;
    }

    public int setVolume(int percent) {
        volume = percent;
        return 0;
    }

    /**
     * The clip, type and effect arguments are ignored here and by the two lock methods below.
     */
    public int refreshStream(QClip clip, int type, QEffect effect) {
        return stream == null ? ERR_NO_STREAM : 0;
    }

    public int lockStuffUnderEffect(QEffect effect) {
        return 0;
    }

    public int unlockStuffUnderEffect(QEffect effect) {
        return 0;
    }

    /** No frame is rendered: the bitmap is left as it is. */
    public int getCurEffectFrame(QEffect effect, int frameType, QBitmap bitmap) {
        return stream == null ? ERR_NO_STREAM : 0;
    }

    @Override
    public int setProperty(int id, Object value) {
        return super.setProperty(id, value);
    }

    /** 32769: the play range (whole stream unless set). */
    @Override
    public Object getProperty(int id) {
        Object v = super.getProperty(id);
        if (v == null && id == 32769) {
            return new QRange(0, duration());
        }
        return v;
    }
}
