/*
 * Installs, removes and looks up templates (xyt files), keeping their metadata in an XytCache
 * reached through a CacheHolder. The public calls only queue a task on a single-thread executor,
 * so installs and uninstalls run one at a time in submission order. Each task ends by posting its
 * result to the listener on the main looper via notifyResult. Every install path in this class
 * builds entries through createXytInfo, which turns a file into an XytInfo from its _QStyleUtil
 * metadata. init must run before tasks or lookups use the cache holder, because init creates it
 * and also loads the version used to skip repeated asset installs.
 */
package com.dordeno.mobile.component.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dordeno.mobile.component.template.cache.XytCache;
import com.dordeno.mobile.component.template.install.XytInstallTask;
import com.dordeno.mobile.component.template.install.XytThreadFactory;
import com.dordeno.mobile.component.template.model.FromType;
import com.dordeno.mobile.component.template.model.XytInfo;
import com.dordeno.mobile.component.template.prefs.XytPrefs;
import com.dordeno.mobile.component.template.util.FileUtils;
import com.dordeno.mobile.component.template.util.TemplateIdUtil;
import com.dordeno.mobile.component.template.util._QStyleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * Template (xyt) installation and lookup
 */

public class XytManagerImpl {

    /**
     * App version code read at init. installLocal compares it with the saved version, and
     * InstallLocalTask saves it.
     */
    private long                    localVersion;
    private CacheHolder             cacheHolder;
    /**
     * One worker thread, so the tasks queued here run one after another and never overlap.
     */
    private ExecutorService         executor   = Executors.newSingleThreadExecutor(new XytThreadFactory());
    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever thread
     * queued the task.
     */
    private Handler                 mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile XytManagerImpl   instance;
    /**
     * Static flag, set at the start of init so that repeated init calls return at once.
     */
    private static boolean          initialized;
    /**
     * Returns null when _QStyleUtil has no metadata for the file, and callers then drop the path.
     * xytZipttId is stored as given; every call in this class passes null.
     */
    private XytInfo createXytInfo(String filePath, String xytZipttId, FromType fromType) {
        XytInfo info = new XytInfo();
        info.xytZipttId = xytZipttId;
        info.filePath = filePath;
        // Keeps the text after the last separator, so "/sd/t/a.xyt" gives "a.xyt". With no
        // separator, lastIndexOf is -1 and the whole path is kept.
        info.fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
        info.createTime = System.currentTimeMillis();

        XytExtInfo extInfo = _QStyleUtil.getXytExtInfo(filePath);
        if (extInfo != null) {
            info.templateType = extInfo.templateType;
            info.extraInfo = extInfo.extraInfo;
            info.setSourceTitle(extInfo.sourceTitle);
            info.catagoryID = extInfo.categoryId;
            info.version = extInfo.version;
            info.layoutFlag = extInfo.layoutFlag;
            info.streamWidth = extInfo.streamWidth;
            info.streamHeight = extInfo.streamHeight;
            info.needDownload = extInfo.needDownload;
            info.configureCount = extInfo.configureCount;
            try {
                if (extInfo.subPasterIds != null) {
                    // Serializes the long array to JSON text, so {7, 9} becomes "[7,9]". A null
                    // array or any failure leaves an empty string.
                    JSONArray jsArray = new JSONArray(extInfo.subPasterIds);
                    info.subPasterId = jsArray.toString();
                } else {
                    info.subPasterId = "";
                }
            } catch (Throwable e) {
                info.subPasterId = "";
            }
            info.ttidHexStr = TemplateIdUtil.formatTemplateId(extInfo.ttid);
            info.ttidLong = extInfo.ttid;
            // Stored as the int value, which InstallLocalTask compares against
            // FromType.Local.value().
            info.fromType = fromType.value();
        } else {
            return null;
        }

        return info;
    }


    /**
     * Only names ending in .xyt are considered, and files without metadata are dropped silently.
     * The remaining entries go to the cache in one putAll, and nothing is stored if the cache is
     * not yet available.
     */
    private void registerXyts(List<String> xytFilePath, FromType fromType) {
        List<XytInfo> xytInfos = new ArrayList<>();
        for (String filePath : xytFilePath) {
            if (!filePath.endsWith(".xyt")) {
                continue;
            }
            XytInfo xytInfo = createXytInfo(filePath, null, fromType);
            if (xytInfo != null) {
                xytInfos.add(xytInfo);
            }
        }
        XytCache cache = cacheHolder.getCache();
        if (cache != null) {
            cache.putAll(xytInfos);
        }
    }

    /**
     * Handles files from external storage: plain .xyt files are registered directly, and .zip
     * archives are unpacked first.
     */
    class InstallTask implements Runnable {

        private List<String>        paths;
        private XytInstallListener  listener;
        private FromType fromType;

        InstallTask(String zipPath, XytInstallListener listener, FromType fromType) {
            paths = new ArrayList<>();
            paths.add(zipPath);
            this.listener = listener;
            this.fromType = fromType;
        }

        InstallTask(List<String> xytZipPaths, XytInstallListener listener, FromType fromType) {
            this.paths = xytZipPaths;
            this.listener = listener;
            this.fromType = fromType;
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            List<String> filePathList = new ArrayList<>();
            List<String> zipPathList = new ArrayList<>();
            List<String> failZipPathList = new ArrayList<>();
            try {
                for (String filePath : paths) {
                    if (TextUtils.isEmpty(filePath)) {
                        continue;
                    }
                    File file = new File(filePath);
                    if (!file.exists()) {
                        continue;
                    }
                    // A .xyt already cached under this path is skipped. Because it also fails the
                    // .zip test it is dropped without error, as is a file with any other
                    // extension.
                    if (filePath.endsWith(".xyt") && getXytInfoByPath(filePath) == null) {
                        filePathList.add(filePath);
                    } else if (filePath.endsWith(".zip")) {
                        try {
                            // Unpacks next to the archive into a folder named after it, so
                            // "/sd/t/pack.zip" goes into "/sd/t/pack", and collects the returned
                            // file paths.
                            ArrayList<String> xyts = FileUtils.unzip(filePath, FileUtils.substringBeforeLast(filePath, ".zip"));
                            if (xyts != null) {
                                filePathList.addAll(xyts);
                            }
                            // Recorded only after a successful unzip, so a failed archive stays on
                            // disk and goes to failZipPathList instead.
                            zipPathList.add(filePath);
                        } catch (Throwable t) {
                            log("unzip error: path = " + filePath + ", exception = " + t.getMessage());
                            failZipPathList.add(filePath);
                            t.printStackTrace();
                        }
                    }
                }
                // Registration runs before the zips are deleted. An exception there leaves the
                // archives in place and reports 103 with every input path.
                registerXyts(filePathList, fromType);
                for (String zipPath : zipPathList) {
                    FileUtils.deleteFile(zipPath);
                }
            } catch (Exception e) {
                log("xyt install error: exception = " + e.getMessage());
                e.printStackTrace();
                notifyResult(listener, 103, paths);
                return;
            } finally {
                // The logged size counts the input paths, not the registered files.
                log("xyt install cost =" + (System.currentTimeMillis() - start) + "ms, filePathList.size=" + paths.size());
            }
            // Any failed archive turns the outcome into error 103, listing only those archives,
            // even though the others were registered.
            if (failZipPathList.size() > 0) {
                notifyResult(listener, 103, failZipPathList);
                return;
            }
            notifyResult(listener, 0, null);
        }
    }

    /**
     * Refreshes templates shipped as assets. It replaces every cached Local entry that has the
     * same default flag with the entries built from this call's paths.
     */
    class InstallLocalTask implements Runnable {

        private List<String>        paths;
        private boolean             isDefault;
        private XytInstallListener  listener;

        InstallLocalTask(List<String> paths, boolean isDefault, XytInstallListener listener) {
            this.paths = paths;
            this.isDefault = isDefault;
            this.listener = listener;
        }

        @Override
        public void run() {
            List<XytInfo> toInstall = new ArrayList<>();
            for (String path : paths) {
                // Non-asset paths are skipped; see isAssetPath.
                boolean isAsset = isAssetPath(path);
                if (!isAsset) {
                    continue;
                }
                XytInfo info = createXytInfo(path, null, FromType.Local);
                if (info != null) {
                    info.setTemplateDefault(isDefault);
                    toInstall.add(info);
                }
            }

            // Without a cache, nothing is replaced and the version is not saved, yet success is
            // still reported below.
            if (cacheHolder.getCache() != null) {
                HashMap<Long, XytInfo> map = cacheHolder.getCache().getSnapshot();
                List<XytInfo> toDelete = new ArrayList<>();
                for (XytInfo one : map.values()) {
                    // For example, with isDefault false, Local entries marked default and entries
                    // of any other FromType stay in the cache. Only Local non-default entries are
                    // removed before the new set is put.
                    if (one.fromType == FromType.Local.value()
                            && isDefault == one.isTemplateDefault()) {
                        toDelete.add(one);
                    }
                }
                cacheHolder.getCache().removeAll(toDelete);
                cacheHolder.getCache().putAll(toInstall);
                log("InstallLocalRun total=" + paths.size()
                        + ",delete=" + toDelete.size()
                        + ",install=" + toInstall.size());

                // Saving the version lets installLocal skip this flag's asset install until the
                // app version code changes.
                XytPrefs.getInstance().setLastVersion(isDefault, localVersion);
            }
            notifyResult(listener, 0, null);
        }
    }

    /**
     * Deletes the template file, then drops its cache entry. An unknown id does nothing.
     */
    class UnInstallTask implements Runnable {

        private long               templateId;
        private XytInstallListener listener;

        UnInstallTask(long templateId, XytInstallListener listener) {
            this.templateId = templateId;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                XytInfo xytInfo = getXytInfo(templateId);
                if (xytInfo != null) {
                    FileUtils.deleteFile(xytInfo.filePath);
                    XytCache cache = cacheHolder.getCache();
                    if (cache != null) {
                        cache.remove(xytInfo);
                    }
                }
            } catch (Throwable e) {}

            // Success is reported in every case, including an unknown id or an error swallowed
            // above.
            notifyResult(listener, 0, null);
        }
    }





    /**
     * A null listener gets nothing beyond the log line. errorCode 0 calls onSuccess, and any other
     * code calls onFailed with the given paths, which may be null.
     */
    private void notifyResult(final XytInstallListener listener, final int errorCode, final List<String> paths) {
        log("post errorCode=" + errorCode);
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorCode == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onFailed(paths, errorCode);
                    }
                }
            });
        }
    }

    /**
     * Double-checked locking: the first, unsynchronized test keeps later calls lock-free, and the
     * second test stops two threads from both creating an instance.
     */
    static XytManagerImpl getInstance() {
        if (instance == null) {
            synchronized (XytManagerImpl.class) {
                if (instance == null) {
                    instance = new XytManagerImpl();
                }
            }
        }
        return instance;
    }

    private XytManagerImpl() {
        
    }

    /**
     * The flag is set before the steps below, so every later call returns at once.
     */
    void init(Context context) {
        long start = System.currentTimeMillis();

        if (initialized) {
            return;
        }
        initialized = true;

        // The prefs are made ready here, before installLocal reads the saved version from them.
        XytPrefs.getInstance().ensureInit(context);
        localVersion = TemplateIdUtil.getAppVersionCode(context);

        cacheHolder = new CacheHolder();
        cacheHolder.init(context);

        log("_XytManager init cost = " + (System.currentTimeMillis()-start) + "ms");
    }

    /**
     * Queues the task and returns at once; the listener hears the outcome later on the main
     * thread.
     */
    void installPaths(List<String> paths, FromType fromType, XytInstallListener listener) {
        log("install xytZipPaths.size="+paths.size());
        executor.execute(new InstallTask(paths, listener, fromType));
    }

    void installPath(String zipPath, FromType fromType, XytInstallListener listener) {
        log("install xytZipPath="+zipPath);
        executor.execute(new InstallTask(zipPath, listener, fromType));
    }

    /**
     * When the app version code equals the version saved for this flag, no task is queued and the
     * listener is never called.
     */
    void installLocal(List<String> xytZipPaths, boolean isDftTem, XytInstallListener listener) {
        long lastVersion = XytPrefs.getInstance().getLastVersion(isDftTem);
        if (localVersion != lastVersion) {
            log("install Local="+xytZipPaths.size() + ", isDftTemplate = " + isDftTem);
            executor.execute(new InstallLocalTask(xytZipPaths, isDftTem, listener));
        } else {
            log("install Local same version,skip");
        }
    }

    /**
     * Queues an XytInstallTask tagged FromType.DEV on the same worker thread.
     */
    void installDev(String filePath, XytInstallListener listener) {
        executor.execute(new XytInstallTask(filePath, FromType.DEV, listener));
    }

    /**
     * The lookups here return null while the cache holder has no cache, and otherwise answer from
     * the cache.
     */
    XytInfo getXytInfo(long ttid) {
        XytCache cache = cacheHolder.getCache();
        if (cache == null) {
            return null;
        }
        return cache.getById(ttid);
    }

    XytInfo getXytInfoByPath(String filePath) {
        XytCache cache = cacheHolder.getCache();
        if (cache == null) {
            return null;
        }
        return cache.getByPath(filePath);
    }

    HashMap<Long, XytInfo> getAllXyts() {
        XytCache cache = cacheHolder.getCache();
        if (cache == null) {
            return null;
        }
        return cache.getMap();
    }



    /**
     * Logs at verbose level under the tag "XytManager", for the tasks above as well.
     */
    public static void log(String info) {
        Log.v("XytManager", info);
    }

    boolean hasInstalled(long ttid) {
        return getXytInfo(ttid) != null;
    }

    private boolean isAssetPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("assets_android://")
                && path.endsWith(".xyt")) {
            return true;
        }

        return false;
    }

    /**
     * Runs on the worker thread, so it waits behind any installs already queued.
     */
    void unInstall(long ttId, XytInstallListener listener) {
        executor.execute(new UnInstallTask(ttId, listener));
    }
}
