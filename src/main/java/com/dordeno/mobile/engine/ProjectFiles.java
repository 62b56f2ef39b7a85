package com.dordeno.mobile.engine;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.project.ProjectManager;
import com.dordeno.mobile.engine.project.QEStoryBoardResult;
import com.dordeno.mobile.engine.project.QEWorkSpaceListener;
import com.dordeno.mobile.engine.slide.ISlideWorkSpace;
import com.dordeno.mobile.engine.slide.QESlideInitData;
import com.dordeno.mobile.engine.slide.QESlideShowResult;
import com.dordeno.mobile.engine.slide.QESlideWorkSpaceListener;
import com.dordeno.mobile.engine.slide.SlideSessionHelper;
import com.dordeno.mobile.engine.slide.SlideWorkSpace;
import com.dordeno.mobile.engine.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jallarix.engine.base.IQFilePathModifier;

/**
 * Process-wide holder of the project work: a project sits in its own folder (the folder of its .prj
 * file). init prepares the single project thread and the main-looper handler the results go to.
 * Create and load run on that thread; the listener hears the outcome on the main thread, and a file
 * path modifier given to a load lasts for that load only.
 */
public class ProjectFiles {

    private static volatile ProjectFiles instance;

    private Handler mainHandler;

    private ExecutorService projectExecutor;

    private ProjectFiles() {
    }

    static ProjectFiles getInstance() {
        if (instance == null) {
            synchronized (ProjectFiles.class) {
                if (instance == null) {
                    instance = new ProjectFiles();
                }
            }
        }
        return instance;
    }

    void init(Context context) {
        if (projectExecutor != null) {
            return;
        }
        mainHandler = new Handler(context.getApplicationContext().getMainLooper());
        projectExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "ProjectLoader"));
    }

    /**
     * Deletes a project: a folder with everything in it, or a project file. An empty or missing path
     * is a silent no-op.
     */
    static void delete(String projectPath) {
        if (TextUtils.isEmpty(projectPath)) {
            return;
        }
        File file = new File(projectPath);
        if (file.isDirectory()) {
            FileUtil.deleteDirectory(projectPath);
        } else if (file.isFile()) {
            FileUtil.deleteFile(projectPath);
        }
    }

    /** Deletes the folder that holds the project file projectPath. */
    public static void deleteDir(String projectPath) {
        if (TextUtils.isEmpty(projectPath)) {
            return;
        }
        String dir = new File(projectPath).getParent();
        if (dir != null) {
            FileUtil.deleteDirectory(dir);
        }
    }

    /**
     * projectDir + "Project_yyyyMMdd_HHmmss/" + the same name [+ "_storyboard"] + ".prj": each
     * project file sits in its own folder.
     */
    static String createProjectPath(boolean slideshow) {
        String name = new SimpleDateFormat("'Project'_yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String prjFile = name + (slideshow ? "_storyboard" : "") + ".prj";
        return EngineFacade.getEngineSession().getProjectDir() + name + File.separator + prjFile;
    }

    private void post(Runnable runnable) {
        EngineCreator.getInstance().setFilePathModifier(null);
        mainHandler.post(runnable);
    }

    private QEWorkSpaceListener toMain(final QEWorkSpaceListener listener) {
        return new QEWorkSpaceListener() {
            @Override
            public void onSuccess(final IQEWorkSpace qeWorkSpace) {
                post(() -> {
                    if (listener != null) {
                        listener.onSuccess(qeWorkSpace);
                    }
                });
            }

            @Override
            public void onError(final QEStoryBoardResult errInfo) {
                post(() -> {
                    if (listener != null) {
                        listener.onError(errInfo);
                    }
                });
            }
        };
    }

    private void notifySlide(final QESlideShowResult result, final String projectPath,
                             final QESlideWorkSpaceListener listener) {
        final ISlideWorkSpace workSpace = result.success() ? new SlideWorkSpace(projectPath, result) : null;
        post(() -> {
            if (listener == null) {
                return;
            }
            if (workSpace != null) {
                listener.onSuccess(workSpace);
            } else {
                listener.onError(result);
            }
        });
    }

    void createNewProject(final QEWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(null);
        projectExecutor.execute(() -> {
            QELogger.e("QEProjectMgr", "method createNewProject");
            ProjectManager.createWorkSpace(createProjectPath(false), toMain(listener));
        });
    }

    void loadProject(final String url, final QEWorkSpaceListener listener) {
        projectExecutor.execute(() -> {
            QELogger.e("QEProjectMgr", "method loadProject:" + url);
            if (TextUtils.isEmpty(url)) {
                QEStoryBoardResult result = new QEStoryBoardResult();
                result.clientErrorCode = QEStoryBoardResult.ERROR_URL;
                toMain(listener).onError(result);
                return;
            }
            ProjectManager.loadWorkSpace(url, toMain(listener));
        });
    }

    void loadProject(String url, IQFilePathModifier modifier, QEWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(modifier);
        loadProject(url, listener);
    }

    /** The slide project of the theme ttid made from the images; its path is made after it succeeds. */
    void createNewSlideProject(final long ttid, final List<String> imagePathList,
                               final QESlideInitData data, final QESlideWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(null);
        projectExecutor.execute(() -> {
            QELogger.e("QEProjectMgr", "method createNewSlideProject");
            QESlideShowResult result = SlideSessionHelper.createFromTheme(ttid, imagePathList, data);
            notifySlide(result, createProjectPath(true), listener);
        });
    }

    void loadSlideProject(final String url, final QESlideWorkSpaceListener listener) {
        EngineCreator.getInstance().setFilePathModifier(null);
        projectExecutor.execute(() -> {
            QELogger.e("QEProjectMgr", "method loadSlideProject:" + url);
            if (TextUtils.isEmpty(url)) {
                QESlideShowResult result = new QESlideShowResult();
                result.clientErrorCode = QEStoryBoardResult.ERROR_URL;
                notifySlide(result, url, listener);
                return;
            }
            notifySlide(SlideSessionHelper.loadSession(url), url, listener);
        });
    }
}
