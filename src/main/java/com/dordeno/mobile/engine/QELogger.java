/*
 * Static logging front end that filters messages by the current LogLevel, writes them to logcat
 * under one tag and passes the same text to Logger2. NORMAL, the default, lets only error messages
 * through. DEBUG and DEBUG_DEEPER also pass debug, info and verbose messages, and NONE passes
 * nothing. setLogLevel also configures the native monitor, whose messages come back through e()
 * tagged "EngineLog".
 */
package com.dordeno.mobile.engine;

import android.util.Log;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.log.Logger2;

import jallarix.engine.base.monitor.IQMonitorListener;
import jallarix.engine.base.monitor.QMonitor;

/**
 * Engine logging tool class
 */

@Keep
public class QELogger {
    private static final String QEENGINE_TAG = "Q-Engine";
    /**
     * printLog uses these values to pick the logcat priority; any value that is not matched falls
     * through to verbose.
     */
    private static final int LOG_LEVEL_ERR = 0x1;
    private static final int LOG_LEVEL_WARN = 0x2;
    private static final int LOG_LEVEL_INFO = 0x4;
    private static final int LOG_LEVEL_DBG = 0x8;
    private static final int LOG_LEVEL_VERBOSE = 0x10;
    /**
     * Volatile because each log call reads it without locking.
     */
    private static volatile LogLevel logLevel = LogLevel.NORMAL;
    /**
     * Created once, under the class lock in setEngineLog.
     */
    private static volatile QMonitor qMonitor;

    /**
     * print Debug Log
     */
    public static void d(String tag, String msg) {
        if (logLevel == LogLevel.DEBUG || logLevel == LogLevel.DEBUG_DEEPER) {
            printLog(LOG_LEVEL_DBG, tag + ":" + msg);
        }
    }

    /**
     * print Error Log
     */
    public static void e(String tag, String msg) {
        if (logLevel != LogLevel.NONE) {
            printLog(LOG_LEVEL_ERR, tag + ":" + msg);
        }
    }

    /**
     * print Info Log
     */
    public static void i(String tag, String msg) {
        if (logLevel == LogLevel.DEBUG || logLevel == LogLevel.DEBUG_DEEPER) {
            printLog(LOG_LEVEL_INFO, tag + ":" + msg);
        }
    }

    /**
     * record crash info
     */
    public static void loggerCrashMsg(String crashMsg) {
        // Skips the level check and logcat and goes only to Logger2.
        String msg = ">>AppCrash>>" + crashMsg;
        Logger2.write(new Logger2.LogEntry(msg));
    }

    /**
     * print Log first, then pass it to the log writer
     */
    private static void printLog(int logLvl, String msg) {
        if (logLvl == LOG_LEVEL_ERR) {
            Log.e(QEENGINE_TAG, msg);
        } else if (logLvl == LOG_LEVEL_WARN) {
            Log.w(QEENGINE_TAG, msg);
        } else if (logLvl == LOG_LEVEL_INFO) {
            Log.i(QEENGINE_TAG, msg);
        } else if (logLvl == LOG_LEVEL_DBG) {
            Log.d(QEENGINE_TAG, msg);
        } else {
            Log.v(QEENGINE_TAG, msg);
        }
        Logger2.write(new Logger2.LogEntry(msg));
    }

    /**
     * Synchronized so the monitor is created once. DEBUG_DEEPER sets property 1 to 31, NONE sets
     * it to 0 and every other level sets it to 4. Any failure is logged through e() and does not
     * propagate.
     */
    private static synchronized void setEngineLog(LogLevel level) {
        try {
            if (qMonitor == null) {
                qMonitor = QMonitor.createInstance();
            }

            if (level == LogLevel.DEBUG_DEEPER) {
                qMonitor.setProp(1, 31);
            } else if (level != LogLevel.NONE) {
                qMonitor.setProp(1, 4);
            } else {
                qMonitor.setProp(1, 0);
            }

            qMonitor.setProp(3, true);
            qMonitor.setProp(4, -4611686018423717889L);
            int res = qMonitor.setProp(2,
                    new IQMonitorListener() {

                        @Override
                        public void printLog(String logStr) {
                            // Routed through e(), so native messages show at NORMAL and above and
                            // are dropped at NONE.
                            e("EngineLog", logStr);
                        }

                        @Override
                        public void traceLog(String traceStr) {
                            e("EngineLog", "traceLog:" + traceStr);
                        }
                    });
            // Visible only at DEBUG and DEBUG_DEEPER.
            d("setEngineLog", "setExternalRes:" + res);
        } catch (Throwable e) {
            e("setEngineLog", "Exception" + e);
        }
    }

    /**
     * set Log Level,default:{@link LogLevel#NORMAL}
     *
     * @param level {@link LogLevel}
     */
    public static void setLogLevel(LogLevel level) {
        // Assigned before the native setup, so filtering changes at once even if the monitor setup
        // throws.
        logLevel = level;
        setEngineLog(level);
    }

    /**
     * print Verbose Log
     */
    public static void v(String tag, String msg) {
        if (logLevel == LogLevel.DEBUG || logLevel == LogLevel.DEBUG_DEEPER) {
            printLog(LOG_LEVEL_VERBOSE, tag + ":" + msg);
        }
    }

    @Keep
    public enum LogLevel {
        NONE,           // no log output
        NORMAL,         // error log only
        DEBUG,          // print debug log
        DEBUG_DEEPER,   // print detail debug log
    }
}
