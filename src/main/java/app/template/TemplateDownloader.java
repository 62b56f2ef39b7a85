/*
 * Downloads a template zip into the templates directory, installs it through XytManager, and
 * reports each stage through TemplateCallback. Requests are tracked by download URL in
 * pendingDownloads. A second request for a URL still in flight starts nothing new; it only
 * repoints the shared ForwardingCallback, so the latest caller receives all later events. The
 * progress listener and the completion listener both hold that same forwarding object. The entry
 * is removed on download error, install failure or install success. Error codes are -999 for bad
 * input, -997 for a download failure and -998 for an install problem.
 */
package app.template;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.callback.ProgressListener;
import app.callback.TaskCallback;
import app.downloader.QeDownloader;
import app.error.DownloadError;
import app.priority.DownloadPriority;

import com.evvozo.palette.bean.TemplateInfo;
import com.dordeno.mobile.component.template.XytInstallListener;
import com.dordeno.mobile.component.template.XytManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

public class TemplateDownloader {
    /**
     * Maps a download URL to the forwarding callback that every listener of that download reports
     * through.
     */
    private final HashMap<String, ForwardingCallback> pendingDownloads;

    /**
     * QeDownloader is set up globally here with a default OkHttp client, so a downloader must be
     * constructed before download is called.
     */
    public TemplateDownloader(Application application) {
        pendingDownloads = new HashMap<>();
        QeDownloader.initialize(application, new OkHttpClient().newBuilder().build());
    }

    /**
     * The zip is named after the template code, so code "abc" saves as "abc.zip".
     */
    private String zipFileName(TemplateInfo template) {
        return template.getTemplateCode() + ".zip";
    }

    public void download(TemplateInfo template, String downloadUrl, TemplateCallback callback) {
        // Bad input is reported synchronously with code -999, and the template passed to onFailure
        // may itself be null.
        if (template == null || TextUtils.isEmpty(template.getTemplateCode()) || TextUtils.isEmpty(downloadUrl)) {
            if (callback != null) {
                callback.onFailure(template, -999, "template == null || mQETemplateInfo == null || templateCode == null");
            }
            return;
        }

        ForwardingCallback forwardingCallback = this.pendingDownloads.get(downloadUrl);
        if (forwardingCallback != null) {
            // Only the newest callback is kept; the earlier caller stops receiving events for this
            // download.
            forwardingCallback.callback = callback;
            return;
        } else {
            forwardingCallback = new ForwardingCallback(template, callback);
            // The URL is registered before the download starts, so a repeat call made while the
            // download runs is caught above.
            this.pendingDownloads.put(downloadUrl, forwardingCallback);
        }

        String zipFileName = this.zipFileName(template);
        final String subDirectory = TemplateDirectory.getSubDirectory(template);
        final String zipDir = TemplatePaths.getTemplatesDir() + subDirectory;
        // The full path is the templates directory, then "fx/", then "<code>.zip". The completion
        // listener reads this same path.
        String zipFilePath = zipDir + zipFileName;

        QeDownloader.download(downloadUrl, zipDir, zipFileName)
                .setPriority(DownloadPriority.MEDIUM)
                .setTag(template)
                .build()
                .setOnProgressListener(new TemplateProgressListener(template, forwardingCallback))
                .start(new TemplateDownloadListener(template, zipFilePath, forwardingCallback));
    }

    /**
     * Converts byte counts into a 0–100 percentage for the forwarding callback.
     */
    private static class TemplateProgressListener implements ProgressListener {

        private final TemplateInfo template;
        private final TemplateCallback callback;

        TemplateProgressListener(TemplateInfo template, TemplateCallback callback) {
            this.template = template;
            this.callback = callback;
        }

        @Override
        public void onProgress(long downloaded, long totalToDownload) {
            // When the total is unknown (below 1), 0 is reported; this also avoids dividing by
            // zero.
            if (totalToDownload < 1) { // Total size not known
                if (this.callback != null) {
                    this.callback.onProgress(template, 0);
                }
            } else { // Download in progress
                if (this.callback != null) {
                    // Multiplying before dividing keeps the precision. For example, 512 of 2048
                    // bytes gives 51200 / 2048 = 25.
                    this.callback.onProgress(template, (int) ((downloaded * 100) / totalToDownload));
                }
            }
        }
    }

    /**
     * Relays every event to a replaceable inner callback and drops the event while that callback
     * is null.
     */
    private class ForwardingCallback implements TemplateCallback {
        private TemplateCallback callback;
        public TemplateInfo template;

        ForwardingCallback(TemplateInfo template, TemplateCallback callback) {
            this.template = template;
            this.callback = callback;
        }

        @Override public void onSuccess(TemplateInfo template) {
            if (this.callback != null) {
                this.callback.onSuccess(template);
            }
        }

        @Override public void onProgress(TemplateInfo template, int progress) {
            if (this.callback != null) {
                this.callback.onProgress(template, progress);
            }
        }

        @Override public void onFailure(TemplateInfo template, int errorCode, String errorMsg) {
            if (this.callback != null) {
                this.callback.onFailure(template, errorCode, errorMsg);
            }
        }
    }

    /**
     * Receives the end of a download. On success it installs the zip and reports the final outcome
     * through the forwarding callback.
     */
    private class TemplateDownloadListener implements TaskCallback {

        private final TemplateInfo template;
        private final String zipPath;
        TemplateCallback callback;

        TemplateDownloadListener(TemplateInfo template, String zipPath, TemplateCallback callback) {
            this.template = template;
            this.zipPath = zipPath;
            this.callback = callback;
        }

        @Override public void onError(DownloadError error) {
            if (TemplateDownloader.this.pendingDownloads != null) {
                // values().remove drops the map entry whose value is this forwarding object.
                // ForwardingCallback does not override equals, so entries are matched by identity.
                TemplateDownloader.this.pendingDownloads.values().remove(this.callback);
            }
            if (this.callback != null) {
                this.callback.onFailure(this.template, -997, "Template Download Error[" + error.getErrorCode() + "," + error.getMessage() + "]");
            }
        }

        @Override public void onComplete() {
            final File file = new File(this.zipPath);
            // The file is only logged when it exists; installation is attempted either way.
            if(file.exists()) {
                Log.d("onDownloadComplete", "file.getName() " + file.getName() + " file.length " + file.length());
            }
            XytManager.install(this.zipPath, new XytInstallListener() {
                @Override public void onFailed(List<String> errorKeys, int errorCode) {
                    if (TemplateDownloader.this.pendingDownloads != null) {
                        TemplateDownloader.this.pendingDownloads.values().remove(TemplateDownloadListener.this.callback);
                    }
                    if (TemplateDownloadListener.this.callback != null) {
                        // The installer's own error code goes into the message, while the callback
                        // always receives -998.
                        TemplateDownloadListener.this.callback.onFailure(TemplateDownloadListener.this.template, -998, "Xyt Install Error [" + errorCode + "]");
                    }
                }

                @Override public void onSuccess() {
                    if (TemplateDownloader.this.pendingDownloads != null) {
                        TemplateDownloader.this.pendingDownloads.values().remove(TemplateDownloadListener.this.callback);
                    }
                    // The install is checked by looking the template up by its hex code converted
                    // to a long. A missing entry is reported as -998 instead of success.
                    if (XytManager.getXytInfo(XytManager.ttidHexStrToLong(TemplateDownloadListener.this.template.getTemplateCode())) == null
                            && TemplateDownloadListener.this.callback != null) {
                        TemplateDownloadListener.this.callback.onFailure(TemplateDownloadListener.this.template, -998, "XytInfo is Null");
                    } else if (TemplateDownloadListener.this.callback != null) {
                        TemplateDownloadListener.this.callback.onSuccess(TemplateDownloadListener.this.template);
                    }
                }
            });
        }
    }
}
