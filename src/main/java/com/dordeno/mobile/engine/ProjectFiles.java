package com.dordeno.mobile.engine;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dordeno.mobile.engine.utils.FileUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide holder of the project work: a project sits in its own folder (the folder of its .prj
 * file). init prepares the single project thread and the main-looper handler the results go to.
 */
class ProjectFiles {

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
    static void deleteDir(String projectPath) {
        if (TextUtils.isEmpty(projectPath)) {
            return;
        }
        String dir = new File(projectPath).getParent();
        if (dir != null) {
            FileUtil.deleteDirectory(dir);
        }
    }
}
