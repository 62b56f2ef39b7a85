package jallarix.engine.base;

import java.util.HashMap;
import java.util.Map;

import jallarix.engine.storyboard.QStoryboard;

/** Stand-in for the native editing engine class jallarix.engine.base.QSessionStream: not the real SDK. A stream opened on a storyboard. */
public class QSessionStream {
    public static final int ERR_NO_STORYBOARD = 0x8000_8001;
    private QStoryboard storyboard;
    private QSessionStreamOpenParam param;
    private final Map<Long, Object> config = new HashMap<>();

    public int open(int type, QStoryboard storyboard, QSessionStreamOpenParam param) {
        if (storyboard == null) {
            return ERR_NO_STORYBOARD;
        }
        this.storyboard = storyboard;
        this.param = param;
        return 0;
    }

    public QStoryboard getStoryboard() {
        return storyboard;
    }

    public QSessionStreamOpenParam getOpenParam() {
        return param;
    }

    public int setConfig(long id, Object value) {
        config.put(id, value);
        return 0;
    }

    public int close() {
        storyboard = null;
        return 0;
    }
}
