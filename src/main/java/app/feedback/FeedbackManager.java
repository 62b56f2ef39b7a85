/*
 * Sets up a feedback SDK once per process and sends each feedback request either to the SDK's
 * detail screen or to an email compose chooser. The constructor runs only through the
 * double-checked getInstance and hands FeedbackHelper a provider. That provider's callbacks supply
 * device and app config, a host that skips login, and a file uploader. openFeedback reads a remote
 * app config flag on every call, and uses the email path when the flag is absent, not 1, or
 * reading it throws.
 */
package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elrolia.feedback.R;
import com.google.gson.JsonObject;
import com.evvozo.facee.router.DeviceRouterMgr;
import com.evvozo.facee.tools.AppInfoUtils;
import com.evvozo.facee.tools.DeviceInfo;
import com.evvozo.facee.tools.LocaleUtils;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.component.utils.AppVersion;
import com.dordeno.moblie.component.feedback.FeedbackHelper;
import com.dordeno.moblie.component.feedback.FeedbackHost;
import com.dordeno.moblie.component.feedback.FeedbackProvider;
import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import remote.AppConfigFetcher;
import config.FeedbackConfig;
import config.FeedbackConfig2;
import upload2.UploadCallback;
import upload.AttributionParams;
import upload.OssUploader;
import app.analytics3.StatsReporter;

public class FeedbackManager {

    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile FeedbackManager instance;

    /**
     * The SDK is initialized inside the singleton's constructor, so this happens once, with the
     * first context passed to getInstance.
     */
    private FeedbackManager(Context application) {
        FeedbackHelper.INSTANCE.init(buildSdkConfig(application));
    }

    private FeedbackProvider buildSdkConfig(Context context) {
        FeedbackProvider feedbackProvider = new FeedbackProvider() {

            // Builds a new config on each call, reading locale, country code and device id at that
            // moment rather than caching them.
            @NotNull
            @Override
            public FeedbackConfig getConfig() {
                FeedbackConfig config = new FeedbackConfig();
                config.setLocale(LocaleUtils.getLocale());
                config.setCountryCode(DeviceInfo.getInstance().getCountryCode());
                // The same device id is set twice, as a string here and as the raw value through
                // setDuid below.
                config.setDeviceIdString(String.valueOf(DeviceRouterMgr.getRouter().getDuid()));

                config.setProductId(100020);
                config.setAppVersion(AppInfoUtils.getVersionName(context
                ));
                config.setChannel("01");
                config.setDuid(DeviceRouterMgr.getRouter().getDuid());
                return config;
            }

            @Override
            public FeedbackHost getHost() {
                return new FeedbackHost() {
                    @Override
                    public void startLogin(@NotNull Context context) {

                    }

                    // Runs the continuation right away, so any SDK action gated on login goes
                    // ahead without a login step.
                    @Override
                    public void checkLogin(@NotNull Function0<Unit> continueInvoke) {
                        continueInvoke.invoke();
                    }

                    @Override
                    public String getUserId() {
                        return null;
                    }

                    @NotNull
                    @Override
                    public List<DraftFileInfo> getDraftFiles() {
                        return null;
                    }

                    @Override
                    public void openUrl(@NotNull Activity activity, @NotNull String url) {

                    }

                    @Override
                    public void onEvent(@NotNull String eventName, HashMap<String, String> params) {

                    }

                    // Wraps the file in AttributionParams with up to 10 retries and maps the
                    // uploader's reporter callbacks onto the SDK callback: logEvent becomes
                    // success, logValue becomes an error with its code and message, and logCount
                    // becomes progress.
                    @Override
                    public void uploadFile(@NotNull String file, @NotNull String fileId, @NotNull UploadCallback uploadCallback) {
                        AttributionParams params = new AttributionParams.Builder()
                                .setCountryCode(DeviceInfo.getInstance().getCountryCode())
                                .setFile(file)
                                .setRetryCount(10)
                                .setReporter(new StatsReporter() {
                                    @Override
                                    public void logEvent(String key, String value) {
                                        uploadCallback.onUploaded(key, value);
                                    }

                                    @Override
                                    public void logValue(String key, int code, String message) {
                                        uploadCallback.onUploadError(key, code, message);
                                    }

                                    @Override
                                    public void logCount(String key, int count) {
                                        uploadCallback.onUploadProgress(key, count);
                                    }
                                })
                                .build();
                        // The upload key is the SDK's file id with an "id_" prefix, so fileId "42"
                        // is uploaded under "id_42".
                        OssUploader.upload("id_"+fileId,params);
                    }
                };
            }

            @Override
            public @NotNull FeedbackConfig2 getStatistics() {
                FeedbackConfig2 statisticsConfig = new FeedbackConfig2();
                statisticsConfig.setAppIcon(R.mipmap.ic_launcher);
                return statisticsConfig;
            }
        };
        return feedbackProvider;
    }

    /**
     * Once the instance exists, every later call returns it and ignores its own context argument.
     */
    public static FeedbackManager getInstance(Context application) {
        if (instance == null) {
            synchronized (FeedbackManager.class) {
                if (instance == null) {
                    instance = new FeedbackManager(application);
                }
            }
        }
        return instance;
    }


    /**
     * Builds a SENDTO mailto intent with an empty subject and a body holding the version name and
     * version code, and shows it through a chooser so the user picks the mail client.
     */
    private void sendFeedbackEmail(Activity context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@feedback.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "");

        intent.putExtra(Intent.EXTRA_TEXT, "version: " + AppInfoUtils.getVersionName(context) + ", versionCode: " + AppVersion.getVersionCode(context));
        context.startActivity(Intent.createChooser(intent, "Please select your mail client"));
    }

    /**
     * Feedback counts as enabled only when the remote config's efficacyList holds
     * "feedback_config" with integer value 1. A null at any level returns false, and any
     * exception, such as from a non-numeric value, is caught and also returns false.
     */
    public boolean isFeedbackEnabled() {
        try {
            AppConfigResponse config = AppConfigFetcher.getAppConfig();
            return (config != null && config.data != null && config.data.efficacyList != null && config.data.efficacyList.has("feedback_config") &&
                    config.data.efficacyList.get("feedback_config").getAsInt() == 1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The flag is checked on every call, so a remote config change takes effect on the next open
     * without recreating the manager.
     */
    public void openFeedback(Activity context) {
        if (isFeedbackEnabled()) {
            FeedbackHelper.INSTANCE.openFeedbackDetail(context);
        } else {
            sendFeedbackEmail(context);
        }
    }
}
