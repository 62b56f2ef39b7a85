/*
 * Workspace bound to one slide-show session, caching the session's slide list, theme id and stream
 * size. The constructor takes the session from a create or load result, registers the inner
 * IEngine with the base class and fills the caches. After every operate except player ones,
 * operateOver refreshes them. Saving blocks through SlideSessionHelper.saveSession; release
 * optionally saves, then uninitialises the session and drops the reference.
 */
package com.dordeno.mobile.engine.slide;

import com.dordeno.mobile.engine.clip.effect.SlideShowUtils;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.utils.FileUtil;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.operate.player.BasePlayerOperate;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;

public class SlideWorkSpace extends ISlideWorkSpace {

    public QSlideShowSession slideShowSession;

    /**** 通过提取sesison的相关参数得到 ****/
    private List<SlideInfo> slideInfoList = new ArrayList<>();
    private long slideThemeId;
    private VeMSize slideStreamSize = new VeMSize();

    /**
     * 初始化slide的结果
     */
    private QESlideShowResult slideResult;

    public SlideWorkSpace(String projectPath, QESlideShowResult result) {
        this.projectPath = projectPath;
        this.mProjectDir = FileUtil.getParentDirectory(projectPath);
        this.slideResult = result;
        this.slideShowSession = result.slideShowSession;
        // engine is a field initialiser, which Java runs before the constructor body, so it is
        // already set when passed here.
        initWorkEngine(engine);
        refreshInfo();
        QELogger.e("QESlidePlusWorkSpace", "constructor projectPath = " + projectPath + ", result = " + result);
    }

    /**
     * Adapter the base workspace uses to reach this session: save maps to saveSession and restore
     * to refreshInfo. Storyboard access goes to the live session, and size-change operates come
     * from mStreamSizeListener, or are null when none is set.
     */
    private IEngine engine = new IEngine() {
        @Override
        public void saveWorkSpace() {
            SlideWorkSpace.this.saveSession();
        }

        @Override
        public void restoreWorkSpace(QStoryboard qStoryboard) {
            refreshInfo();
        }

        @Override
        public QSlideShowSession getQSlideShowSession() {
            return slideShowSession;
        }

        @Override
        public QStoryboard getQStoryboard() {
            return slideShowSession.GetStoryboard();
        }

        @Override
        public BaseOperate createSizeChangeOperate(VeMSize srcSize, VeMSize nSize) {
            if (mStreamSizeListener != null) {
                return mStreamSizeListener.createSizeChangeOperate(srcSize, nSize);
            }
            return null;
        }
    };

    private void saveSession() {
        // No save happens once isRelease is set or the session is gone; otherwise the call blocks
        // until the engine reports the save done.
        if (!isRelease && slideShowSession != null) {
            SlideSessionHelper.saveSession(projectPath, slideShowSession);
        }
    }

    /**
     * Replaces all three caches from the session; runs at construction, on restore and after each
     * non-player operate.
     */
    public synchronized void refreshInfo() {
        slideInfoList = SlideShowUtils.getSlideInfoList(slideShowSession);
        slideThemeId = SlideShowUtils.getTheme(slideShowSession);
        slideStreamSize = SlideShowUtils.getSessionSize(slideShowSession);
    }

    @Override
    public boolean clipMissingWhenLoading() {
        // Reflects only the flag recorded when the session was loaded; later refreshes do not
        // update it.
        return slideResult.bClipSourceFileLost;
    }

    @Override
    protected void customRelease(boolean bSaveProject) {
        QELogger.e("QESlidePlusWorkSpace", "customRelease");
        if (slideShowSession != null) {
            if (bSaveProject) {
                //存一下立即保存的 session
                SlideSessionHelper.saveSession(projectPath, slideShowSession);
            }
            // Saving has to come before unInit, since the helper needs the live session's
            // storyboard.
            slideShowSession.unInit();
            slideShowSession = null;
        }
    }

    @Override
    @Deprecated
    protected QStoryboard getDuplicateStoryboard() {
        return slideShowSession.DuplicateStoryboard();
    }

    @Override
    protected IEngine getIEngine() {
        return engine;
    }

    @Override
    @Deprecated
    protected QStoryboard getQStoryboard() {
        return slideShowSession.GetStoryboard();
    }

    @Override
    public synchronized List<SlideInfo> getSlideInfoList() {
        return slideInfoList;
    }

    @Override
    public VeMSize getSlideStreamSize() {
        return slideStreamSize;
    }


    @Override
    public long getSlideThemeId() {
        return slideThemeId;
    }

    @Override
    protected void operateOver(BaseOperate operate) {
        // Player operates leave the caches as they are.
        if (operate instanceof BasePlayerOperate) {
            return;
        }

        refreshInfo();
    }

    @Override
    public void saveProjectNow() {
        saveSession();
    }

}
