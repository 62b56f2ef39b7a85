/*
 * Holds process-wide engine configuration in a lazily created singleton that init fills once from
 * the caller's QEInitData. Most getters throw QENoInitException until init has set the initialized
 * flag. init derives the application context and whether this is the main process, then opens
 * logging and preferences and registers the asset and content stream handlers. It then prepares
 * the built-in template config, re-extracting a bundled zip when the app version code differs from
 * the stored one, and installs the default templates. templateListener answers template lookups by
 * asking the external listener first and falling back to the local template managers.
 */
package com.dordeno.mobile.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dordeno.mobile.component.template.XytManager;
import com.dordeno.mobile.component.template._SdkXytMgr;
import com.dordeno.mobile.component.template.model.XytExtraInfo;
import com.dordeno.mobile.component.template.model.XytInfo;
import com.dordeno.mobile.engine.path.PathConfig;
import com.dordeno.mobile.engine.log.Logger2;
import com.dordeno.mobile.engine.prefs.ConfigPrefs;
import com.dordeno.mobile.engine.task.TaskRunner;
import com.dordeno.mobile.engine.error.QENoInitException;
import com.dordeno.mobile.engine.listener.ITextPrepareListener;
import com.dordeno.mobile.engine.template.DftXytConstant;
import com.dordeno.mobile.engine.template.IEditTemplateListener;
import com.dordeno.mobile.engine.utils.FileUtil;
import com.dordeno.mobile.engine.utils.MediaPathUtils;
import com.dordeno.mobile.engine.utils.ZipUtils;

import java.io.File;
import java.util.List;

import jallarix.engine.base.QStyle;
import jallarix.utils.IQUriTransformer;
import jallarix.utils.QStreamAssets;
import jallarix.utils.QStreamContent;

/**
 * 引擎配置上下文管理(全局单例)
 */
class EngineContext {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile EngineContext instance = null;
    private PathConfig pathConfig;
    private TaskRunner engineHelper;
    private Context appContext;
    /**
     * Computed once by prepareTemplateConfigPath; while it is empty the path is still to be built.
     */
    private volatile String templateConfigPath;
    private volatile IEditTemplateListener externalTemplateListener;
    /**
     * Set partway through init, before the steps that call checked getters; once true, a later
     * init call returns at once.
     */
    private boolean initialized = false;
    private boolean assetsInitialized = false;
    private boolean contentInitialized = false;
    volatile boolean ready = false;
    private QEInitData initData;
    /**
     * True when the process name equals the package name or cannot be found at all.
     */
    private boolean mainProcess;
    /**
     * Each lookup gives the external listener the first chance; a non-empty path or a positive id
     * from it wins, otherwise the template managers are consulted.
     */
    private IEditTemplateListener templateListener = new IEditTemplateListener() {
        @Override
        public String getTemplateExternalFile(long ttidLong, int groupCode, int fileType) {
            String filePath = null;
            if (externalTemplateListener != null) {
                filePath = externalTemplateListener.getTemplateExternalFile(ttidLong, groupCode, fileType);
                if (!TextUtils.isEmpty(filePath)) {
                    return filePath;
                }
            }

            XytExtraInfo xytExtraInfo = _SdkXytMgr.getExtInfo(ttidLong, groupCode, fileType);
            if (xytExtraInfo != null) {
                return resolveAssetPath(xytExtraInfo.filePath);
            }

            return filePath;
        }

        @Override
        public String getTemplatePath(Long ttidLong) {
            String templatePath = null;
            if (externalTemplateListener != null) {
                templatePath = externalTemplateListener.getTemplatePath(ttidLong);
                if (!TextUtils.isEmpty(templatePath)) {
                    return templatePath;
                }
            }

            // Unboxing means a null ttidLong throws NullPointerException here.
            XytInfo xytInfo = XytManager.getXytInfo(ttidLong.longValue());
            if (xytInfo != null) {
                return xytInfo.filePath;
            }

            return templatePath;
        }

        @Override
        public Long getTemplateID(String strTCID) {
            if (externalTemplateListener != null) {
                long ttid = externalTemplateListener.getTemplateID(strTCID);
                // Zero or negative ids count as no answer and fall through to the local lookup.
                if (ttid > 0) {
                    return ttid;
                }
            }

            XytInfo xytInfo = XytManager.getXytInfo(strTCID);
            if (xytInfo != null) {
                return xytInfo.ttidLong;
            }

            // -1 means the id was found by neither source.
            return -1L;
        }
    };

    private EngineContext() {
    }

    /**
     * Matches this process's pid against the running process list. Returns null when the context
     * is null, the service is unavailable or no entry matches.
     */
    private static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }

        int pid = android.os.Process.myPid();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> amProcesses = am.getRunningAppProcesses();
            if (amProcesses != null && amProcesses.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo acProc : amProcesses) {
                    if (acProc.pid == pid) {
                        return acProc.processName;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Builds the path only once. When forced, the old zip and the directory holding it are removed
     * before the fresh copy, because deleting the directory afterwards would also remove the new
     * zip. A failed unzip is ignored, so the path can point to a file that does not exist; init
     * checks for the file before saving the version.
     */
    private String prepareTemplateConfigPath(boolean bForceUpdate) {
        if (TextUtils.isEmpty(templateConfigPath)) {
            if (bForceUpdate) {
                String filePath = pathConfig.getAeGroupDir() + "bifxsl.zip";
                String fileDir = FileUtil.getParentDirectory(filePath);
                FileUtil.deleteFile(filePath);
                FileUtil.deleteDirectory(fileDir);
                FileUtil.copyAssetToFile("engine/ini/bifxsl.zip", filePath, appContext.getAssets());
                try {
                    ZipUtils.unzip(filePath, fileDir);
                } catch (Throwable ignore) {

                }
            }
            // Set even when not forced, which relies on a previous run having already extracted
            // the zip.
            templateConfigPath = pathConfig.getAeGroupDir() + "bifxsl/vtaefxbuildin.json";
        }
        return templateConfigPath;
    }

    /**
     * Synchronized with a flag so the native asset hook is registered at most once; the flag is
     * set only after native_Init returns without throwing.
     */
    private synchronized void initAssets(AssetManager assetManager) {
        if (assetsInitialized) {
            return;
        }

        QStreamAssets.mAssetManager = assetManager;
        try {
            QStreamAssets.native_Init("assets_android://", assetManager);
            assetsInitialized = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns -1 when package info cannot be read. init stores whatever this returns as the last
     * version code once the config file is present.
     */
    private static long getVersionCode(Context ctx) {
        int versionCode;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception ignore) {
            versionCode = -1;
        }

        return versionCode;
    }

    private synchronized void initContent(Context context) {
        if (contentInitialized) {
            return;
        }

        try {
            QStreamContent.content_Init("content://", context.getContentResolver());
            QStreamContent.setUriTranformer(new IQUriTransformer() {
                @Override
                public String TransUri2Path(String uri) {
                    return MediaPathUtils.getFilePath(uri);
                }
            });
            contentInitialized = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only creates an empty object; nothing is usable until init succeeds.
     */
    public static EngineContext getInstance() {
        if (instance == null) {
            synchronized (EngineContext.class) {
                if (instance == null) {
                    instance = new EngineContext();
                }
            }
        }
        return instance;
    }

    String getLicensePath() {
        checkInitialized();
        return initData.licensePath;
    }

    public String resolveAssetPath(String filePath) {
        checkInitialized();
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        if (filePath.startsWith("assets_android://")) {
            String tmpFilePath = filePath.replace("assets_android://",
                    pathConfig.getTemplateDir());
            if (!FileUtil.fileExists(tmpFilePath)) {
                File file = new File(tmpFilePath);
                FileUtil.ensureDirectory(file.getParent());
                FileUtil.copyAssetToFile(filePath.substring("assets_android://".length()),
                        tmpFilePath, appContext.getAssets());
            }
            return tmpFilePath;
        }

        return filePath;
    }

    void checkInitialized() {
        if (!initialized) {
            throw new QENoInitException();
        }
    }

    /**
     * Synchronized, so concurrent callers run the setup once. It returns false only when the
     * preferences fail to open; initialized then stays false and a later call runs the whole setup
     * again.
     */
    synchronized boolean init(Context context, QEInitData qeInitData) {
        if (initialized) {
            return true;
        }

        appContext = context.getApplicationContext();
        String processName = getProcessName(context);
        // A null or empty process name is treated as the main process.
        mainProcess = TextUtils.equals(context.getPackageName(), processName)
                || TextUtils.isEmpty(processName);
        this.initData = qeInitData;
        externalTemplateListener = qeInitData.iExternalTemplateListener;

        pathConfig = new PathConfig(context, this.initData.projectDir);
        Logger2.open(pathConfig.getLoggerDir());

        engineHelper = new TaskRunner();
        // Preferences must be open before the last version code is read below.
        if (!ConfigPrefs.getInstance().open(appContext)) {
            QELogger.e("QEEngineClient", "QEEngineClient init failure");
            return false;
        }

        initAssets(appContext.getAssets());
        initContent(appContext);

        QELogger.setLogLevel(QELogger.LogLevel.NORMAL);

        // Set before the remaining steps because engine creation and the template managers reach
        // getters that call checkInitialized.
        initialized = true;

        long curVersionCode = getVersionCode(context);
        // Any mismatch forces re-extraction, including the first run and a -1 from getVersionCode.
        boolean bForceUpdate = curVersionCode != ConfigPrefs.getLastVersionCode();
        templateConfigPath = prepareTemplateConfigPath(bForceUpdate);
        // getEngine creates the engine, which reads templateConfigPath, so this must come after
        // the path is prepared.
        QStyle.QTemplateIDUtils.setEngine(EngineCreator.getInstance().getEngine());

        _SdkXytMgr.init(context);
        _SdkXytMgr.installDefaultAsset(DftXytConstant.mDefaultTemplateLists, null);
        ProjectManager.getInstance().initExecutor(context);

        QELogger.e("QEEngineClient", "QEEngineClient init success");
        // The version is stored only after every step above has finished without throwing and the
        // config file is present.
        if (FileUtil.fileExists(templateConfigPath)) {
            ConfigPrefs.setLastVersionCode(curVersionCode);
        }

        // Always true at this point; the only false result is the early return above.
        return initialized;
    }

    String getTemplateConfigPath() {
        checkInitialized();
        return templateConfigPath;
    }

    Context getAppContext() {
        checkInitialized();
        return appContext;
    }

    String getCorruptImgPath() {
        checkInitialized();
        return initData.corruptImgPath;
    }

    String getFileCacheDir() {
        checkInitialized();
        return pathConfig.getEngineTmpDir();
    }

    IEditTemplateListener getTemplateListener() {
        checkInitialized();
        return templateListener;
    }

    String getHwCodecCapPath() {
        checkInitialized();
        return initData.hwCodecCapPath;
    }

    TaskRunner getEngineHelper() {
        checkInitialized();
        return engineHelper;
    }

    String getSegCacheDir() {
        checkInitialized();
        return initData.segCacheDir;
    }

    String getSkeletonCacheDir() {
        checkInitialized();
        return initData.skeletonCacheDir;
    }

    ITextPrepareListener getTextPrepareListener() {
        checkInitialized();
        return initData.iTextPrepareListener;
    }

    PathConfig getPathConfig() {
        checkInitialized();
        return pathConfig;
    }

    /**
     * Not checked against init; it reads false until init has run.
     */
    boolean isMainProcess() {
        return mainProcess;
    }

    boolean isUseStuffClip() {
        checkInitialized();
        return initData.isUseStuffClip;
    }
}
