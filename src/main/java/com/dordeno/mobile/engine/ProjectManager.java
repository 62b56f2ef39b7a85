/*
 * Queues normal and slideshow project loads and creations on one background executor, then posts
 * their results back to the main thread. Each request is wrapped in a KeyedTask that calls the
 * project or slide session helpers. Any outcome passes through a notify method, which clears the
 * shared file path modifier on EngineCreator before posting the listener callback. initExecutor
 * must run before any load or create call, since it creates the handler and the executor those
 * calls use.
 */
package com.dordeno.mobile.engine;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.project.QEStoryBoardResult;
import com.dordeno.mobile.engine.project.QEWorkSpaceListener;
import com.dordeno.mobile.engine.slide.ISlideWorkSpace;
import com.dordeno.mobile.engine.slide.QESlideInitData;
import com.dordeno.mobile.engine.slide.QESlideShowResult;
import com.dordeno.mobile.engine.slide.QESlideWorkSpaceListener;
import com.dordeno.mobile.engine.slide.SlideSessionHelper;
import com.dordeno.mobile.engine.slide.SlideWorkSpace;
import com.dordeno.mobile.engine.task.KeyedTask;
import com.dordeno.mobile.engine.task.SingleThreadExecutor;
import com.dordeno.mobile.engine.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jallarix.engine.base.IQFilePathModifier;

public class ProjectManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ProjectManager instance;

    /**
     * Bound to the application's main looper, so every listener callback runs on the main thread.
     */
    private Handler mainHandler;

    /**
     * A single worker thread named "ProjectLoader", so project loads and creations run one at a
     * time in the order submitted.
     */
    private SingleThreadExecutor projectExecutor;

    private ProjectManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ProjectManager getInstance() {
        if (instance == null) {
            synchronized (ProjectManager.class) {
                if (instance == null) {
                    instance = new ProjectManager();
                }
            }
        }
        return instance;
    }

    /**
     * The quoted 'Project' is literal text, followed by a timestamp to the second. Two calls in
     * the same second give the same name.
     */
    private static String formatProjectName(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("'Project'_yyyyMMdd_HHmmss", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * With a timestamp name N, the result is projectDir + N + separator + N + ".prj", or N +
     * "_storyboard.prj" when slideshow is true. Each project gets its own folder named after the
     * file.
     */
    static String createProjectPath(boolean slideshow) {
        String name = formatProjectName(new Date());
        String prjFile = name + (slideshow ? "_storyboard" : "") + ".prj";
        // No separator is added between the project dir and the name, so getProjectDir() must
        // already end with one for the folder to nest inside it.
        return EngineFacade.getEngineSession().getProjectDir() + name + File.separator + prjFile;
    }

    /**
     * An empty path, or one EngineContext cannot resolve, is a silent no-op. A folder is deleted with
     * all it holds, any other path as a file.
     */
    public static void deleteProject(String projectPath) {
        if (TextUtils.isEmpty(projectPath)) {
            return;
        }
        String realPath = EngineContext.getInstance().resolveAssetPath(projectPath);
        if (TextUtils.isEmpty(realPath)) {
            return;
        }
        if (!FileUtil.deleteDirectory(realPath)) {
            FileUtil.deleteFile(realPath);
        }
    }

    /**
     * The modifier is cleared on the worker thread before the post, so the next queued task starts
     * with no modifier left over from this one.
     */
    private void notifyProjectSuccess(final IQEWorkSpace qeWorkSpace, final QEWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(null);
        // The listener null check runs inside the posted Runnable. A null listener still costs one
        // empty main-thread message.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(qeWorkSpace);
                }
            }
        });
    }

    private void notifyProjectError(final QEStoryBoardResult storyBoardResult, final QEWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(storyBoardResult);
                }
            }
        });
    }

    private void notifySlideSuccess(final ISlideWorkSpace ISlideWorkSpace, final QESlideWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(ISlideWorkSpace);
                }
            }
        });
    }

    private void notifySlideError(final QESlideShowResult result, final QESlideWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(result);
                }
            }
        });
    }

    /**
     * Uses the application context's looper, so holding the handler does not keep the passed-in
     * context alive.
     */
    void initExecutor(Context context) {
        mainHandler = new Handler(context.getApplicationContext().getMainLooper());
        projectExecutor = new SingleThreadExecutor("ProjectLoader");
    }


    /**
     * Does not touch the file path modifier. Whatever modifier is set when the task runs applies
     * until a notify method clears it.
     */
    void loadProject(final String url, final QEWorkSpaceListener listener) {
        projectExecutor.execute(new LoadProjectTask(this, url, listener));
    }

    /**
     * The modifier lives in one shared slot on EngineCreator. A create or slide call made before
     * this load finishes resets it to null.
     */
    void loadProjectWithModifier(String url,
                                 IQFilePathModifier modifier,
                                 QEWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(modifier);
        loadProject(url, listener);
    }

    /**
     * Clears the modifier at submission time, so a modifier left by an earlier
     * loadProjectWithModifier call does not apply to the new project.
     */
    void createProject(QEWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(null);
        projectExecutor.execute(new CreateProjectTask(this, listener));
    }

    /**
     * Unlike LoadProjectTask, this loads inline on the executor thread with SlideSessionHelper
     * rather than through a callback.
     */
    void loadSlideProject(final String url, final QESlideWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(null);
        projectExecutor.execute(new KeyedTask() {
            @Override
            public void run() {
                QELogger.e("QEProjectMgr", "method loadSlideProject:" + url);
                // An empty URL is reported with ERROR_URL only when a listener exists. Either way
                // the task stops before any load is attempted.
                if (TextUtils.isEmpty(url)) {
                    if (listener != null) {
                        QESlideShowResult result = new QESlideShowResult();
                        result.clientErrorCode = QEStoryBoardResult.ERROR_URL;
                        notifySlideError(result, listener);
                    }
                    QELogger.e("QEProjectMgr", "method loadSlideProject no url");
                    return;
                }

                // success() on the returned result alone picks the branch. On failure the same
                // result object goes to the listener, so its error codes reach the caller.
                final QESlideShowResult ret = SlideSessionHelper.loadSession(url);
                if (ret.success()) {
                    SlideWorkSpace result = new SlideWorkSpace(url, ret);
                    notifySlideSuccess(result, listener);
                } else {
                    notifySlideError(ret, listener);
                }
            }
        });
    }

    /**
     * The images and init data are passed unchanged to SlideSessionHelper.createFromTheme together
     * with the theme id.
     */
    void createSlideProject(final long ttid,
                            final List<String> imagePathList,
                            final QESlideInitData data,
                            final QESlideWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(null);
        projectExecutor.execute(new KeyedTask() {
            @Override
            public void run() {
                QELogger.e("QEProjectMgr", "method createNewSlideProject");
                QESlideShowResult ret = SlideSessionHelper.createFromTheme(ttid, imagePathList, data);
                if (ret.success()) {
                    // The path is generated only after the theme session succeeds, and it carries
                    // the "_storyboard" suffix. A failed create produces no path.
                    String projectPath = createProjectPath(true);
                    SlideWorkSpace result = new SlideWorkSpace(projectPath, ret);
                    notifySlideSuccess(result, listener);
                } else {
                    notifySlideError(ret, listener);
                }
            }
        });
    }


    /**
     * Holds the manager, URL and listener so that its LoadProjectListener can send the outcome
     * back through the manager's notify methods.
     */
    static class LoadProjectTask extends KeyedTask {

        final ProjectManager manager;
        final String url;
        final QEWorkSpaceListener listener;

        LoadProjectTask(ProjectManager manager,
                        String url,
                        QEWorkSpaceListener listener) {
            this.manager = manager;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void run() {
            QELogger.e("QEProjectMgr", "method loadProject:" + url);
            if (TextUtils.isEmpty(url)) {
                if (listener != null) {
                    QEStoryBoardResult result = new QEStoryBoardResult();
                    result.clientErrorCode = QEStoryBoardResult.ERROR_URL;
                    manager.notifyProjectError(result, listener);
                }
                QELogger.e("QEProjectMgr", "method loadProject no url");
                return;
            }
            // Delegates to the other ProjectManager class, in the project package, whose callback
            // arrives through LoadProjectListener.
            com.dordeno.mobile.engine.project.ProjectManager.loadWorkSpace(url, new LoadProjectListener(this));
        }

        /**
         * Adapts the workspace callback by logging it, then routing it through the owning manager
         * so the result reaches the caller's listener on the main thread.
         */
        static class LoadProjectListener implements QEWorkSpaceListener {
            final LoadProjectTask task;

            LoadProjectListener(LoadProjectTask task) {
                this.task = task;
            }

            @Override
            public void onError(QEStoryBoardResult errInfo) {
                QELogger.d("QEProjectMgr", "loadProject onError " +
                                "clientErrorCode = " + errInfo.clientErrorCode +
                                ",engineErrorCode=" + errInfo.engineErrorCode
                );
                task.manager.notifyProjectError(errInfo, task.listener);
            }

            @Override
            public void onSuccess(IQEWorkSpace qeWorkSpace) {
                QELogger.d("QEProjectMgr", "loadProject onSuccess url = " + task.url);
                task.manager.notifyProjectSuccess(qeWorkSpace, task.listener);
            }
        }

    }

    /**
     * Creates a new normal project at a freshly timestamped path and reports the result through
     * CreateProjectListener.
     */
    static class CreateProjectTask extends KeyedTask {

        final ProjectManager manager;
        final QEWorkSpaceListener listener;

        CreateProjectTask(ProjectManager manager,
                          QEWorkSpaceListener listener) {
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void run() {
            QELogger.e("QEProjectMgr", "method createNewProject");
            // The path is built on the executor thread, so its timestamp reflects when the task
            // runs, not when it was queued.
            String projectFile = createProjectPath(false);


            com.dordeno.mobile.engine.project.ProjectManager.createWorkSpace(projectFile, new CreateProjectListener(this));
        }

        /**
         * Forwards both outcomes unchanged to the manager's notify methods, without the logging
         * that LoadProjectListener adds.
         */
        static class CreateProjectListener implements QEWorkSpaceListener {
            final CreateProjectTask task;

            CreateProjectListener(CreateProjectTask task) {
                this.task = task;
            }

            @Override
            public void onError(QEStoryBoardResult errInfo) {
                task.manager.notifyProjectError(errInfo, task.listener);
            }

            @Override
            public void onSuccess(IQEWorkSpace qeWorkSpace) {
                task.manager.notifyProjectSuccess(qeWorkSpace, task.listener);
            }
        }

    }


}
