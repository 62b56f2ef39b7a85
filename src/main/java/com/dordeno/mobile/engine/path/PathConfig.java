/*
 * Works out the engine's directory layout once, at construction. A base directory is taken from
 * the app's external files directory, or from the internal one when that is unavailable. Each
 * working directory under "sdk-engine/" is built from the base, passed to FileUtil and kept for
 * the getters. Every stored path ends with a separator.
 */
package com.dordeno.mobile.engine.path;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.engine.error.QENoInitException;
import com.dordeno.mobile.engine.utils.FileUtil;

import java.io.File;

public class PathConfig {
    private String projectDir;
    private String templateDir;
    private String engineTmpDir;
    private String exportTmpDir;
    private String loggerDir;
    private String aeGroupDir;

    public PathConfig(Context context, String customProjectDir) {
        File externalFilesDir = context.getExternalFilesDir(null);
        // getExternalFilesDir can return null, for example when shared storage is unavailable,
        // which leaves baseDir null and triggers the fallback below.
        String baseDir = null;
        if (externalFilesDir != null) {
            baseDir = externalFilesDir.getAbsolutePath();
            if (!TextUtils.isEmpty(baseDir) && !baseDir.endsWith(File.separator)) {
                baseDir = baseDir + File.separator;
            }
        }

        if (TextUtils.isEmpty(baseDir)) {
            baseDir = context.getFilesDir().getAbsolutePath();
            if (!baseDir.endsWith(File.separator)) {
                baseDir = baseDir + File.separator;
            }
        }

        if (TextUtils.isEmpty(customProjectDir)) {
            this.projectDir = baseDir + "sdk-engine/.project/";
        } else {
            // A custom project dir is used exactly as given, so it must already end with a
            // separator: "/a/proj" throws while "/a/proj/" is accepted.
            if (!customProjectDir.endsWith(File.separator)) {
                throw new QENoInitException("sorry, project dir must be a dir");
            }

            this.projectDir = customProjectDir;
        }

        FileUtil.ensureDirectory(this.projectDir);
        FileUtil.createNoMediaFile(this.projectDir);
        this.templateDir = baseDir + "sdk-engine/.template/";
        FileUtil.ensureDirectory(this.templateDir);
        FileUtil.createNoMediaFile(this.templateDir);
        this.engineTmpDir = baseDir + "sdk-engine/.enginetmp/";
        FileUtil.ensureDirectory(this.engineTmpDir);
        FileUtil.createNoMediaFile(this.engineTmpDir);
        this.exportTmpDir = baseDir + "sdk-engine/.exporttmp/";
        FileUtil.ensureDirectory(this.exportTmpDir);
        FileUtil.createNoMediaFile(this.exportTmpDir);
        // Unlike the four directories above, the logger and aegroup directories get no
        // createNoMediaFile call.
        this.loggerDir = baseDir + "sdk-engine/logger/";
        FileUtil.ensureDirectory(this.loggerDir);
        this.aeGroupDir = baseDir + "sdk-engine/.aegroup/";
        FileUtil.ensureDirectory(this.aeGroupDir);
    }

    public String getAeGroupDir() {
        return this.aeGroupDir;
    }

    public String getEngineTmpDir() {
        return this.engineTmpDir;
    }

    public String getExportTmpDir() {
        return this.exportTmpDir;
    }

    public String getLoggerDir() {
        return this.loggerDir;
    }

    public String getTemplateDir() {
        return this.templateDir;
    }

    public String getProjectDir() {
        return this.projectDir;
    }
}
