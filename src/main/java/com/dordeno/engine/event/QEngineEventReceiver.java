/*
 * Tracks, per thread id, the class and function a thread last entered. When onCrash fires, it
 * writes that table to a fresh .elf file. On the next reportHardwareInfo call, it reports one such
 * file through QEventReceiver and then deletes them all. The shared map is guarded by locking on
 * itself. crashDir is set only by reportPreviousCrash, so writeCrashFile depends on that call
 * having happened first.
 */
package com.dordeno.engine.event;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import crashlog.CrashLogFile;

final class QEngineEventReceiver {
    private static final Map<String, String> activeMethods = new LinkedHashMap<>();
    private static String crashDir;

    private QEngineEventReceiver() {
    }

    static void reportPreviousCrash(String file) {
        crashDir = file;
        File dir = new File(file);
        // Only the first listed .elf file is reported, and only when non-empty; listing order is
        // not defined. The finally block deletes every .elf file whether or not reading succeeded.
        File[] reportFiles = dir.listFiles((fileDir, filename) -> {
            if (filename.endsWith(".elf")) {
                return true;
            }
            return false;
        });
        if (reportFiles != null && reportFiles.length != 0) {
            try {
                File crashFile0 = reportFiles[0];
                if (crashFile0.length() != 0) {
                    QEventReceiver.reportEvent("Dev_Engine_Method_Crash", CrashLogFile.read(crashFile0));
                    Log.d("QEngineEventReceiver", "beforeDeviceReport() report last successfully");
                }
            } catch (IOException exception) {
                // unreadable crash file: skip the report, the files are still deleted below
            } finally {
                for (File r : reportFiles) {
                    if (!r.delete()) {
                        Log.w("QEngineEventReceiver", "beforeDeviceReport() delete file failed: " + r.getName());
                    }
                }
            }
        }
    }

    static void writeCrashFile() {
        try {
            // A random UUID name gives each crash its own file, and holding the map lock while
            // writing keeps concurrent enter and exit calls from changing the snapshot mid-write.
            File f = new File(crashDir, UUID.randomUUID().toString() + ".elf");
            if (f.createNewFile()) {
                synchronized (activeMethods) {
                    CrashLogFile.write(f, activeMethods);
                }
                Log.d("QEngineEventReceiver", "onCrash() write to " + f + ", size: " + f.length());
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    private static void methodEnter(String threadId, String clsName, String funName) {
        synchronized (activeMethods) {
            // One entry per thread: a nested enter replaces the outer one, and methodExit removes
            // the thread's entry whatever names it is given.
            activeMethods.put(threadId, clsName + "####" + funName);
        }
    }

    private static void methodExit(String threadId, String clsName, String funName) {
        synchronized (activeMethods) {
            activeMethods.remove(threadId);
        }
    }

    private static void urgentEvent(String clsName, String funName) {
        // Reports under the class name as the event name, with funName under the key log.
        HashMap<String, String> logMap = new HashMap<String, String>() {
            {
                put("log", funName);
            }
        };
        QEventReceiver.reportEvent(clsName, logMap);
    }

}
