/*
 * Builds names and locations for crash and ANR log archives: buildLogFileName makes a timestamped
 * zip name, and getLogDirPath finds a "CrashInfo" folder under a given directory, or under the
 * app's internal files directory, and creates it when it is missing.
 */
package crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 处理与文件相关的，如文件名，文件路径等
 */
public class LogPathHelper {

    private Context context;

    public LogPathHelper(Context context) {
        this.context = context;
    }

    /**
     * The name is the prefix followed by the current time in milliseconds, so crash=false at 1234
     * ms gives "AnrLog1234.zip".
     */
    public String buildLogFileName(boolean crash) {
        String prefix = crash ? "CrashLog" : "AnrLog";
        return prefix + System.currentTimeMillis() + ".zip";
    }

    public File getLogFile(String dir) {
        return new File(getLogDirPath(dir));
    }

    /**
     * 获取全局日志的存储目录
     */
    public String getLogDirPath(String dir) {
        if (context == null) {
            return null;
        } else {
            File fileDir = null;
            if (!TextUtils.isEmpty(dir)) {
                fileDir = new File(dir, "CrashInfo");
            } else {
                fileDir  = new File(context.getFilesDir().getAbsolutePath(), "CrashInfo");
            }
            if (!fileDir.exists()) {
                boolean isSuccess = fileDir.mkdirs();
                if (isSuccess) {
                    Log.d("LogFilePath", "[getFileDirPath] create file dir");
                }
            }
            return fileDir.getAbsolutePath();
        }
    }
}
