package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QSessionState: not the real SDK. The state a session reports: status, error code, current time and duration.
 */
public class QSessionState {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_STOPPED = 4;

    public int aPrcErr;
    public int vDecErr;
    public int vPrcErr;
    public int orignalSeekTime;
    private final int status;
    private final int errorCode;
    private final int currentTime;
    private final int duration;

    public QSessionState(int status, int errorCode, int currentTime, int duration) {
        this.status = status;
        this.errorCode = errorCode;
        this.currentTime = currentTime;
        this.duration = duration;
    }

    /** 1 ready, 2 running, 3 paused, 4 stopped (done). */
    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getDuration() {
        return duration;
    }
}
