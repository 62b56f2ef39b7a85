/*
 * Carries the settings that CrashReporterBase.init reads: context, app info, listener, protection
 * interval, log limits and log subdirectory. The constructor sets only the context. The class has
 * no setters, so the other fields keep the Java defaults of null or zero. init treats a zero limit
 * or interval as a signal to keep its own default.
 */
package crashreport;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 错误日志打包参数
 */
public class CrashReportParams {
    // 上下文
    private Context context;
    // 应用信息：CrashReporter要正常crash日志打包，必须借助某些app方面信息
    private CrashAppInfo appInfo;
    // 外部非app方面的业务回调
    private CrashListener listener;
    // crash防止安全时间，默认 1h
    private long protectionInterval;
    // 引擎错误日志最大记录数，默认 30
    private int crashLogMax;
    // event 日志打包最大记录数，默认 30
    private int eventLogMax;
    // 打包日志子目录：为日志统一目录下子路径名
    private String logDir;

    /**
     * The context must not be null, because CrashReporterBase.init calls getApplicationContext on
     * it.
     */
    public CrashReportParams(@NonNull Context context) {
        this.context = context;
    }


    public CrashAppInfo getAppInfo() {
        return appInfo;
    }


    public CrashListener getListener() {
        return listener;
    }


    public Context getContext() {
        return context;
    }


    public long getProtectionInterval() {
        return protectionInterval;
    }


    public int getCrashLogMax() {
        return crashLogMax;
    }


    public int getEventLogMax() {
        return eventLogMax;
    }


    public String getLogDir() {
        return logDir;
    }


}
