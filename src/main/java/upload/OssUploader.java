/*
 * Uploads a file through one of three cloud storage providers chosen by the upload info held in
 * the config. The public upload call checks that the manager is initialized, reports the file, and
 * rejects scene type 0. It then gets the upload info either from prepareTask or from an
 * asynchronous fetch. With upload info in place, createUploader builds the provider-specific
 * uploader and startUpload hands it to UploadManager. Every failure along this path is only logged
 * through config.stats, when present, as a numeric code with a message.
 */
package upload;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import ua.AliOssUploader;
import va.AwsS3Uploader;
import app.analytics3.EventListener;
import za.CosUploader;

public class OssUploader {
    /**
     * Each flag caches a successful probe of one provider class, so the probe is skipped once the
     * flag is true. While a flag is false, later calls try the probe again.
     */
    private static volatile boolean awsAvailable = false;
    private static volatile boolean aliAvailable = false;
    private static volatile boolean cosAvailable = false;

    /**
     * Pairs an error code with an uploader; uploader is set only when errorCode stays 0.
     */
    private static class CreateResult {
        private int errorCode;
        private UploadInitConfig uploader;
    }

    /**
     * A nonzero code from config.validate() wins first. After that, the provider string picks the
     * uploader, and a null, unknown or unloadable provider gives 2007. Example: provider "cos"
     * with a successful probe returns a CosUploader for filePath and code 0.
     */
    private static CreateResult createUploader(String filePath, AttributionParams config) {
        CreateResult result = new CreateResult();
        result.errorCode = config.validate();
        if (result.errorCode != 0) {
            return result;
        }

        if (config.uploadInfo.provider == null) {
            result.errorCode = 2007;
            return result;
        }
        if (config.uploadInfo.provider.equals("ali")) {
            try {
                if (!aliAvailable) {
                    // Touching the class object makes it load. A Throwable thrown there is
                    // swallowed and leaves the flag false, so the branch below reports 2007
                    // instead of throwing.
                    aliAvailable = !TextUtils.isEmpty(AliOssUploader.class.getSimpleName());
                }
            } catch (Throwable ignored) {
            }
            if (aliAvailable)
                result.uploader = new AliOssUploader(filePath);
            else
                result.errorCode = 2007;
        } else if (config.uploadInfo.provider.equals("aws")) {
            try {
                if (!awsAvailable) {
                    awsAvailable = !TextUtils.isEmpty(AwsS3Uploader.class.getSimpleName());
                }
            } catch (Throwable ignored) {
            }
            if (awsAvailable) {
                result.uploader = new AwsS3Uploader(filePath);
            } else {
                result.errorCode = 2007;
            }
        } else if (config.uploadInfo.provider.equals("cos")) {
            try {
                if (!cosAvailable) {
                    cosAvailable = !TextUtils.isEmpty(CosUploader.class.getSimpleName());
                }
            } catch (Throwable ignored) {
            }
            if (cosAvailable) {
                result.uploader = new CosUploader(filePath);
            } else {
                result.errorCode = 2007;
            }
        } else {
            result.errorCode = 2007;
        }
        return result;
    }

    /**
     * A failure is only logged, and only when stats is set; on success the file, config and
     * uploader go to the manager's submit.
     */
    private static void startUpload(String filePath, AttributionParams config) {
        CreateResult result = createUploader(filePath, config);
        if (result.errorCode != 0) {
            if (config.stats != null) {
                config.stats.logValue(filePath, result.errorCode, "create upload fail");
            }
            return;
        }
        UploadManager.getInstance().submit(filePath, config, result.uploader);
    }

    public static void init(Context context, EventListener listener) {
        UploadManager.getInstance().init(context, listener);
    }

    /**
     * Checks run in this order: init (2013), report, scene type (2014). Then the upload info comes
     * from prepareTask, or from an asynchronous fetch if it is still missing.
     */
    public static void upload(final String filePath, final AttributionParams config) {
        if (!UploadManager.getInstance().initialized) {
            if (config.stats != null) {
                config.stats.logValue(filePath, 2013, "upload not init fail");
            }
            return;
        }

        // The report runs before the scene type check, so a call with scene type 0 is still
        // reported.
        UploadReporter.report(filePath, config);

        if (config.sceneType == 0) {
            if (config.stats != null) {
                config.stats.logValue(filePath, 2014, "upload scenetype cannot be 0");
            }
            return;
        }

        // prepareTask runs only when the info is absent; the next check reads the field again
        // because prepareTask may have filled it.
        if (config.uploadInfo == null) {
            UploadManager.getInstance().prepareTask(filePath, config);
        }

        if (config.uploadInfo != null) {
            startUpload(filePath, config);
            return;
        }

        // In this branch the upload starts from the callback, so upload returns before any
        // uploader is created.
        UploadManager.fetchUploadInfo(config.appId, config.userId, config.secret, config.region, config.sceneType, config.extra, new UploadCallback() {
            @Override
            public void onUploadResult(OSSUploadResponse ossUploadResponse, String error) {
                if (ossUploadResponse == null || ossUploadResponse.data == null) {
                    if (config.stats != null) {
                        if (ossUploadResponse == null) {
                            config.stats.logValue(filePath, 2012, error == null ? "ossUploadResponse result error" : error);
                        } else {
                            // For example, code 500, message "busy" and error "timeout" give
                            // "responseCode:500,msg:busy,errorMsg:timeout".
                            String value = "responseCode:" + ossUploadResponse.code + ",msg:" + ossUploadResponse.message;
                            if (error != null) {
                                value += ",errorMsg:" + error;
                            }
                            config.stats.logValue(filePath, 2012, value);
                        }
                    }
                    return;
                }

                // handleResult must run before startUpload, because createUploader reads
                // config.uploadInfo.provider.
                UploadManager.handleResult(filePath, config, ossUploadResponse);

                startUpload(filePath, config);
            }
        });
    }

    /**
     * Cancelling is left entirely to the manager, keyed by file path.
     */
    public static void cancel(String filePath) {
        UploadManager.getInstance().cancel(filePath);
    }
}
