/*
 * Downloads a template zip through AndroidNetworking, then installs it through XytManager, and
 * reports progress, success or failure to a LoadListener. loadTemplate checks its input and stores
 * a ListenerForwarder in pendingLoads under the download URL. It then starts the download with a
 * ProgressReporter and a TemplateInstaller, which both report through that forwarder. A second
 * request for a URL still in the map starts nothing and only points the forwarder at the new
 * listener. The installer removes the entry once the download fails or installation ends, so the
 * URL can be requested again.
 */
package com.evvozo.facee.generate.comic.download;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.evvozo.facee.generate.comic.download.DownloadProgressListener;
import com.evvozo.palette.bean.TemplateInfo;
import com.dordeno.mobile.component.template.XytInstallListener;
import com.dordeno.mobile.component.template.XytManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

public class TemplateDownloader implements TemplateLoader {
    public static final String TAG = TemplateDownloader.class.getSimpleName();

    // downloads in progress, keyed by download URL
    private final HashMap<String,ListenerForwarder> pendingLoads = new HashMap<>();
    /**
     * Sets up the library-wide AndroidNetworking state with a new OkHttpClient, which must happen
     * before loadTemplate starts a download.
     */
    public TemplateDownloader(Application context) {
        AndroidNetworking.initialize(context, new OkHttpClient()
                .newBuilder()
                .build());
    }

    public void loadTemplate(TemplateInfo templateInfo, String downUrl, LoadListener listener) {
        // A null template, an empty template code or an empty URL is reported at once with error
        // code -999, and nothing is queued.
        if (templateInfo == null||TextUtils.isEmpty(templateInfo.getTemplateCode())||TextUtils.isEmpty(downUrl)) {
            if (listener != null) {
                listener.onError(templateInfo, -999, "template == null || mQETemplateInfo == null || templateCode == null");
            }
            return;
        }
        ListenerForwarder forwarder = this.pendingLoads.get(downUrl);
        if (forwarder != null) {
            // already downloading: only the listener is replaced
            forwarder.listener=listener;
            return;
        }
        // The forwarder, not the caller's listener, is stored and given to both callbacks, which
        // lets a later call swap the listener during the download.
        forwarder = new ListenerForwarder(templateInfo, listener);
        this.pendingLoads.put(downUrl,forwarder);
        String saveFileName = getZipName(templateInfo);
        String fileSaveDir = FxDirProvider.getDir(templateInfo);
        String saveDirPath = TemplatePaths.getTemplatesDir() + fileSaveDir;
        // For template code T1 the zip is saved to the templates dir + "fx/" + "T1.zip". savePath
        // must match the dir and name passed to download, or the installer looks for the wrong
        // file.
        String savePath = saveDirPath + saveFileName;
        AndroidNetworking.download(downUrl, saveDirPath, saveFileName
        )
                .setPriority(Priority.MEDIUM)
                .setTag(templateInfo)
                .build()
                .setDownloadProgressListener(new ProgressReporter(templateInfo,forwarder))//Download ProgressListener
                .startDownload(new TemplateInstaller(templateInfo, savePath,forwarder));//Download 模板Install
    }

    //模板名
    private String getZipName(TemplateInfo templateInfo) {
        return templateInfo.getTemplateCode() + ".zip";
    }

    /**
     * Turns byte counts into a whole percentage for the listener.
     */
    private  static class ProgressReporter implements DownloadProgressListener {

        private final TemplateInfo templateInfo;
        private final LoadListener listener;
        ProgressReporter(TemplateInfo templateInfo,LoadListener listener){
            this.templateInfo=templateInfo;
           this.listener=listener;
        }


        @Override
        public void onProgress(long bytesDownloaded, long totalBytes) {
            // A total below 1 reports 0 rather than dividing by it. Otherwise the multiply is done
            // in long before the divide, so 512 of 2048 bytes gives 25.
            if (totalBytes < 1) {
                if (listener != null) {
                    listener.onProgress(templateInfo, 0);
                }
            } else {
                if (listener != null) {
                    listener.onProgress(templateInfo, (int) (bytesDownloaded * 100 / totalBytes));
                }
            }
        }
    }

    /**
     * Installs the downloaded zip. Every outcome removes the pending entry of this download
     * before the listener is called.
     */
    private class TemplateInstaller implements DownloadListener {
        private final TemplateInfo templateInfo;
        private final String zipPath;
        /**
         * Holds the forwarder from loadTemplate. Removal from pendingLoads matches on this value,
         * not on the URL key.
         */
        LoadListener listener;
        TemplateInstaller(TemplateInfo templateInfo, String zipPath,LoadListener listener) {
            this.templateInfo = templateInfo;
            this.zipPath = zipPath;
            this.listener=listener;
        }

        @Override
        public void onDownloadComplete() {
            // The existence check only logs the name and size; installation is attempted either
            // way.
            File file = new File(zipPath);
            if (file.exists()) {
                Log.d("onDownloadComplete", "file.getName() " + file.getName() + " file.length " + file.length());
            }
            XytManager.install(zipPath, new XytInstallListener() {
                @Override
                public void onSuccess() {
                    if (pendingLoads != null) {
                        pendingLoads.values().remove(listener);
                    }
                    // A reported install success still ends as error -998 when
                    // XytManager.getXytInfo returns null for the id converted from the template
                    // code.
                    long ttidHexLong = XytManager.ttidHexStrToLong(templateInfo.getTemplateCode());
                    if (XytManager.getXytInfo(ttidHexLong) == null) {
                        if (listener != null) {
                            listener.onError(templateInfo, -998, "XytInfo is Null");
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onComplete(templateInfo);
                    }
                }

                @Override
                public void onFailed(List<String> list, int errorCode) {
                    if (pendingLoads != null) {
                        pendingLoads.values().remove(listener);
                    }
                    if (listener != null) {
                        // Install failures share code -998 with the missing-info case; only the
                        // message, which carries the installer's errorCode, tells them apart.
                        listener.onError(templateInfo, -998, "Xyt Install Error [" + errorCode + "]");
                    }
                }
            });
        }

        @Override
        public void onError(ANError anError) {
            if (pendingLoads != null) {
                pendingLoads.values().remove(listener);
            }
            if (listener != null) {
                // Download errors use code -997 and put the library's error code and message in
                // the text.
                listener.onError(templateInfo, -997, "Template Download Error[" + anError.getErrorCode() + "," + anError.getMessage() + "]");
            }
        }
    }

    /**
     * Passes each callback to whichever listener is current. loadTemplate reassigns that field for
     * a repeated URL, so only the latest caller gets callbacks and earlier callers hear nothing
     * more.
     */
    private class ListenerForwarder implements LoadListener{
        public TemplateInfo templateInfo;

        private LoadListener listener;

        ListenerForwarder(TemplateInfo templateInfo, LoadListener listener){
            this.templateInfo = templateInfo;
            this.listener = listener;
        }

        @Override
        public void onProgress(TemplateInfo templateInfo, int progress) {
            if (listener != null) {
                listener.onProgress(templateInfo, progress);
            }
        }

        @Override
        public void onComplete(TemplateInfo templateInfo) {
            if (listener != null) {
                listener.onComplete(templateInfo);
            }
        }

        @Override
        public void onError(TemplateInfo templateInfo, int errorCode, String errorMsg) {
            if (listener != null) {
                listener.onError(templateInfo, errorCode, errorMsg);
            }
        }
    }


}
