package jallarix.engine.slideshowsession;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSession;
import jallarix.engine.base.QSessionState;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.IQThemeOperationListener;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QSize;

/**
 * Stand-in for the native editing engine class jallarix.engine.slideshowsession.QSlideShowSession:
 * not the real SDK. A slide show: a theme id, a stream size and the source files (slides) put in;
 * MakeStoryboard builds a storyboard with one clip per source (images 3000 ms each) and reports
 * status 8; Save/LoadStoryboard write and read that storyboard's project file (status 4).
 */
public class QSlideShowSession extends QSession {
    public static final int ERR_NOT_INIT = 0x8000_C001;
    public static final int ERR_NO_SOURCE = 0x8000_C002;
    public static final int STATUS_MADE = 8;
    public static final int PROP_STREAM_SIZE = 20481;
    public static final int IMAGE_DURATION = 3000;

    /** One slide source: a file and whether it is a video. */
    public static class QSourceInfoNode {
        public String mFilePath;
        public boolean mIsVideo;
        public int mDuration;

        public QSourceInfoNode(String path, boolean isVideo, int duration) {
            mFilePath = path;
            mIsVideo = isVideo;
            mDuration = duration;
        }
    }

    private QEngine engine;
    private IQSessionStateListener listener;
    private long themeId;
    private final List<QSourceInfoNode> sources = new ArrayList<>();
    private QStoryboard storyboard;

    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NOT_INIT;
        }
        this.engine = engine;
        this.listener = listener;
        return 0;
    }

    public int unInit() {
        if (storyboard != null) {
            storyboard.unInit();
        }
        storyboard = null;
        engine = null;
        sources.clear();
        return 0;
    }

    public int SetTheme(long id) {
        themeId = id;
        return 0;
    }

    public long GetTheme() {
        return themeId;
    }

    public int InsertSource(QSourceInfoNode node) {
        if (node == null) {
            return ERR_NO_SOURCE;
        }
        sources.add(node);
        return 0;
    }

    public int GetSourceCount() {
        return sources.size();
    }

    public QSourceInfoNode GetSource(int index) {
        return index >= 0 && index < sources.size() ? sources.get(index) : null;
    }

    public int MakeStoryboard(QSize size, IQSessionStateListener stateListener, IQThemeOperationListener themeListener) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
        if (sources.isEmpty()) {
            return ERR_NO_SOURCE;
        }
        QStoryboard sb = new QStoryboard();
        int err = sb.init(engine, null);
        if (err != 0) {
            return err;
        }
        if (size != null) {
            setProperty(PROP_STREAM_SIZE, size);
        }
        for (QSourceInfoNode node : sources) {
            QClip clip = new QClip();
            if (clip.init(engine, new QMediaSource(0, false, node.mFilePath)) != 0) {
                continue;
            }
            int len = node.mIsVideo && node.mDuration > 0 ? node.mDuration : IMAGE_DURATION;
            clip.setProperty(QClip.PROP_TRIM_RANGE, new QRange(0, len));
            sb.insertClip(clip, -1);
        }
        storyboard = sb;
        report(stateListener, STATUS_MADE, 0);
        return 0;
    }

    public QStoryboard GetStoryboard() {
        return storyboard;
    }

    public QStoryboard DuplicateStoryboard() {
        if (storyboard == null) {
            return null;
        }
        QStoryboard copy = new QStoryboard();
        return storyboard.duplicate(copy) == 0 ? copy : null;
    }

    public int SaveStoryboard(String path, IQSessionStateListener stateListener) {
        if (storyboard == null) {
            return ERR_NOT_INIT;
        }
        storyboard.setProperty(PROP_THEME, themeId);
        return storyboard.saveProject(path, stateListener);
    }

    /** Property id under which the theme id is kept in the saved storyboard. */
    public static final int PROP_THEME = 20490;

    public int LoadStoryboard(String path, IQSessionStateListener stateListener) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
        QStoryboard sb = new QStoryboard();
        sb.init(engine, null);
        storyboard = sb;
        sources.clear();
        return sb.loadProject(path, state -> {
            Object theme = sb.getProperty(PROP_THEME);
            if (theme instanceof Number) {
                themeId = ((Number) theme).longValue();
            }
            for (int i = 0; i < sb.getClipCount(); i++) {
                QClip c = sb.getClip(i);
                Object src = c.getProperty(QClip.PROP_SOURCE);
                String p = src instanceof QMediaSource ? String.valueOf(((QMediaSource) src).getSource()) : null;
                Object type = c.getProperty(QClip.PROP_TYPE);
                sources.add(new QSourceInfoNode(p, Integer.valueOf(QClip.TYPE_VIDEO).equals(type), c.getTimeLength()));
            }
            return stateListener == null ? 0 : stateListener.onSessionStatus(state);
        });
    }

    private void report(IQSessionStateListener l, int status, int err) {
        if (l == null) {
            return;
        }
        final int duration = storyboard == null ? 0 : storyboard.getDuration();
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            l.onSessionStatus(new QSessionState(status, err, 0, duration));
        }, "QSlideShowSession");
        t.start();
    }
}
