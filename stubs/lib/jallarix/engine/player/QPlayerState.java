package jallarix.engine.player;

import jallarix.engine.base.QVideoInfo;

/** Stand-in for the native editing engine class jallarix.engine.player.QPlayerState: not the real SDK. 0: status (1 ready, 2 playing, 3 paused, 4 stopped), 1: current time (ms). */
public class QPlayerState {
    private final int[] values = new int[2];
    private final QVideoInfo videoInfo;

    public QPlayerState(int status, int currentTime, QVideoInfo videoInfo) {
        values[0] = status;
        values[1] = currentTime;
        this.videoInfo = videoInfo;
    }

    public int get(int index) {
        return index >= 0 && index < values.length ? values[index] : 0;
    }

    public QVideoInfo getVideoInfo() {
        return videoInfo;
    }
}
