/*
 * Coordinates install-source attribution through a singleton that is created lazily. initAsync
 * runs doInit on a new thread. doInit moves the static state from unInit to initing, opens
 * MediaSourceStorage and hands the listener to AnalyticsReporter. It then sets the state to Sleep
 * if an upload already succeeded, or to inited otherwise, and startWorkers launches the sources
 * only from inited. report sends the source JSON at most once per process and marks storage
 * uploaded on success. handleResult reconciles each incoming result with the saved attribution and
 * forwards the accepted ones; it and setAttribution need doInit to have created storage.
 */
package app.mediasource;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import android.content.Context;
import android.util.Log;

import app.schedule.AppSchedulers;

import app.tracking.AnalyticsReporter;

import app.platform.PlatformHelper;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.mediasource.base.RetryableSource;
import com.dordeno.mobile.platform.mediasource.impl.AppsFlyerSource;
import com.dordeno.mobile.platform.mediasource.impl.DeviceIdSource;
import com.dordeno.mobile.platform.mediasource.impl.FacebookAttribution;
import com.dordeno.mobile.platform.mediasource.impl.GpReferrerSource;
import com.dordeno.mobile.platform.mediasource.impl.LinkAttributionInitializer;
import com.dordeno.mobile.platform.mediasource.impl.MediaSourceAttribution;
import com.dordeno.mobile.platform.mediasource.impl.ReportingSource;
import com.dordeno.mobile.platform.mediasource.impl.TikTokSourceHandler;
import com.dordeno.mobile.platform.mediasource.impl.UacSourceProvider;
import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;
import com.dordeno.mobile.platform.mediasource.model.From;
import com.dordeno.mobile.platform.mediasource.version.VersionTracker;
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;

import app.report3.ReportClient;

import app.config.ConfigResult;

import io.reactivex.functions.Function;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.annotation.NonNull;
import org.json.JSONObject;

public class MediaSourceManager {
    /**
     * Created lazily by getInstance, which every static entry point goes through.
     */
    private static MediaSourceManager instance = null;
    /**
     * Static and shared across the process. doInit and startWorkers move it forward, and report
     * reads it to decide whether to send.
     */
    public static InitState state = InitState.unInit;

    /**
     * Listener given to doInit. It receives configs and results only while callbackEnabled is
     * true.
     */
    public AttributionListener callback;
    public MediaSourceStorage storage;
    /**
     * JSON last built by report. onNext and onError read it for logging and for the origin of the
     * result.
     */
    private JSONObject sourceJson = null;

    private boolean callbackEnabled = false;
    /**
     * Captured when the class loads, not when init runs.
     */
    private static final long startTime = System.currentTimeMillis();
    /**
     * Global switch read by startWorkers. When it is false, the workers never start and the state
     * stays inited.
     */
    public static boolean enabled = true;
    /**
     * Set by the first call to report and never cleared in this class, so later calls return at
     * once.
     */
    public static AtomicBoolean reporting = new AtomicBoolean(false);

    /**
     * Cached attribution. It starts as ORGANIC and is overwritten by getAttribution, handleResult
     * and setAttribution.
     */
    Attribution attribution = Attribution.ORGANIC;
    /**
     * Built in startWorkers. report calls onReport on it only after it has been set.
     */
    private ReportingSource sourceManager;

    /**
     * Both synchronized and the unInit check make repeated init calls do nothing. For example, a
     * second initAsync finds the state at initing or later and returns.
     */
    private synchronized void doInit(Context context, boolean enableCallback, AttributionListener callback) {
        if (MediaSourceManager.state != InitState.unInit) {
            return;
        }

        // The state is marked before the slow setup, so any caller that reaches the check next
        // sees initing and returns.
        MediaSourceManager.state = InitState.initing;
        this.callbackEnabled = enableCallback;
        this.storage = new MediaSourceStorage(context);

        AnalyticsReporter.setListener(callback);
        this.callback = callback;

        LinkAttributionInitializer.registerLinkListener();
        VersionTracker tracker = new VersionTracker(context);
        AnalyticsReporter.setVersionInfo(tracker.getInfo());

        boolean uploaded = this.storage.isUploaded();

        // If the tiktok flag was never written, it is seeded from uploaded, so an install that
        // already uploaded counts as reported.
        if (!this.storage.hasReported()) {
            this.storage.setTiktokReported(uploaded);
        }

        // Sleep stops startWorkers and report from acting in this run. Only inited lets the
        // workers start.
        if (uploaded) {
            MediaSourceManager.state = InitState.Sleep;
        } else {
            MediaSourceManager.state = InitState.inited;
        }

        // Runs on the init thread. Its own state check means workers start only when the branch
        // above chose inited.
        this.startWorkers(context);
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists; the inner
     * check stops two threads that both passed the outer check from each creating an instance.
     */
    public static MediaSourceManager getInstance() {
        if (instance == null) {
            synchronized (MediaSourceManager.class) {
                if (instance == null) {
                    instance = new MediaSourceManager();
                }
            }
        }
        return instance;
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * When MediaSourceAttribution is enabled, its value wins. Otherwise the stored value is used,
     * or ORGANIC if doInit has not yet created storage. Either way the result also overwrites the
     * cached field.
     */
    public Attribution getAttribution() {
        if (MediaSourceAttribution.isAttributionEnabled()) {
            attribution = MediaSourceAttribution.getAttribution();
        } else {
            if (storage == null) {
                attribution = Attribution.ORGANIC;
            } else {
                attribution = storage.getSavedAttribution();
            }
        }
        return attribution;
    }

    /**
     * Returns at once. The MediaSourceInit thread does the work, and because doInit locks the same
     * monitor, it waits until this method has returned.
     */
    synchronized void initAsync(Context context, boolean enableCallback, AttributionListener callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInit(context, enableCallback, callback);
            }
        }, "MediaSourceInit").start();
    }

    void report() {
        // getAndSet checks and claims in one atomic step, so two threads calling at the same time
        // cannot both pass.
        if (reporting.getAndSet(true)) return;

        // Only inited or Working send. Sleep means an earlier upload already succeeded.
        if (state != InitState.inited && state != InitState.Working) return;

        Log.d("XYMediaSource", "report");

        // Retries for the individual sources are triggered before the main upload.
        FacebookAttribution.INSTANCE.reportIfHandled();
        TikTokSourceHandler.INSTANCE.retryReport();
        GpReferrerSource.INSTANCE.retryReport();

        if (sourceManager != null) {
            sourceManager.onReport();
        }

        // The JSON is built on the single scheduler, and flatMap turns it into the network report
        // call.
        Observable.create((ObservableOnSubscribe<JSONObject>) emitter -> {
            sourceJson = ReportClient.buildReportJson(null, null);
            emitter.onNext(sourceJson);
        }).subscribeOn(AppSchedulers.single()).flatMap(new Function<JSONObject, ObservableSource<ReportSourceResponse>>() {
            @Override
            public ObservableSource<ReportSourceResponse> apply(@NonNull JSONObject jsonObject) throws Exception {
                return ReportClient.reportSource(jsonObject);
            }
        }).subscribe(new Observer<ReportSourceResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ReportSourceResponse reportSourceResponse) {
                Log.d("XYMediaSource", "onSuccess reportSourceResponse = " + new Gson().toJson(reportSourceResponse));
                // Marking the upload puts the next launch into Sleep. A failure while writing the
                // flag is swallowed, so the result is still reported below.
                try {
                    storage.markUploaded();
                } catch (Throwable ex) {
                }
                AnalyticsReporter.reportSourceResult(reportSourceResponse.success, "Main", sourceJson.toString(), null);

                // A deep link in the response becomes a Share result from SourceReport and goes
                // through handleResult like any other source.
                if (reportSourceResponse.data != null && reportSourceResponse.data.deepLinkResponse != null) {
                    AttributionResult result = new AttributionResult();
                    result.setAttribution(Attribution.Share);
                    result.setFrom(From.SourceReport);
                    result.setOrigin(sourceJson.toString());

                    result.setDeepLinkConfigVO(reportSourceResponse.data.deepLinkResponse);
                    MediaSourceManager.getInstance().handleResult(result);
                }
            }

            // Failures are only logged and reported. Since reporting stays true, this process does
            // not try again.
            @Override
            public void onError(Throwable e) {
                Log.e("XYMediaSource", "onError", e);
                AnalyticsReporter.reportSourceResult(false, "Main", sourceJson.toString(), e);
            }

            @Override
            public void onComplete() {
                Log.d("XYMediaSource", "onComplete");
            }
        });
    }

    /**
     * The config is dropped without notice when no listener was set or when callbacks were
     * disabled at init.
     */
    public void notifyConfig(ConfigResult result) {
        if (callback == null || !this.callbackEnabled) return;
        callback.onConfigReady(result);
    }

    /**
     * The first non-organic attribution wins. If the cache is ORGANIC, the stored value is
     * reloaded; if that is still ORGANIC, the incoming value is adopted and saved. A result that
     * differs from the kept one is reported as a conflict and dropped: for example, stored Share
     * plus incoming TikTok yields only a conflict event. Needs storage, so doInit must have run.
     */
    public void handleResult(AttributionResult result) {
        if (attribution == Attribution.ORGANIC) {
            attribution = storage.getSavedAttribution();
        }
        if (attribution == Attribution.ORGANIC) {
            setAttribution(result.getAttribution());
        }

        // Ignore update
        if (attribution != result.getAttribution()) {
            AnalyticsReporter.reportAttributionConflict(attribution, result.getAttribution());
            return;
        }

        // With MediaSourceAttribution enabled, the result may be saved above but is neither
        // reported nor passed to the callback.
        if (MediaSourceAttribution.isAttributionEnabled()) return;

        AnalyticsReporter.reportAttributionResult(result);
        if (callback == null || !this.callbackEnabled) return;
        callback.onAttributionResult(result);
    }

    /**
     * Updates both the cache and the stored integer, so the value survives a restart.
     */
    public void setAttribution(Attribution attribution) {
        this.attribution = attribution;
        storage.saveAttribution(attribution);
    }

    /**
     * Proceeds only from inited and switches to Working, so a second call does nothing.
     */
    public void startWorkers(Context context) {
        if (!enabled || state != InitState.inited) return;
        state = InitState.Working;
        PlatformHelper.init(context);
        MediaSourceAttribution.init(context.getApplicationContext(), callback);
        FacebookAttribution.INSTANCE.init(context);
        GpReferrerSource.init(context);

        this.sourceManager = new ReportingSource(context);

        List<RetryableSource> list = new ArrayList<>();
        list.add(new UacSourceProvider(context));
        list.add(new DeviceIdSource(context));
        list.add(new AppsFlyerSource(context));
        list.add(sourceManager);

        // Each source is given storage as its listener and then started, in the order of the list.
        for (RetryableSource source : list) {
            source.setListener(storage);
            source.start();
        }

        LinkAttributionInitializer.init(context);
        // The Firebase check runs last, after all sources have started.
        FirebaseChecker.init();
    }
}
