package com.dordeno.mobile.component.common;

import android.content.Context;

import java.io.File;

/**
 * Where the AI components keep their unpacked models: a folder under the app's files dir,
 * given with a trailing separator.
 */
public class AIPathUtils {
    public static String getBaseDir(Context context) {
        File dir = new File(context.getFilesDir(), "ai_models");
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getRootPath(Context context) {
        return getBaseDir(context);
    }
}
