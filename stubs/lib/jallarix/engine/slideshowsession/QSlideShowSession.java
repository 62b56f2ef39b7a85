package jallarix.engine.slideshowsession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSession;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QTextAnimationInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.IQThemeOperationListener;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;
import jallarix.utils.QTransformPara;

/**
 * Stand-in for the native editing engine class jallarix.engine.slideshowsession.QSlideShowSession:
 * not the real SDK. A slide show: a theme id, the source files put in (image 1, video 2) and one
 * virtual source (slide) per source. MakeStoryboard builds a storyboard with one clip per source
 * (an image lasts 3000 ms, a video its source range or 3000 ms) at the stream size set as property
 * 20485, and reports status 8; Save/LoadStoryboard write and read that storyboard's project file
 * (status 4), the sources included.
 */
public class QSlideShowSession extends QSession {
    public static final int ERR_NOT_INIT = 0x8000_C001;
    public static final int ERR_NO_SOURCE = 0x8000_C002;
    public static final int ERR_INDEX = 0x8000_C003;
    public static final int STATUS_MADE = 8;
    public static final int IMAGE_DURATION = 3000;
    /** Property ids under which the theme id and the sources are kept in the saved storyboard. */
    public static final int PROP_THEME = 20490;
    public static final int PROP_SOURCES = 20491;

    public static class QSourceInfoNode {
        public String mstrSourceFile;
        public int mSourceType;
        public Object mSourceInfoObj;
    }

    public static class QImageSourceInfo {
        public int mFaceCenterX;
        public int mFaceCenterY;
    }

    public static class QVideoSourceInfo {
        public QRange mSrcRange;
    }

    public static class QVirtualSourceInfoNode {
        public String mstrSourceFile;
        public int mSourceType;
        public int mVirtualSrcIndex;
        public int mPreviewPos;
        public int mSceneDuration;
        public float mAspectRatio = 1f;
        public boolean mbFitMethod;
        public QRect mRegion;
        public QTransformPara mTransformPara;
        boolean transformFlag;
    }

    private QEngine engine;
    private long themeId;
    private final List<QSourceInfoNode> sources = new ArrayList<>();
    private final List<QVirtualSourceInfoNode> virtualNodes = new ArrayList<>();
    private final Map<Integer, List<QTextAnimationInfo>> texts = new HashMap<>();
    private QStoryboard storyboard;

    /**
     * The listener is ignored.
     */
    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NOT_INIT;
        }
        this.engine = engine;
        return 0;
    }

    public int unInit() {
        if (storyboard != null) {
            storyboard.unInit();
        }
        storyboard = null;
        engine = null;
        sources.clear();
        virtualNodes.clear();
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
        if (node == null || node.mstrSourceFile == null) {
            return ERR_NO_SOURCE;
        }
        sources.add(node);
        return RefreshSourceList();
    }

    private static int lengthOf(QSourceInfoNode node) {
        if (node.mSourceType == 2 && node.mSourceInfoObj instanceof QVideoSourceInfo) {
            QRange r = ((QVideoSourceInfo) node.mSourceInfoObj).mSrcRange;
            if (r != null && r.get(1) > 0) {
                return r.get(1);
            }
        }
        return IMAGE_DURATION;
    }

    /** Rebuilds the slides from the sources: one slide per source, one after another. */
    public int RefreshSourceList() {
        List<QVirtualSourceInfoNode> old = new ArrayList<>(virtualNodes);
        virtualNodes.clear();
        int pos = 0;
        int total = 0;
        for (QSourceInfoNode s : sources) {
            total += lengthOf(s);
        }
        for (int i = 0; i < sources.size(); i++) {
            QSourceInfoNode s = sources.get(i);
            QVirtualSourceInfoNode v = i < old.size() ? old.get(i) : new QVirtualSourceInfoNode();
            v.mstrSourceFile = s.mstrSourceFile;
            v.mSourceType = s.mSourceType;
            v.mVirtualSrcIndex = i;
            v.mPreviewPos = pos;
            // Each slide gets the total of all sources, not its own length. For two images, total
            // is 6000, and the preview positions are 0 and 3000.
            v.mSceneDuration = total;
            pos += lengthOf(s);
            virtualNodes.add(v);
        }
        return 0;
    }

    public QVirtualSourceInfoNode[] getVirtualSourceInfoNodeList() {
        return virtualNodes.toArray(new QVirtualSourceInfoNode[0]);
    }

    /**
     * Only the source list is reordered; slides keep their old order until RefreshSourceList runs.
     * For three sources, moving from 0 to 2 puts the node at index 1.
     */
    public int moveVirtualSource(int from, int to) {
        if (from < 0 || from >= sources.size() || to < 0 || to > sources.size()) {
            return ERR_INDEX;
        }
        QSourceInfoNode node = sources.remove(from);
        sources.add(to > from ? to - 1 : to, node);
        return 0;
    }

    public int UpdateVirtualSource(QVirtualSourceInfoNode target, QSourceInfoNode source) {
        int index = virtualNodes.indexOf(target);
        if (index < 0 || source == null) {
            return ERR_INDEX;
        }
        sources.set(index, source);
        target.mTransformPara = null;
        return 0;
    }

    /** Any slide may take a video here. */
    public boolean canInsretVideoSource(int index) {
        return index >= 0 && index < virtualNodes.size();
    }

    public int setVirtualSourceTransformPara(QVirtualSourceInfoNode node, QTransformPara para) {
        if (node == null) {
            return ERR_INDEX;
        }
        node.mTransformPara = para;
        node.transformFlag = true;
        return 0;
    }

    public int SetVirtualSourceTransformFlag(QVirtualSourceInfoNode node, boolean flag) {
        if (node == null) {
            return ERR_INDEX;
        }
        node.transformFlag = flag;
        if (!flag) {
            node.mTransformPara = null;
        }
        return 0;
    }

    public QTextAnimationInfo[] getClipTextAnimationInfoArray(int clipIndex) {
        List<QTextAnimationInfo> list = texts.get(clipIndex);
        return list == null ? null : list.toArray(new QTextAnimationInfo[0]);
    }

    /**
     * This stub never fills the texts map, so this returns ERR_INDEX for any non-null info.
     * getClipTextAnimationInfoArray above gives null.
     */
    public int setTextAnimationInfo(QTextAnimationInfo info) {
        if (info == null) {
            return ERR_INDEX;
        }
        List<QTextAnimationInfo> list = texts.get(info.getClipIndex());
        if (list == null || info.getTextIndex() < 0 || info.getTextIndex() >= list.size()) {
            return ERR_INDEX;
        }
        list.set(info.getTextIndex(), info);
        return 0;
    }

    /**
     * The theme listener is ignored. size is used only when property 20485 is not a QSize. Clips
     * that fail init are skipped.
     */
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
        Object streamSize = getProperty(20485);
        QSize s = streamSize instanceof QSize ? (QSize) streamSize : size;
        if (s != null) {
            sb.setProperty(16395, new QPoint(s.mWidth, s.mHeight));
        }
        for (QSourceInfoNode node : sources) {
            QClip clip = new QClip();
            if (clip.init(engine, new QMediaSource(0, false, node.mstrSourceFile)) != 0) {
                continue;
            }
            clip.setProperty(QClip.PROP_TRIM_RANGE, new QRange(0, lengthOf(node)));
            sb.insertClip(clip, -1);
        }
        storyboard = sb;
        RefreshSourceList();
        report(stateListener, STATUS_MADE);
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
        StringBuilder list = new StringBuilder();
        for (QSourceInfoNode s : sources) {
            list.append(s.mSourceType).append(':').append(s.mstrSourceFile).append('\n');
        }
        storyboard.setProperty(PROP_SOURCES, list.toString());
        return storyboard.saveProject(path, stateListener);
    }

    public int LoadStoryboard(String path, IQSessionStateListener stateListener) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
        final QStoryboard sb = new QStoryboard();
        // The init result is ignored.
        sb.init(engine, null);
        storyboard = sb;
        sources.clear();
        // Only type and path are saved, so a reloaded video source lasts 3000 ms.
        return sb.loadProject(path, state -> {
            Object theme = sb.getProperty(PROP_THEME);
            if (theme instanceof Number) {
                themeId = ((Number) theme).longValue();
            }
            Object list = sb.getProperty(PROP_SOURCES);
            if (list instanceof String) {
                for (String line : ((String) list).split("\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        QSourceInfoNode node = new QSourceInfoNode();
                        node.mSourceType = Integer.parseInt(line.substring(0, colon));
                        node.mstrSourceFile = line.substring(colon + 1);
                        sources.add(node);
                    }
                }
            }
            RefreshSourceList();
            return stateListener == null ? 0 : stateListener.onSessionStatus(state);
        });
    }

    private void report(IQSessionStateListener l, int status) {
        if (l == null) {
            return;
        }
        final int duration = storyboard == null ? 0 : storyboard.getDuration();
        jallarix.engine.base.QSessionReporter.later("QSlideShowSession",
                () -> l.onSessionStatus(new QSessionState(status, 0, 0, duration)));
    }
}
