/*
 * Writes log content into one zip archive at a fixed path. The constructor opens the output
 * stream, writeFile and writeText each add one entry, and close finishes the archive and hands its
 * path to the CrashListener. Failures are logged and passed to the listener instead of being
 * thrown. notifyOnSuccess decides which listener methods receive both the errors and the final
 * path. Call setCallback before writing, because events raised before it reach no listener.
 */
package crash;

import android.util.Log;

import app.util2.DeviceUtils;

import crashreport.CrashListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipPacker {

    private String filePath;
    private ZipOutputStream zipStream;

    private CrashListener callback;

    /**
     * When true, errors go to onException and the closing path goes to onWarning. When false, they
     * go to onFailure and onMessage instead.
     */
    private boolean notifyOnSuccess = true;

    public ZipPacker(final String filePath, boolean notifyOnSuccess) {
        this.filePath = filePath;
        this.notifyOnSuccess = notifyOnSuccess;
        try {
            zipStream = new ZipOutputStream(new FileOutputStream(this.filePath));
        } catch (FileNotFoundException e) {
            Log.e("ZipPack", "[ZipPack]", e);
            notifyError(e);
        }
    }

    private void notifyError(Throwable e) {
        if (callback != null && notifyOnSuccess) {
            callback.onException(e);
        } else if (callback != null) {
            callback.onFailure(e);
        }
    }

    public void close() {
        Log.i("ZipPack", "[close]");
        DeviceUtils.closeQuietly(zipStream);
        if (callback != null && notifyOnSuccess) {
            callback.onWarning(filePath);
        } else if (callback != null && !notifyOnSuccess) {
            callback.onMessage(filePath);
        }
    }

    public void setCallback(CrashListener callback) {
        this.callback = callback;
    }

    /**
     * Copies the file into an entry named fileName in 1024-byte chunks. The entry is closed only
     * when the copy succeeds. If the stream never opened, an IOException is raised at once and
     * reported like any other write failure.
     */
    public void writeFile(String fileName, File file) {
        try {
            Log.i("ZipPack", "[write] " + fileName);
            if (zipStream == null) {
                throw new IOException("Zip output stream is not open: " + filePath);
            }
            zipStream.putNextEntry(new ZipEntry(fileName));
            FileInputStream inputStream = new FileInputStream(file);
            try {
                byte[] data = new byte[1024];
                int length;
                while ((length = inputStream.read(data)) != -1) {
                    zipStream.write(data, 0, length);
                }
            } finally {
                inputStream.close();
            }
            zipStream.closeEntry();
        } catch (IOException e) {
            Log.e("ZipPack", "[write]", e);
            notifyError(e);
        }
    }

    /**
     * The text is encoded with the platform default charset. A null stream is reported through
     * notifyError, the same way writeFile reports it.
     */
    public void writeText(String fileName, String text) {
        Log.i("ZipPack", "[write] " + fileName);
        try {
            if (zipStream == null) {
                throw new IOException("Zip output stream is not open: " + filePath);
            }
            zipStream.putNextEntry(new ZipEntry(fileName));
            zipStream.write(text.getBytes());
            zipStream.closeEntry();
        } catch (IOException e) {
            Log.e("ZipPack", "[write]", e);
            notifyError(e);
        }
    }
}
