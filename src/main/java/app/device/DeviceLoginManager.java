/*
 * Registers this device with the backend and keeps the returned identity in memory and in a
 * DeviceInfoStore, reporting each step through DeviceEventReporter. init must run first, because
 * updateCollectPrivacy returns early until it has. updateCollectPrivacy is the main entry: off the
 * main thread it builds a request, reports the install, and asks needLogin whether the stored
 * identity is missing or stale. If it is, login registers the device; if not, and privacy
 * collection has just been allowed, updateDeviceInfo sends the privacy identifiers. Volatile flags
 * keep one login and one update in flight at a time, and the store's privacy-collected flag stops
 * repeated updates.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.dordeno.mobile.platform.device.api.DeviceApiProxy;
import com.dordeno.mobile.platform.device.api.model.DeviceResponse;
import com.dordeno.mobile.platform.device.model.DeviceConfig;
import com.dordeno.mobile.platform.device.model.DeviceRequest;
import com.dordeno.mobile.platform.device.model.DeviceUserInfo;
import com.dordeno.mobile.platform.device.model.ReportRequest;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.ta.utdid2.device.UTDevice;

import deviceinfo.AlbumNameProvider;
import deviceinfo.DeviceIdentifiers;

import http.AppHttp;

import identifier.OaidProvider;
import identifier.UuidProvider;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;

import app.schedule.AppSchedulers;

import store.DeviceInfoStore;

import log.Logger2;
import util.ParamChecker;

/**
 * A process-wide singleton obtained through getInstance; the config and flags below are shared by
 * every caller and every background callback.
 */
public class DeviceLoginManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile DeviceLoginManager instance;

    private DeviceConfig config;
    /**
     * An in-memory copy of the registered identity, filled lazily from the store by getUserInfo
     * and replaced after a successful registration; volatile because it is written on io threads
     * and read elsewhere.
     */
    private volatile DeviceUserInfo userInfo;

    /**
     * Set under the monitor in login and cleared in both the success and error callbacks, so a
     * second login call during a request is dropped rather than queued.
     */
    private volatile boolean isLoggingIn = false;
    /**
     * Plays the same role for updateDeviceInfo; it is also cleared on the early return taken when
     * no identifier is available.
     */
    private volatile boolean isUpdatingDeviceInfo = false;
    /**
     * Becomes true only in init; updateCollectPrivacy refuses to run before that.
     */
    private volatile boolean isInited = false;
    /**
     * Lets callback state 1 be sent at most once, after the first completed check that finds no
     * registration is needed.
     */
    private volatile boolean hasCheckedOnce = false;

    private final DeviceInfoStore infoStore = new DeviceInfoStore();

    private DeviceLoginManager() {
    }

    /**
     * Privacy identifiers are added only when the config allows collection; the uuid, the two
     * third-party ids, the country code and the JSON device info are always set.
     */
    private DeviceRequest buildDeviceRequest() {
        DeviceRequest request = new DeviceRequest();
        if (config != null && config.isAllowCollectPrivacy) {
            OaidProvider.init(AppHttp.getContext());
            request.setOaid(OaidProvider.getOaid());
            request.setDeviceId(DeviceIdentifiers.getDeviceId());
            request.setIdfaId(DeviceIdentifiers.getIdfaId());
        }
        request.setUuid(getUuid());
        Context context = AppHttp.getContext();
        // Each third-party id lookup is wrapped separately, so a missing or failing library leaves
        // only that field unset and the rest of the request is still built.
        try {
            request.setUtdid(UTDevice.getUtdid(context));
        } catch (Throwable ignored) {
        }
        try {
            request.setAppsflyerId(AppsFlyerLib.getInstance().getAppsFlyerUID(context));
        } catch (Throwable ignored) {
        }
        request.setCountryCode(config.countryCode);
        request.setDeviceInfo(new Gson().toJson(DeviceIdentifiers.getDeviceInfo()));
        return request;
    }

    /**
     * Lazily creates the singleton with double-checked locking on the class object.
     */
    static DeviceLoginManager getInstance() {
        if (instance == null) {
            synchronized (DeviceLoginManager.class) {
                if (instance == null) {
                    instance = new DeviceLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a report only when privacy collection is allowed and the store says a report is due;
     * the first check that fails ends the method with a debug log.
     */
    private void reportDeviceInfo() {
        if (config == null || !config.isAllowCollectPrivacy) {
            Logger2.debug("DeviceLogin:", "not AllowCollectPrivacy");
            return;
        }
        if (infoStore == null || !infoStore.needReportEvent()) {
            Logger2.debug("DeviceLogin:", "not needReportEvent");
            return;
        }

        // The union-info event is sent before the network report, whatever the report's outcome.
        DeviceEventReporter.reportUnionInfo();

        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setDeviceInfo(new Gson().toJson(DeviceIdentifiers.getDeviceInfo()));
        reportRequest.setAlbumName(AlbumNameProvider.getAlbumName(AppHttp.getContext()));
        // Fire-and-forget: the request runs and is observed on the io scheduler, and its result is
        // only logged.
        DeviceApiProxy.report(reportRequest)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        Logger2.debug("DeviceLogin:", "reportDeviceInfo Success = " + new Gson().toJson(reportRequest));
                        Logger2.debug("DeviceLogin:", "reportDeviceInfo Success = " + new Gson().toJson(baseResponse));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("DeviceLogin:", "reportDeviceInfo onError = " + new Gson().toJson(reportRequest));
                        Logger2.errorWithThrowable("DeviceLogin:", "reportDeviceInfo onError = ", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Moves reportDeviceInfo off the calling thread by emitting one value that is observed on the
     * io scheduler.
     */
    public void reportDeviceInfoAsync() {
        Single.just(true)
                .observeOn(AppSchedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        reportDeviceInfo();
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 注册接口
     * 首次安装时需要注册设备
     */
    void login(final String reason, final DeviceRequest request) {
        // The check-and-set runs under the instance monitor so two racing callers cannot both see
        // false and both register.
        synchronized (this) {
            if (isLoggingIn) {
                Logger2.debug("DemoHttpCore", "DeviceLogin: isWorking");
                return;
            }
            isLoggingIn = true;
        }
        // The flag is captured before the request so the stored privacy state and the reported
        // events match what was sent, even if updateCollectPrivacy changes the config meanwhile.
        final boolean allowCollect = config.isAllowCollectPrivacy;
        // retry(1) resubscribes once on error, so a failing call is attempted twice before onError
        // is reached.
        DeviceApiProxy.register(request)
                .retry(1L)
                .observeOn(AppSchedulers.io())
                .map(new Function<DeviceResponse, DeviceUserInfo>() {
                    @Override
                    public DeviceUserInfo apply(DeviceResponse response) throws Exception {
                        // A server-side failure is turned into an exception so it goes to onError
                        // and no partial identity is stored.
                        if (!response.success) {
                            throw new Exception("Device Login Failed " + "errorCode=" + response.code + ",msg=" + response.message);
                        }
                        DeviceUserInfo result = new DeviceUserInfo();
                        result.deviceId = response.dataObj.duidDigest;
                        result.duid = response.dataObj.duid;
                        result.zoneCode = config.zoneCode;
                        result.lastRequestTime = System.currentTimeMillis();
                        result.deviceModel = DeviceUserInfo.getDeviceModel();
                        result.matchType = response.dataObj.matchType;
                        result.registerDuration = response.dataObj.registerDuration;

                        // The memory copy, the request that was sent, the new identity and the
                        // privacy flag are all saved before the result moves on, so a later
                        // needLogin sees the fresh identity.
                        userInfo = result;
                        infoStore.saveDeviceRequest(request);
                        infoStore.saveDeviceUserInfo(result);
                        infoStore.setPrivacyCollected(allowCollect);
                        Logger2.debug("DeviceLogin:", "deviceLogin Success = " + new Gson().toJson(response));
                        Logger2.debug("DeviceLogin:", "deviceLogin Success = " + new Gson().toJson(result));
                        Logger2.debug("DeviceLogin:", "deviceLogin Success = " + new Gson().toJson(request));

                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DeviceUserInfo deviceUserInfo) {
                        // Reads the field rather than the emitted value; -1 is reported when no
                        // identity is present.
                        int matchType = userInfo != null ? userInfo.matchType : -1;
                        DeviceEventReporter.reportRegister(request, allowCollect, matchType, reason, null);
                        isLoggingIn = false;
                        // State 2 is sent only after a successful registration; a failed one
                        // clears the busy flag and notifies nobody.
                        if (config.callback != null) {
                            config.callback.onStateChanged(2);
                        }
                        // Region reporting is attempted only once a registration has succeeded.
                        DeviceReportManager.getInstance().reportRegionIfReady();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are reported with match type -1 and the throwable, so both
                        // outcomes reach the same event.
                        DeviceEventReporter.reportRegister(request, allowCollect, -1, reason, e);
                        Logger2.errorWithThrowable("DeviceLogin:", "deviceLogin onError = ", e);
                        isLoggingIn = false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 注册流程入口
     * 注册前会检查是否需要重复注册，如果不需要则更新权限信息
     */
    void updateCollectPrivacy(final boolean allowCollectPrivacy) {
        // Calls made before init are dropped, not deferred, so the caller must repeat them after
        // init.
        if (!isInited) {
            Logger2.debug("DemoHttpCore", "DeviceLogin:not inited");
            return;
        }

        // The new permission is written into the shared config before the background work, so
        // buildDeviceRequest and login read the updated value.
        if (config != null) {
            config.isAllowCollectPrivacy = allowCollectPrivacy;
        }

        Single.just(true)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.io())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean success) throws Exception {
                        // The request is built once and used both for the install event and, when
                        // needed, for registration.
                        DeviceRequest request = buildDeviceRequest();
                        // A failing install report is recorded as its own event and never stops
                        // the login check.
                        try {
                            DeviceEventReporter.reportInstall(request);
                        } catch (Throwable throwable) {
                            DeviceEventReporter.reportInstallError(throwable);
                        }
                        // Three outcomes follow: register when needLogin is true, else, if
                        // collection is newly allowed and not yet recorded, either mark it
                        // collected or send an update, else do nothing.
                        boolean needLogin = needLogin(config.zoneCode);
                        if (needLogin) {
                            login("deviceRegister", request);
                        } else if (!infoStore.isPrivacyCollected() && allowCollectPrivacy) {
                            // When the saved request already holds at least one of device id, oaid
                            // or idfa, those values were sent at registration, so only the flag is
                            // set; only when all three are empty is an update request needed.
                            DeviceRequest storeRequest = infoStore.getDeviceRequest();
                            if (!(TextUtils.isEmpty(storeRequest.getDeviceId())
                                    && TextUtils.isEmpty(storeRequest.getOaid())
                                    && TextUtils.isEmpty(storeRequest.getIdfaId()))) {
                                infoStore.setPrivacyCollected(true);
                            } else {
                                // 先注册，后更新 设备信息
                                updateDeviceInfo("deviceRegister");
                            }
                        }
                        // The result tells the observer whether a registration was started, which
                        // decides whether state 1 is sent.
                        return needLogin;
                    }
                })
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        // On the first check, state 1 is sent only when no registration was
                        // needed; later calls change only the flag.
                        if (!hasCheckedOnce) {
                            if (!response && config.callback != null) {
                                config.callback.onStateChanged(1);
                            }
                        }
                        hasCheckedOnce = true;
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 更新设备信息，主要是上报oaid等字段，一般用户打开权限时，会触发此方法
     */
    void updateDeviceInfo(final String reason) {
        // Returns at once when an update is running or privacy data was already recorded, so the
        // update is sent at most once until that flag is cleared.
        synchronized (this) {
            if (isUpdatingDeviceInfo || infoStore.isPrivacyCollected()) {
                return;
            }

            isUpdatingDeviceInfo = true;
        }

        // The identity is read before the request and returned unchanged; the update sends only
        // identifiers and never changes the registration.
        final DeviceUserInfo result = getUserInfo();
        final DeviceRequest updateRequest = new DeviceRequest();
        OaidProvider.init(AppHttp.getContext());
        updateRequest.setOaid(OaidProvider.getOaid());
        updateRequest.setDeviceId(DeviceIdentifiers.getDeviceId());
        updateRequest.setIdfaId(DeviceIdentifiers.getIdfaId());

        // When all three identifiers are empty there is nothing to send, so privacy is marked
        // collected anyway and an update event with code -888 is reported instead of a request.
        if (TextUtils.isEmpty(updateRequest.getOaid())
                && TextUtils.isEmpty(updateRequest.getDeviceId())
                && TextUtils.isEmpty(updateRequest.getIdfaId())) {
            Logger2.debug("DeviceLogin:", "deviceInfoUpdate params null = ");
            isUpdatingDeviceInfo = false;
            infoStore.setPrivacyCollected(true);
            DeviceEventReporter.reportUpdate(updateRequest, -888, reason, null);
            return;
        }

        // The request is attempted twice at most because of retry(1), and the result is observed
        // on the io scheduler.
        DeviceApiProxy.updateDeviceInfo(updateRequest)
                .retry(1L)
                .observeOn(AppSchedulers.io())
                .map(new Function<DeviceResponse, DeviceUserInfo>() {
                    @Override
                    public DeviceUserInfo apply(DeviceResponse response) throws Exception {
                        // Every server response is reported with its code before success is
                        // checked, so failed responses are recorded too.
                        DeviceEventReporter.reportUpdate(updateRequest, response.code, reason, null);
                        if (!response.success) {
                            throw new Exception("deviceInfoUpdate " + "errorCode=" + response.code + ",msg=" + response.message);
                        }

                        // The new identifiers are merged into the saved registration request,
                        // which keeps its uuid and other fields, so the next updateCollectPrivacy
                        // finds them in the store.
                        DeviceRequest cacheRequest = infoStore.getDeviceRequest();
                        cacheRequest.setOaid(updateRequest.getOaid());
                        cacheRequest.setDeviceId(updateRequest.getDeviceId());
                        cacheRequest.setIdfaId(updateRequest.getIdfaId());
                        infoStore.saveDeviceRequest(cacheRequest);
                        infoStore.setPrivacyCollected(true);

                        Logger2.debug("DeviceLogin:", "allowCollectPrivacy deviceInfoUpdate Request Success = " + new Gson().toJson(cacheRequest));
                        Logger2.debug("DeviceLogin:", "allowCollectPrivacy deviceInfoUpdate Result Success = " + new Gson().toJson(result));
                        return result;
                    }
                })
                .observeOn(AppSchedulers.io())
                .subscribe(new Observer<DeviceUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceUserInfo user) {
                        isUpdatingDeviceInfo = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The busy flag is cleared before logging so a later call can retry; the
                        // privacy flag stays false, which allows that retry.
                        isUpdatingDeviceInfo = false;
                        String error = new Gson().toJson(updateRequest);
                        // Code -999 marks a failure after the retries, unlike the per-response
                        // codes reported in the map step.
                        DeviceEventReporter.reportUpdate(updateRequest, -999, reason, null);
                        Logger2.error("DeviceLogin:", "allowCollectPrivacy deviceInfoUpdate Request onError = " + error);
                        Logger2.errorWithThrowable("DeviceLogin:", "allowCollectPrivacy deviceInfoUpdate Result onError = ", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    DeviceConfig getConfig() {
        return config;
    }

    /**
     * Loads from the store only while the memory copy is null; the first non-null result is then
     * reused on later calls.
     */
    DeviceUserInfo getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        }
        userInfo = infoStore.getDeviceUserInfo();
        return userInfo;
    }

    /**
     * A uuid saved with an earlier request is preferred, so the value sent stays the same across
     * launches once a request has been stored.
     */
    public String getUuid() {
        final DeviceRequest cacheRequest = infoStore.getDeviceRequest();
        if (cacheRequest != null && !TextUtils.isEmpty(cacheRequest.getUuid())) {
            return cacheRequest.getUuid();
        }
        return UuidProvider.getUuid(AppHttp.getContext());
    }

    /**
     * 注册时的数据和配置
     */
    void init(DeviceConfig config) {
        // The config, its zone code and its callback are required, since later code reads
        // config.zoneCode and config.callback without null checks.
        ParamChecker.checkNotNull(config);
        ParamChecker.checkNotNull(config.zoneCode);
        ParamChecker.checkNotNull(config.callback);
        DeviceEventReporter.setCallback(config);
        this.config = config;
        isInited = true;

        // 初始化时，将用户信息放入内存中
        Single.just(true)
                .observeOn(AppSchedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    // Warms the memory copy on an io thread so the first needLogin does not read
                    // the store on the caller's thread.
                    @Override
                    public void onSuccess(Boolean response) {
                        getUserInfo();
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Returns false until init has supplied a config.
     */
    boolean isHonorMode() {
        if (config != null) {
            return config.isHonorMode;
        }
        return false;
    }

    /**
     * 是否需要重新注册
     */
    boolean needLogin(String currentZone) {
        // Checks run in order, and the first match reports its reason and returns true: no
        // identity or an empty device id, then a model change, then a zone change.
        final DeviceUserInfo device = getUserInfo();
        if (device == null
                || TextUtils.isEmpty(device.deviceId)) {
            DeviceEventReporter.reportCheckReason(true, "DeviceUserInfo is null,Need Login");
            return true;
        }

        // The model is compared only when the current model is known; a stored model that is empty
        // or different from a non-empty current one forces registration.
        if (!TextUtils.isEmpty(DeviceUserInfo.getDeviceModel())) {
            if (TextUtils.isEmpty(device.deviceModel)
                    || !device.deviceModel.equals(DeviceUserInfo.getDeviceModel())) {
                DeviceEventReporter.reportCheckReason(true, "ModelChange");
                DeviceEventReporter.reportModelChange(device.deviceModel, DeviceUserInfo.getDeviceModel());
                return true;
            }
        }

        // For example, a stored zone "A" checked against current zone "B" returns true with reason
        // SwitchZone, and an empty stored zone always does.
        boolean needLogin = TextUtils.isEmpty(device.zoneCode)
                || !device.zoneCode.equals(currentZone);
        if (needLogin) {
            DeviceEventReporter.reportCheckReason(true, "SwitchZone");
            return true;
        }

        Logger2.debug("DemoHttpCore", "DeviceLogin: device.zone = " + device.zoneCode
                + ",currentZone = " + currentZone
        );
        return false;
    }
}
