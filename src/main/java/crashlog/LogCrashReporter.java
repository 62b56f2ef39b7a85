package crashlog;

import android.util.Log;

import java.io.File;

import crash.LogPathHelper;
import crashreport.CrashReporterBase;

/**
 * The crash side of the packer: on a crash it packs the logs with the tombstone into a CrashLog
 * zip, uploads it and reports it to "report/crash".
 */
public class LogCrashReporter extends CrashReporterBase {
    private static final LogCrashReporter instance = new LogCrashReporter();

    public static LogCrashReporter getInstance() {
        return instance;
    }

    @Override
    protected String getTag() {
        return "LogCrashReporter";
    }

    @Override
    protected boolean isCrash() {
        return true;
    }

    /**
     * Packs the crash with its tombstone, then uploads the waiting zips; a zip over maxSizeMb is
     * dropped instead of sent.
     */
    public void uploadLog(String tombstonePath, float maxSizeMb) {
        if (!isInitialized()) {
            Log.e(getTag(), "[uploadLog] not initialized");
            return;
        }
        writeLogFile(tombstonePath);
        String logDir = params == null ? null : params.getLogDir();
        File dir = new LogPathHelper(context).getLogFile(logDir);
        File[] zips = dir.listFiles((d, name) -> name.endsWith(".zip"));
        if (zips == null) return;
        for (File zip : zips) {
            if (zip.length() > maxSizeMb * 1024 * 1024) {
                Log.e(getTag(), "[uploadLog] too big, dropped: " + zip.getName());
                zip.delete();
            } else {
                uploadLogFile(zip);
            }
        }
    }
}
