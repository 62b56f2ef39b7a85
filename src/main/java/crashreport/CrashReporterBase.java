/*
 * Base for crash and ANR reporters; each subclass supplies a log tag and says whether it handles
 * crashes. After init copies the settings, writeLogFile packs a thread dump, system info, the
 * in-memory log queues and optional tombstone and project files into a zip, then records the crash
 * time. uploadLogFile sends a zip to OSS. On success it tells the listener, reports the returned
 * URL to the crash or error endpoint, and deletes the zip. A protection window skips new zips
 * while the last recorded crash is recent.
 */
package crashreport;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.analytics3.StatsReporter;
import app.util2.DeviceUtils;
import app.report2.ReportClient;

import com.dordeno.mobile.platform.report.api.model.ReportCrashResponse;
import com.dordeno.mobile.platform.report.api.model.ReportErrorResponse;

import crash.LogPathHelper;
import crash.ZipPacker;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import ossfile.OssFiles;
import upload.AttributionParams;
import upload.OssUploader;

public abstract class CrashReporterBase {

    /**
     * Holds the application context that init sets; it is null until then, and isInitialized tests
     * exactly this field.
     */
    protected Context context;

    /**
     * Delivers the event to the listener on an io thread. The listener is read at delivery time,
     * so a null listener simply drops the event, and errors are ignored.
     */
    private void reportToListener(final String eventName, final String eventData) {
        Single.just(true).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (listener == null) {
                            return;
                        }
                        listener.onEventReady(eventName, eventData, isCrash());
                    }
                });
    }

    protected abstract String getTag();

    protected abstract boolean isCrash();

    /**
     * Each app-info getter returns an empty string when init has not run or the params carried no
     * app info.
     */
    private String getAppState() {
        return appInfo == null ? "" : appInfo.getAppState();
    }

    private String getEngineVersion() {
        return appInfo == null ? "" : appInfo.getEngineVersion();
    }

    private String getExtraString() {
        return appInfo == null ? "" : appInfo.getExtraString();
    }

    private String getSign() {
        return appInfo == null ? "" : appInfo.getSign();
    }

    private String getVersionCode() {
        return appInfo == null ? "" : appInfo.getVersionCode();
    }

    private String getVersionName() {
        return appInfo == null ? "" : appInfo.getVersionName();
    }

    private String getWhere() {
        return appInfo == null ? "" : appInfo.getWhere();
    }

    /**
     * Builds the error-report body from the uploaded file URL and the type ANR, adding lang and
     * country only when appInfo is present. It sends the body asynchronously, and the outcome is
     * only logged.
     */
    private void uploadAnr(final File file, final String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileUrl", url);
            jsonObject.put("exceptionType", "ANR");
            if (appInfo != null) {
                jsonObject.put("lang", appInfo.getLang());
                jsonObject.put("country", appInfo.getCountry());
            }
            ReportClient.reportError(jsonObject).subscribeOn(Schedulers.io()).subscribe(new Observer<ReportErrorResponse>() {
                @Override
                public void onComplete() {
                    Log.i(getTag(), "[onComplete] reportAnr success");
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(getTag(), "[onError] reportAnr error", e);
                }

                @Override
                public void onNext(ReportErrorResponse result) {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } catch (JSONException e) {
            Log.e(getTag(), "[uploadFile]", e);
        }

        // The delete runs as soon as the request has been started, whatever the report's result,
        // and also after a JSON failure.
        boolean ret = file.delete();
        if (!ret) {
            Log.e(getTag(), "[onUploadSuccess] reportAnr error delete file: " +  file.getAbsolutePath());
        }

    }

    /**
     * Same flow as uploadAnr, except that only the file URL goes to the crash endpoint.
     */
    private void uploadCrash(final File file, final String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileUrl", url);
            ReportClient.reportCrash(jsonObject).subscribeOn(Schedulers.io()).subscribe(new Observer<ReportCrashResponse>() {
                @Override
                public void onComplete() {
                    Log.i(getTag(), "[onComplete] report success");
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(getTag(), "[onError] report error", e);
                }

                @Override
                public void onNext(ReportCrashResponse result) {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } catch (JSONException e) {
            Log.e(getTag(), "[uploadFile]", e);
        }
        boolean ret = file.delete();
        if (!ret) {
            Log.e(getTag(), "[onUploadSuccess] error delete file: " +  file.getAbsolutePath());
        }
    }

    /**
     * 上传日志文件
     */
    protected void uploadLogFile(final File file) {
        if (file == null || TextUtils.isEmpty(file.getAbsolutePath())) {
            return;
        }
        // OssFiles derives the OSS project name from the path. An empty name means the file is not
        // uploaded, and it stays on disk.
        String ossProject = OssFiles.getProject(file.getAbsolutePath());
        if (TextUtils.isEmpty(ossProject)) {
            return;
        }
        // A crash reporter uploads only files whose project contains CrashLog, and an ANR reporter
        // only those with AnrLog, so each reporter skips the other's zips.
        if (isCrash() && !ossProject.contains("CrashLog")) {
            return;
        } else if (!isCrash() && !ossProject.contains("AnrLog")) {
            return;
        }
        // The StatsReporter serves as the upload callback. On success, logEvent receives the
        // uploaded URL as data and passes it to the listener and to the crash or ANR report, which
        // deletes the file. logValue only logs a failure, so the zip stays for the next
        // pending-file pass.
        AttributionParams attributionParams = new AttributionParams.Builder()
                .listener(new StatsReporter() {
                    @Override
                    public void logEvent(String eventName, String data) {
                        Log.i(getTag(), "[onUploadSuccess] isCrash = " + isCrash() + " , url = " + data);
                        reportToListener(eventName, data);
                        if (isCrash()) {
                            uploadCrash(file, data);
                        } else {
                            uploadAnr(file, data);
                        }
                    }

                    @Override
                    public void logValue(String eventName, int errCode, String msg) {
                        Log.e(getTag(), "[onUploadFailed] " + eventName + " " + errCode + " " + msg);
                    }

                    @Override
                    public void logCount(String eventName, int duration) {

                    }
                }).filePath(file.getAbsolutePath()).build();

        OssUploader.upload(file.getAbsolutePath(), attributionParams);
    }

    /**
     * 将所有信息打包为zip格式输出到指定文件
     *
     * @param tombstonePath Tombstone地址
     */
    public void writeLogFile(String tombstonePath) {
        // elapsedRealtime is used for the duration log, so wall-clock changes don't skew it.
        long start = SystemClock.elapsedRealtime();

        // Without init there is no context for paths or preferences, and without params there is
        // no log directory.
        if (!isInitialized()) {
            Log.e(getTag(), "[writeToFile] instance is not initialized");
            return;
        }

        if (params == null) {
            Log.d(getTag(), "[writeToFile] mPackerParams null");
            return;
        }

        // Skips packing while the last recorded crash is within protectionInterval. For example,
        // with the default 3,600,000 ms, a crash 10 minutes after the previous one writes nothing.
        if (isInProtection()) {
            Log.d(getTag(), "[writeToFile] crash protection");
            return;
        }

        LogPathHelper logPathHelper = new LogPathHelper(this.context);
        // 日志目录
        String fromLogDir = logPathHelper.getLogDirPath(this.params.getLogDir());
        // LogPathHelper builds the file name from the crash/ANR flag and places it inside the
        // configured log subdirectory.
        String path = fromLogDir + File.separator + logPathHelper.buildLogFileName(isCrash());

        ZipPacker zipPacker = new ZipPacker(path, isCrash());
        // The zip packer reports to the same listener that the reporter uses.
        zipPacker.setCallback(this.listener);

        // The six text entries are written on every call, even when their content is empty, and
        // the thread dump is taken first.
        zipPacker.writeText("threads.txt", getThreadDump());
        zipPacker.writeText("app.txt", buildSystemInfo());
        zipPacker.writeText("engineError.txt", getEngineLog());
        zipPacker.writeText("userBehavior.txt", getBehaviorLog());
        zipPacker.writeText("extra.txt", getExtraInfoLog());
        zipPacker.writeText("useTime.txt", getUseTimeLog());
        // 打包堆栈
        if (!TextUtils.isEmpty(tombstonePath)) {
            // A missing tombstone is only logged; the zip is still written without it.
            File tombstone = new File(tombstonePath);
            if (tombstone.exists()) {
                zipPacker.writeFile("tombstone.txt", tombstone);
            } else {
                Log.e(getTag(), "[writeToFile] tombstone.txt does not exist");
            }
        }

        // The project file comes from appInfo and is optional; when appInfo is null or the path is
        // empty, it is left out.
        String projectFilePath = this.appInfo == null ? null : this.appInfo.getProjectPath();
        if (!TextUtils.isEmpty(projectFilePath)) {
            File projectFile = new File(projectFilePath);
            if (projectFile.exists()) {
                zipPacker.writeFile("project.prj", projectFile);
            } else {
                Log.e(getTag(), "[writeToFile] project file does not exist");
            }
        }

        // 关闭zip输出流
        zipPacker.close();

        // 标识crash已经发生
        DeviceUtils.setLastCrashTime(this.context, System.currentTimeMillis());

        // The crash time has already been stored by this point, so a later call within the
        // protection window returns early.
        long end = SystemClock.elapsedRealtime();
        Log.i(getTag(), "[writeToFile] time: " + (end - start));
    }

    /**
     * 上传未上传日志文件
     */
    protected void uploadPendingFiles(final String logDir) {
        // Only names ending in .zip are taken. A missing or non-directory path, or a null listing
        // from an I/O error, uploads nothing.
        LogPathHelper logPathHelper = new LogPathHelper(this.context);
        File crashLogDir = logPathHelper.getLogFile(logDir);
        if (crashLogDir.isDirectory()) {
            File[] logFiles = crashLogDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".zip");
                }
            });
            if (logFiles != null) {
                for (File logFile : logFiles) {
                    // uploadLogFile filters each zip again by its OSS project, so zips that don't
                    // match stay on disk.
                    uploadLogFile(logFile);
                }
            }
        }
    }

    /**
     * Writes app.txt as key: value lines. Memory and disk figures are whole megabytes: for
     * example, an availMem of 1,610,612,736 bytes divided by 1,048,576 prints 1536M. If
     * ActivityManager is unavailable, availMem stays at -1.
     */
    protected String buildSystemInfo() {

        StringBuilder sb = new StringBuilder();

        sb.append("version: ").append(getVersionName()).append("(").append(getVersionCode()).append(")").append("\n");
        sb.append("mobile: ").append(Build.BRAND).append("-").append(Build.MODEL).append("\n");
        sb.append("abi: ").append(Arrays.toString(Build.SUPPORTED_ABIS)).append("\n");

        long availMem = -1L;
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        // 内存信息
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memInfo);
            availMem = memInfo.availMem / (1024 * 1024);
        }
        sb.append("availMem: ").append(availMem).append("M\n");
        // 磁盘信息
        long freeSpace = DeviceUtils.getAvailableStorage(Environment.getExternalStorageDirectory());
        sb.append("freeSpace: ").append(freeSpace / (1024 * 1024)).append("M\n");

        // The engine version line appears only in crash reports; the type line tells crash from
        // ANR.
        if (isCrash()) {
            sb.append("engineVersion: ").append(getEngineVersion()).append("\n");
        }
        sb.append("type: ").append(isCrash() ? "crash" : "anr").append("\n");
        sb.append("appState: ").append(getAppState()).append("\n");

        sb.append("where: ").append(getWhere()).append("\n");

        sb.append("sign: ").append(getSign()).append("\n");

        sb.append("extraString: ").append(getExtraString()).append("\n");
        return sb.toString();
    }

    /**
     * 获取engine层错误日志
     *
     * @return 日志信息
     */
    public String getEngineLog() {
        StringBuilder engineLog = new StringBuilder();

        Log.i(getTag(), "[logEngine] size: " + this.engineQueue.size());

        // The iterator of a concurrent queue is weakly consistent. Lines added during packing may
        // or may not appear, and no ConcurrentModificationException is thrown.
        for (String s : this.engineQueue) {
            engineLog.append(s).append("\n");
        }

        return engineLog.toString();
    }

    /**
     * 获取行为日志
     *
     * @return 日志信息
     */
    protected String getBehaviorLog() {
        Log.i(getTag(), "[logBehavior] size: " + this.eventQueue.size());
        StringBuilder behaviorLog = new StringBuilder();

        for (String s : this.eventQueue) {
            behaviorLog.append(s).append("\n");
        }

        return behaviorLog.toString();
    }

    protected String getExtraInfoLog() {
        Log.i(getTag(), "[extraInfoLog] size: " + this.extraQueue.size());

        StringBuilder extraInfo = new StringBuilder();
        for (String s : extraQueue) {
            extraInfo.append(s).append("\n");
        }
        return extraInfo.toString();
    }


    protected String getThreadDump() {
        // getAllStackTraces covers every live thread, and its map has no defined order, so the
        // threads appear in no fixed sequence.
        Map<Thread, StackTraceElement[]> threadDump = Thread.getAllStackTraces();

        // 打印线程信息
        StringBuilder sb = new StringBuilder();
        sb.append("CrashTime: ").append(formatNow()).append("\n");

        for (Thread key : threadDump.keySet()) {
            sb.append(key.toString()).append("\n");
            StackTraceElement[] stackTraceElements = threadDump.get(key);
            if (stackTraceElements != null) {
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    sb.append("    ").append(stackTraceElement.toString()).append("\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 获取使用时间统计日志
     *
     * @return 日志信息
     */
    protected String getUseTimeLog() {
        Log.i(getTag(), "[useTimeLog] size: " + this.useTimeQueue.size());
        StringBuilder useTimeLog = new StringBuilder();

        for (String s : this.useTimeQueue) {
            useTimeLog.append(s).append("\n");
        }

        return useTimeLog.toString();
    }

    /**
     * 设定打包信息
     *
     * @param initParams 记录打包的业务信息
     * @param uploadPendingFile 是否在初始化后上传未上传成功的日志文件
     */
    public void init(CrashReportParams initParams, boolean uploadPendingFile) {
        // params is stored before the null check. A null argument therefore clears the earlier
        // params, and writeLogFile then returns early, while context and the other fields keep
        // their earlier values.
        this.params = initParams;
        if (this.params == null) {
            Log.d(getTag(), "[init] mPackerParams null");
            return;
        }

        this.context = initParams.getContext().getApplicationContext();
        this.appInfo = initParams.getAppInfo();

        // The crash log limit applies only to crash reporters; a value of zero or less keeps the
        // default of 30.
        if (initParams.getCrashLogMax() > 0) {
            if (isCrash()) {
                this.maxEngineCount = initParams.getCrashLogMax();
            }
        }

        if (initParams.getEventLogMax() > 0) {
            this.maxEventCount = initParams.getEventLogMax();
        }

        // A non-positive interval keeps the default of one hour.
        if (initParams.getProtectionInterval() > 0) {
            this.protectionInterval = initParams.getProtectionInterval();
        }

        this.listener = initParams.getListener();

        // OssUploader is set up before the pending-file pass below, which calls
        // OssUploader.upload.
        OssUploader.init(this.context, null);

        // 上传历史遗留的日志文件
        if (uploadPendingFile) {
            uploadPendingFiles(this.params.getLogDir());
        }
    }

    /**
     * 判断崩溃或ANR等操作是否在保护阶段
     *
     * @return true 在保护阶段不处理
     */
    protected boolean isInProtection() {
        long lastTime = DeviceUtils.getLastCrashTime(this.context);
        Log.i(getTag(), "[isInCrashOrAnrProtection] " + lastTime);

        // Protection applies only when a time has been recorded (greater than 0). For example,
        // with last = 1,000,000, now = 2,000,000 and the default interval, the difference of
        // 1,000,000 is below 3,600,000, so the result is true.
        return lastTime > 0 && (System.currentTimeMillis() - lastTime < this.protectionInterval);
    }

    protected boolean isInitialized() {
        return this.context != null;
    }

    private String formatNow() {
        // SimpleDateFormat is not thread-safe, so callers on different threads share it only under
        // this lock.
        synchronized (this.dateFormat) {
            return this.dateFormat.format(new Date());
        }
    }

    /**
     * 存储并记录BI数据
     *
     * @param eventId     事件ID
     * @param eventParams 事件参数
     */
    public void logEvent(String eventId, Map<String, String> eventParams) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // Removes the oldest entries until there is room, so that with 30 stored and a limit of
        // 30, one entry is polled before the new one is added.
        while (this.eventQueue.size() >= this.maxEventCount) {
            this.eventQueue.poll();
        }

        try {
            // Map's toString renders the params, and a null map prints as null.
            String event = formatNow() + " EventId: " + eventId + " Params: " + eventParams;
            this.eventQueue.add(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locale.CHINA fixes how the timestamp is formatted, whatever the device locale.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    protected CrashReportParams params;
    protected CrashAppInfo appInfo;
    protected CrashListener listener;
    // 存储BI信息
    protected int maxEventCount = 30;
    /**
     * Concurrent queues let logging threads add entries while writeLogFile reads them.
     */
    protected Queue<String> eventQueue = new ConcurrentLinkedQueue<>();
    // 存储引擎错误日志
    protected int maxEngineCount = 30;
    protected Queue<String> engineQueue = new ConcurrentLinkedQueue<>();
    // 存储额外日志信息
    protected int maxExtraCount = 100;
    protected Queue<String> extraQueue = new ConcurrentLinkedQueue<>();
    // 使用时间
    protected int maxUseTimeCount = 100;
    protected Queue<String> useTimeQueue = new ConcurrentLinkedQueue<>();
    // crash安全时间，默认1h
    protected long protectionInterval = 3600 * 1000L;
}
