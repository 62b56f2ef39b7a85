/*
 * Keeps the process-wide engine setup state behind a lazily created singleton. One successful init
 * call stores the application context and works out whether this is the main process. It builds
 * the directory layout, logging and task runner, and loads preferences and modules. It then
 * registers the asset and content stream handlers with the native stream classes, sets up the
 * template provider, and extracts the bundled fx config when the app version changed. Last, it
 * starts the engine, template manager and project executor. Every getter except isMainProcess
 * calls checkInit, so each throws QENoInitException until init has set initialized.
 */
package com.dordeno.mobile.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dordeno.mobile.component.template.XytManager;
import com.dordeno.mobile.component.template._SdkXytMgr;
import com.dordeno.mobile.component.template.model.XytExtraInfo;
import com.dordeno.mobile.component.template.model.XytInfo;
import com.dordeno.mobile.engine.dirs.EngineDirs;
import com.dordeno.mobile.engine.device.Prefs;
import com.dordeno.mobile.engine.error.QENoInitException;
import com.dordeno.mobile.engine.listener.ITextPrepareListener;
import com.dordeno.mobile.engine.logger.Logger;
import com.dordeno.mobile.engine.template.DftXytConstant;
import com.dordeno.mobile.engine.template.TemplateProvider;
import com.dordeno.mobile.engine.thread.TaskRunner;
import com.dordeno.mobile.engine.utils.FileUtils;
import com.dordeno.mobile.engine.utils.PathUtils;
import com.dordeno.mobile.engine.utils.ZipUtils;

import java.io.File;
import java.util.List;

import jallarix.engine.base.QStyle;
import jallarix.utils.IQUriTransformer;
import jallarix.utils.QStreamAssets;
import jallarix.utils.QStreamContent;

class EngineCore {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile EngineCore instance;

    private EngineDirs engineDirs;
    private Context context;
    /**
     * 标识是否是主进程
     */
    private boolean mainProcess;
    private TaskRunner sessionHelper;
    private QEInitData initData;
    /**
     * 标识engine是否初始化成功
     */
    private boolean initialized = false;
    /**
     * 标识asset流是否初始化成功
     */
    private boolean assetStreamReady = false;
    /**
     * 标识contentUri流是否初始化成功
     */
    private boolean contentStreamReady = false;
    volatile boolean ready = false;
    /**
     * 特效配置文件路径
     */
    private volatile String fxConfigPath;
    /**
     * 特效模板信息的提供者
     */
    private TemplateProvider templateProvider;

    private EngineCore() {
    }

    public static EngineCore getInstance() {
        if (instance == null) {
            synchronized (EngineCore.class) {
                if (instance == null) {
                    instance = new EngineCore();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 assets android provider
     */
    private synchronized void initAssetStream(AssetManager assetMgr) {
        // The flag makes repeat calls no-ops; if native_Init throws, the flag stays false, so the
        // next call registers again.
        if (assetStreamReady) {
            return;
        }

        QStreamAssets.mAssetManager = assetMgr;
        try {
            QStreamAssets.native_Init("assets_android://", assetMgr);
            assetStreamReady = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取进程名
     *
     * @param context
     * @return 进程名
     */
    private static String getProcessName(Context context) {
        // Finds this process by matching its pid among the running app processes; returns null
        // when the context, the service or the list is missing, or when no entry matches.
        if (context == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }
        return null;
    }

    private String prepareFxConfig(boolean needUpdate) {
        // Works only while no path is cached: once fxConfigPath is set, later calls return it
        // without touching any files. With needUpdate, the old zip and its unpack dir are removed
        // first so files from an earlier version cannot remain, then the bundled zip is copied out
        // and unzipped.
        if (TextUtils.isEmpty(fxConfigPath)) {
            if (needUpdate) {
                String sourcePath = engineDirs.getAeGroupDir()+"bifxsl.zip";
                String zipUnpackPath = FileUtils.getUnzipDir(sourcePath);
                FileUtils.deleteFile(sourcePath);
                FileUtils.deleteDir(zipUnpackPath);
                FileUtils.copyAsset("engine/ini/bifxsl.zip",sourcePath, context.getAssets());
                // An unzip failure is swallowed and the path below is still set; init then finds
                // no file there and skips storing the version code.
                try {
                    ZipUtils.unzip(sourcePath, zipUnpackPath);
                } catch (Throwable ignored) {
                }
            }
            // The group dir is concatenated without a separator, so it must end with one; for
            // example a group dir of /data/fx/ gives /data/fx/bifxsl/vtaefxbuildin.json.
            fxConfigPath = engineDirs.getAeGroupDir() + "bifxsl/vtaefxbuildin.json";
        }
        return fxConfigPath;
    }

    private synchronized void initContentStream(Context context) {
        if (contentStreamReady) {
            return;
        }

        try {
            QStreamContent.content_Init("content://", context.getContentResolver());
            QStreamContent.setUriTranformer(new IQUriTransformer() {
                @Override
                public String TransUri2Path(String s) {
                    return PathUtils.uriToPath(s);
                }
            });
            contentStreamReady = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the package lookup fails; init still compares that value with the stored
     * version code.
     */
    private static long getVersionCode(Context context) {
        int versionCode;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            return -1;
        }
        return versionCode;
    }

    public String resolvePath(String path) {
        checkInit();

        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("assets_android://")) {
            String outPath = path.replace("assets_android://", engineDirs.getTemplateDir());

            if (!FileUtils.exists(outPath)) {
                // The parent dir is created first so the copy has somewhere to write.
                FileUtils.createDir(new File(outPath).getParent());
                // strip the "assets_android://" prefix to get the asset name
                FileUtils.copyAsset(path.substring(17), outPath, context.getAssets());
            }
            return outPath;
        }
        return path;
    }

    /**
     * Synchronized and guarded by initialized, so repeat or concurrent calls after a success do
     * nothing and just return true.
     */
    synchronized boolean init(Context context, QEInitData initData) {
        if (!initialized) {
            this.context = context.getApplicationContext();

            String processName = getProcessName(context);
            // A null or empty process name is also treated as the main process.
            if (TextUtils.equals(context.getPackageName(), processName) || TextUtils.isEmpty(processName)) {
                mainProcess = true;
            }

            this.initData = initData;
            engineDirs = new EngineDirs(context, initData.projectDir);
            Logger.write(engineDirs.getLoggerDir());

            sessionHelper = new TaskRunner();

            // The non-short-circuit & runs both Prefs initialization and module loading even when
            // the first fails. For example, true & false is false, so init returns false with
            // initialized unset, and a later call repeats every step.
            if (!(Prefs.getInstance().initialize(this.context) & EngineModules.load(0xFFFF))) {
                QELogger.e("QEEngineClient", "QEEngineClient init failure");
                return false;
            }

            initAssetStream(this.context.getAssets());
            initContentStream(this.context);

            QELogger.setLogLevel(QELogger.LogLevel.NORMAL);
            templateProvider = new TemplateProvider() {
                @Override
                public String getTemplatePathById(Long id) {
                    XytInfo xytInfo = XytManager.getXytInfo(id.longValue());
                    return xytInfo == null ? null : xytInfo.filePath;
                }

                @Override
                public String getTemplateExternalFile(long ttid, int type, int subtype) {
                    XytExtraInfo extInfo = _SdkXytMgr.getExtInfo(ttid, type, subtype);
                    // External file paths go through resolvePath, so an asset-based file is copied
                    // to disk before its path is returned.
                    return extInfo == null ? null : resolvePath(extInfo.filePath);
                }

                @Override
                public Long getTemplateID(String id) {
                    XytInfo xytInfo = XytManager.getXytInfo(id);
                    // Unknown template ids map to -1.
                    return xytInfo == null ? -1L : xytInfo.ttidLong;
                }
            };

            // Set before the steps below because EngineHolder.getEngine creates the engine through
            // EngineCore getters, each of which calls checkInit and would throw otherwise.
            initialized = true;

            long versionCode = getVersionCode(context);
            // A changed app version forces the bundled fx config to be re-extracted. The version
            // is stored only at the end and only when the fx config file is present, so an init
            // that throws before then, or whose unzip failed, extracts again next time.
            boolean needUpdate = versionCode != Prefs.getLastVersionCode();
            // Prepared before the engine is created, since engine creation reads getFxConfigPath
            // to set its fx config property.
            fxConfigPath = prepareFxConfig(needUpdate);

            QStyle.QTemplateIDUtils.setEngine(EngineHolder.getInstance().getEngine());
            _SdkXytMgr.init(context);
            _SdkXytMgr.installDefaultAsset(DftXytConstant.mDefaultTemplateLists, null);

            ProjectManager.getInstance().initExecutor(context);

            QELogger.e("QEEngineClient", "QEEngineClient init success");
            if (new File(fxConfigPath).isFile()) {
                Prefs.setLastVersionCode(versionCode);
            }
        }
        return initialized;
    }

    Context getContext() {
        checkInit();

        return context;
    }

    boolean isMainProcess() {
        // Not guarded by checkInit, so it reads false before init has run.
        return mainProcess;
    }

    String getWorkDir() {
        checkInit();

        return engineDirs.getTempDir();
    }

    String getLicensePath() {
        checkInit();

        return initData.licensePath;
    }

    String getHwCodecCapPath() {
        checkInit();

        return initData.hwCodecCapPath;
    }

    String getCorruptImgPath() {
        checkInit();

        return initData.corruptImgPath;
    }

    String getSegCacheDir() {
        checkInit();

        return initData.segCacheDir;
    }

    boolean isUseStuffClip() {
        checkInit();

        return initData.isUseStuffClip;
    }

    String getFxConfigPath() {
        checkInit();
        return fxConfigPath;
    }

    TemplateProvider getTemplateProvider() {
        checkInit();
        return templateProvider;
    }

    ITextPrepareListener getTextPrepareListener() {
        checkInit();
        return initData.iTextPrepareListener;
    }


    EngineDirs getEngineDirs() {
        checkInit();

        return engineDirs;
    }

    TaskRunner getSessionHelper() {
        checkInit();

        return sessionHelper;
    }

    void checkInit() {
        if (!initialized) {
            throw new QENoInitException();
        }
    }
}
