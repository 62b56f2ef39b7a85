/*
 * Sends one device report request to the server per process once a device id exists and the app is
 * in the foreground, guarded by regionState. The state moves from unRegionReport to
 * regionReporting when a request starts, then to regionReported on a successful response, or back
 * to unRegionReport on any failure so that a later call can try again. reportRegionIfReady is the
 * entry point: it filters on state and foreground, then moves the work onto
 * AppSchedulers.single(), where reportRegion checks the device id and sends.
 */
package app.device;

import io.reactivex.Single;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.device.api.DeviceApiProxy;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import app.schedule.AppSchedulers;

import io.reactivex.disposables.Disposable;

import log.Logger2;

public class DeviceReportManager {
    /**
     * volatile plus the second null check inside the lock keep double-checked locking from
     * creating two instances or publishing a half-built one.
     */
    private static volatile DeviceReportManager instance;

    static DeviceReportManager getInstance() {
        if (instance == null) {
            synchronized (DeviceReportManager.class) {
                if (instance == null) {
                    instance = new DeviceReportManager();
                }
            }
        }
        return instance;
    }

    private volatile RegionState regionState = RegionState.unRegionReport;

    public enum RegionState {
        unRegionReport, regionReporting, regionReported
    }

    private void reportRegion() {
        // Without a device id the state is left as it is, so the next call tries again.
        if (DeviceLoginManager.getInstance().getUserInfo() == null ||
                TextUtils.isEmpty(DeviceLoginManager.getInstance().getUserInfo().deviceId)) {
            Logger2.debug("DeviceReportManager", "deviceId is empty");
            return;
        }

        if (regionState != RegionState.unRegionReport) {
            return;
        }
        // Set before the request starts, so calls that arrive in the meantime return at the check
        // above.
        regionState = RegionState.regionReporting;

        // retry(1L) resubscribes once on error, so up to two attempts run before onError resets
        // the state.
        DeviceApiProxy.deviceReport()
                .retry(1L)
                .subscribeOn(AppSchedulers.single())
                .observeOn(AppSchedulers.single())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A null or unsuccessful response resets the state, just as an error does.
                        if (baseResponse != null && baseResponse.success) {
                            regionState = RegionState.regionReported;
                        } else {
                            regionState = RegionState.unRegionReport;
                        }
                        Logger2.debug("DeviceReportManager", "reportDeviceInfo Success = " + new Gson().toJson(baseResponse));
                    }

                    @Override
                    public void onError(Throwable e) {
                        regionState = RegionState.unRegionReport;
                        Logger2.error("DeviceReportManager", "reportDeviceInfo onError = " , e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void reportRegionIfReady() {
        if (regionState != RegionState.unRegionReport) {
            Logger2.debug("DeviceReportManager", "regionReported or regionReporting");
            return;
        }

        if (!ForegroundTracker.isForeground()) {
            Logger2.debug("DeviceReportManager", "is not foreground");
            return;
        }

        // The emitted value is ignored; the Single only moves reportRegion onto the scheduler.
        Single.just(true).subscribeOn(AppSchedulers.single()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Boolean response) {
                reportRegion();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
