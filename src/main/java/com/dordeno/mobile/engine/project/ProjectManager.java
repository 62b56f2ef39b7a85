/*
 * Creates, loads and saves engine storyboards, and hands the outcome to a workspace listener.
 * loadStoryboard builds on createStoryboard, then blocks the calling thread on a private lock
 * until the engine's session callback reports status 4. Meanwhile that callback writes
 * template-missing, lost-source and other error codes into the same QEStoryBoardResult the caller
 * receives. saveProject uses the same wait pattern and uninitialises the storyboard it is given,
 * both when it skips an empty project and after a completed save. createWorkSpace and
 * loadWorkSpace wrap a successful result in a ProjectWorkSpace, or pass a failed one to onError.
 */
package com.dordeno.mobile.engine.project;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.utils.FileUtil;

import java.io.File;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSessionState;
import jallarix.engine.storyboard.QStoryboard;

public class ProjectManager {

    private static final String TAG = "QEProjectMgr";

    /**
     * Inits a fresh storyboard against the engine with no listener. On success it sets property
     * 16405 to the engine's loaded flag. On failure the storyboard is left out of the result, and
     * ERROR_INIT plus the engine's return code are recorded, so success() turns false.
     */
    private static QEStoryBoardResult createStoryboard(QEngine engine) {
        QEStoryBoardResult result = new QEStoryBoardResult();
        QStoryboard storyboard = new QStoryboard();
        int ret = storyboard.init(engine, null);
        if (ret == 0) {
            storyboard.setProperty(16405, EngineFacade.isLoaded());
            result.qStoryBoard = storyboard;
        } else {
            result.clientErrorCode = QEStoryBoardResult.ERROR_INIT;
            result.engineErrorCode = ret;
        }
        return result;
    }

    private static QEStoryBoardResult loadStoryboard(QEngine engine, String prjPath) {
        QEStoryBoardResult result = createStoryboard(engine);
        if (!result.success()) {
            return result;
        }

        QStoryboard storyboard = result.qStoryBoard;

        // The one-element array lets the anonymous listener flip a flag that the waiting thread
        // reads; both sides touch it only while holding lock.
        final Object lock = new Object();
        final boolean[] loadDone = {false};
        int curRet = storyboard.loadProject(prjPath, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState qSessionState) {
                if (qSessionState == null) {
                    return 1044487;
                }
                // These two codes only set flags and leave engineErrorCode at 0, so such a load
                // can still succeed; any other nonzero code is stored and makes success() false.
                if (9428997 == qSessionState.getErrorCode()) {
                    result.templateMissing = true;
                }
                if (9428999 == qSessionState.getErrorCode()) {
                    result.bClipSourceFileLost = true;
                }
                if (qSessionState.getErrorCode() != 0
                        && 9428997 != qSessionState.getErrorCode()
                        && 9428999 != qSessionState.getErrorCode()) {
                    // Record other exception codes.
                    result.engineErrorCode = qSessionState.getErrorCode();
                }
                // Status 4 is the only status that releases the waiting thread; every other status
                // just returns 0.
                if (4 == qSessionState.getStatus()) {
                    synchronized (lock) {
                        loadDone[0] = true;
                        lock.notify();
                        QELogger.d(TAG, "QEProjectEngine loadStoryBoard notify");
                    }
                }

                return 0;
            }
        });
        // The loadProject call itself failed, so no callback is waited for; the storyboard is
        // released.
        if (curRet != 0) {
            result.clientErrorCode = QEStoryBoardResult.ERROR_LOAD;
            result.engineErrorCode = curRet;
            storyboard.unInit();
            result.qStoryBoard = null;
            return result;
        }

        // The while loop covers spurious wakeups and the case where the callback already fired
        // before this thread took the lock, in which case loadDone is true and no wait happens at
        // all.
        synchronized (lock) {
            try {
                QELogger.d(TAG, "QEProjectEngine loadStoryBoard wait");
                while (!loadDone[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                result.clientErrorCode = QEStoryBoardResult.ERROR_LOAD;
            }
        }
        // Reached when the callback recorded an error other than the two flagged codes, or when
        // the wait was interrupted; the result still goes back to the caller, who reads the codes
        // from it.
        if (!result.success() && result.qStoryBoard != null) {
            // release the failed storyboard.
            result.qStoryBoard.unInit();
        }
        return result;
    }

    /**
     * create workspace
     *
     * @param workSpaceListener Worksapace listener.
     */

    public static void createWorkSpace(String projectPath, QEWorkSpaceListener workSpaceListener) {
        // Only an empty storyboard is created here; projectPath is not read, just kept by the
        // workspace as the target for later saves.
        QEStoryBoardResult result = createStoryboard(EngineFacade.getQEngine());
        if (result.success()) {
            workSpaceListener.onSuccess(new ProjectWorkSpace(projectPath, result));
        } else {
            workSpaceListener.onError(result);
        }
    }

    /**
     * Save the project file locally.
     *
     * @param projectPath project file path
     */
    public static void saveProject(String projectPath, QStoryboard storyboard) {
        // Otherwise this method takes over the storyboard passed in, normally a duplicate made by
        // the workspace.
        if (storyboard == null) {
            return;
        }
        try {
            final Object lock = new Object();
            final boolean[] saveDone = {false};
            // Skip saving an empty project.
            if (!EngineFacade.isLoaded()
                    && storyboard.getClipCount() == 0 && storyboard.getDuration() == 0) {
                storyboard.unInit();
                QELogger.e(TAG, "saveProject no clip and duration");
                return;
            }

            // Creates the parent directory first, so the engine has a directory to write
            // projectPath into.
            FileUtil.ensureDirectory(new File(projectPath).getParent());
            int ret = storyboard.saveProject(projectPath, new IQSessionStateListener() {
                @Override
                public int onSessionStatus(QSessionState qSessionState) {
                    if (qSessionState == null) {
                        return 1044487;
                    }
                    if (4 == qSessionState.getStatus()) {
                        synchronized (lock) {
                            saveDone[0] = true;
                            lock.notify();
                            QELogger.d(TAG, "QEProjectEngine saveProject notify");
                        }
                    }
                    return 0;
                }
            });

            // On a nonzero start code no callback is awaited and the method returns at once.
            if (ret != 0) {
                QELogger.e(TAG, "saveProject error:" + ret);
                return;
            }
            // Same wait as in loadStoryboard. An interrupt is only logged and falls through to
            // unInit, without re-setting the interrupt flag.
            synchronized (lock) {
                try {
                    QELogger.d(TAG, "QEProjectEngine saveProject wait");
                    while (!saveDone[0]) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    QELogger.e(TAG, "saveProject exception:" + e.getMessage());
                }
            }
            storyboard.unInit();
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * load project asset.
     *
     * @param projectPath project path.
     * @param listener workspace listener.
     */
    public static void loadWorkSpace(String projectPath, QEWorkSpaceListener listener) {
        // Blocks the calling thread until the engine reports the load finished.
        QEStoryBoardResult result = loadStoryboard(EngineFacade.getQEngine(), projectPath);
        if (result.success()) {
            // Reject an empty project.
            if ((!EngineFacade.isLoaded() && result.qStoryBoard.getClipCount() == 0)
                    || result.qStoryBoard.getDuration() == 0) {
                result.qStoryBoard.unInit();
                result.clientErrorCode = QEStoryBoardResult.ERROR_DURATION_0;
                listener.onError(result);
            } else {
                listener.onSuccess(new ProjectWorkSpace(projectPath, result));
            }
        } else {
            listener.onError(result);
        }
    }
}
