package com.dordeno.mobile.component.utils;

import android.content.Context;

import java.io.File;

public class PathUtils {
    private static final PathUtils instance = new PathUtils();
    private File root;

    public static PathUtils getInstance() {
        return instance;
    }

    /**
     * The app's folders live under the app's external files dir (internal files dir when there is
     * none) in a folder named after the app.
     */
    public void init(Context context, String appName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        root = new File(base, appName);
        root.mkdirs();
    }

    /**
     * The path of a folder under the app root, ending with "/"; made if missing.
     */
    public String getDirPath(String relative) {
        if (root == null) {
            Context context = ApplicationHolder.getApplication();
            if (context != null) init(context, "app");
        }
        File dir = new File(root, relative);
        dir.mkdirs();
        String path = dir.getAbsolutePath();
        return path.endsWith("/") ? path : path + "/";
    }
}
