/*
 * Holds the live storyboard of an open project and exposes it through storyboard, clip and effect
 * API objects, which operateOver updates after each engine operation. Saves run on a dedicated
 * HandlerThread: each save request duplicates the storyboard, and scheduleSave keeps only the
 * newest duplicate in pendingSave, uninitialising any superseded one. As a result, requests spaced
 * less than 200 ms apart collapse into a single write. The engine callback object links the base
 * class to this state: it returns the live storyboard, swaps in restored ones and triggers saves.
 * customRelease tears down the save thread and the pending duplicate, then optionally saves and
 * releases the live storyboard.
 */
package com.dordeno.mobile.engine.project;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.project.clip.ClipAPI;
import com.dordeno.mobile.engine.project.clip.ClipStore;
import com.dordeno.mobile.engine.project.effect.EffectAPI;
import com.dordeno.mobile.engine.project.effect.EffectStore;
import com.dordeno.mobile.engine.project.storyboard.StoryboardAPI;
import com.dordeno.mobile.engine.project.storyboard.StoryboardAPIImpl;
import com.dordeno.mobile.engine.utils.FileUtil;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.IEngine;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;

public class ProjectWorkSpace extends IQEWorkSpace {

    private static final String TAG = "QEWorkSpace";
    private static final int MSG_SAVE = 1000;
    /**
     * Debounce window in milliseconds; each new save request restarts it.
     */
    private static final long DELAY_SAVE = 200L;

    private QStoryboard storyboard;

    private StoryboardAPIImpl storyboardApi;
    private ClipStore clipApi;
    private EffectStore effectApi;

    private QEStoryBoardResult storyBoardResult;

    private HandlerThread saveThread;
    private Handler saveHandler;
    /**
     * Shared across instances, so each workspace's save thread gets a distinct name, such as
     * QE_SavePrj_1 and then QE_SavePrj_2.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(1);
    /**
     * Duplicate held by the newest queued save; whoever takes it out must save or unInit it.
     */
    private final AtomicReference<QStoryboard> pendingSave = new AtomicReference<>();

    /**
     * The save thread is started before initWorkEngine wires up engineCallback, whose
     * saveWorkSpace needs saveHandler to exist. The result must hold a storyboard, which
     * ProjectManager guarantees by constructing only on success.
     */
    public ProjectWorkSpace(String projectPath, QEStoryBoardResult result) {
        this.projectPath = projectPath;
        this.mProjectDir = FileUtil.getParentDirectory(projectPath);
        storyBoardResult = result;
        storyboard = result.qStoryBoard;
        initSaveThread();

        storyboardApi = new StoryboardAPIImpl(storyboard);
        clipApi = new ClipStore(storyboard);
        effectApi = new EffectStore(storyboard);

        initWorkEngine(engineCallback);
        QELogger.e(TAG, "constructor projectPath = " + projectPath + ", result = " + result);
    }

    @Override
    protected void operateOver(BaseOperate operate) {
        if (storyboardApi != null) {
            storyboardApi.onOperate(storyboard, operate);
        }
        if (clipApi != null) {
            clipApi.restore(storyboard, operate);
        }
        if (effectApi != null) {
            effectApi.restore(storyboard, operate);
        }
    }


    /**
     * Save the current project immediately without delay.
     */
    @Override
    public void saveProjectNow() {
        // Runs synchronously on the caller's thread and bypasses the debounce. Any queued delayed
        // save stays scheduled. The duplicate is handed to saveProject, which takes it over.
        QStoryboard storyboard = getDuplicateStoryboard();
        if (storyboard != null) {
            ProjectManager.saveProject(projectPath, storyboard);
        }
    }


    private void initSaveThread() {
        saveThread = new HandlerThread("QE_SavePrj_" + threadCounter.getAndIncrement());
        saveThread.start();
        saveHandler = new Handler(saveThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // compareAndSet succeeds only if this message's duplicate is still the newest
                // pending one. A message whose duplicate was superseded, or taken by
                // customRelease, does nothing, because whoever replaced it already uninitialised
                // it. If deletion started after scheduling, the duplicate is just released.
                if (msg.what == MSG_SAVE && pendingSave.compareAndSet((QStoryboard) msg.obj, null)) {
                    QStoryboard storyboard = (QStoryboard) msg.obj;
                    if (!deletePrj) {
                        ProjectManager.saveProject(projectPath, storyboard);
                    } else if (storyboard != null) {
                        storyboard.unInit();
                    }
                }
            }
        };
    }

    /**
     * Replaces the current storyboard and refreshes the player at its current position.
     *
     * @param storyboard The storyboard.
     */
    private void restoreStoryboard(QStoryboard storyboard) {
        // After release, a late restore cannot replace the storyboard that customRelease released.
        if (isRelease) {
            return;
        }
        this.storyboard = storyboard;
        if (null != mPlayerAPI) {
            // Refills the player at the time it was showing, so the position survives the swap.
            int iPlayTime = mPlayerAPI.getPlayerControl().getCurrentPlayerTime();
            mPlayerAPI.fillStoryBoardAt(this.storyboard, iPlayTime, true);
        }
    }

    private void scheduleSave(QStoryboard storyboard, long delay) {
        // Swapping first makes the previous duplicate unclaimable by the handler's compareAndSet,
        // so uninitialising it here cannot race a save of it. Example: requests at 0 ms and 150 ms
        // free the first duplicate at 150 ms, and one save runs at about 350 ms.
        QStoryboard previous = pendingSave.getAndSet(storyboard);
        saveHandler.removeMessages(MSG_SAVE);
        if (previous != null) {
            previous.unInit();
        }
        Message message = new Message();
        message.what = MSG_SAVE;
        message.obj = storyboard;
        saveHandler.sendMessageDelayed(message, delay);
    }

    /**
     * Request the engine to save
     */
    private void requestSave() {
        if (deletePrj || isRelease) {
            return;
        }
        // The save works on a snapshot, so edits made to the live storyboard during the delay do
        // not change what is written.
        QStoryboard storyboard = getDuplicateStoryboard();
        if (storyboard != null) {
            scheduleSave(storyboard, DELAY_SAVE);
        }
    }


    @Override
    protected IEngine getIEngine() {
        return engineCallback;
    }

    /**
     * The IEngine the base class works through; it offers no slideshow session, only the
     * storyboard.
     */
    private IEngine engineCallback = new IEngine() {
        @Override
        public QSlideShowSession getQSlideShowSession() {
            return null;
        }

        @Override
        public QStoryboard getQStoryboard() {
            return storyboard;
        }

        @Override
        public void restoreWorkSpace(QStoryboard storyboard) {
            restoreStoryboard(storyboard);
        }

        @Override
        public void saveWorkSpace() {
            requestSave();
        }

        @Override
        public BaseOperate createSizeChangeOperate(VeMSize orginSize, VeMSize newSize) {
            return mStreamSizeListener != null ? mStreamSizeListener.createSizeChangeOperate(orginSize, newSize) : null;
        }
    };

    /**
     * Returns the live storyboard, not a copy; customRelease uninitialises it, so callers must
     * not.
     */
    @Override
    @Deprecated
    protected QStoryboard getQStoryboard() {
        return storyboard;
    }


    @Override
    protected void customRelease(boolean saveProject) {
        QELogger.e(TAG, "customRelease");
        if (saveHandler != null) {
            saveHandler.removeMessages(MSG_SAVE);
        }
        QStoryboard pending = pendingSave.getAndSet(null);
        if (pending != null) {
            pending.unInit();
        }

        if (saveThread != null) {
            saveThread.quit();
        }
        saveHandler = null;
        saveThread = null;
        if (saveProject) {
            QStoryboard storyboard = getDuplicateStoryboard();
            if (storyboard != null) {
                ProjectManager.saveProject(projectPath, storyboard);
            }
        }
        if (this.storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }
    }

    @Override
    public EffectAPI getEffectAPI() {
        return effectApi;
    }


    @Override
    public StoryboardAPI getStoryboardAPI() {
        return storyboardApi;
    }

    @Override
    public ClipAPI getClipAPI() {
        return clipApi;
    }


    /**
     * You must remember to release the copy.
     */
    @Override
    @Deprecated
    protected QStoryboard getDuplicateStoryboard() {
        // Any exception while copying, such as a null storyboard after release, yields null, which
        // every caller here checks before use.
        try {
            QStoryboard duplicate = new QStoryboard();
            storyboard.duplicate(duplicate);
            return duplicate;
        } catch (Throwable e) {
            //ignore
        }
        return null;
    }

    /**
     * Check if there is a problem with the clip source files when loading.
     *
     * @return true if a clip source file is lost
     */
    @Override
    public boolean clipMissingWhenLoading() {
        // Reports the flag recorded during loading; for a workspace from createWorkSpace it stays
        // false.
        return storyBoardResult.bClipSourceFileLost;
    }

}
