/*
 * Starts link-based attribution. It waits for both an advertising id and a platform device id,
 * passes them to the QuLinkApp link lookup, and on a successful LinkInfo hands MediaSourceManager
 * an AttributionResult marked qulink and Change, with a DeepLinkConfigVO built from the link. Each
 * id is polled after a 100 ms delay and retried up to 50 times, falling back to an empty string.
 * init subscribes to this on the io scheduler and then starts QuLinkApp. registerLinkListener
 * separately forwards link events to MediaSourceManager's callback whenever one is set.
 */
package com.dordeno.mobile.platform.mediasource.impl;

import io.reactivex.Observable;
import io.reactivex.Observer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.mediasource.MediaSourceManager;

import app.schedule.AppSchedulers;

import app.device.AdvertisingIdHelper;
import app.platform.PlatformHelper;
import common.VcmIdCodec;

import com.dordeno.mediasource.link.LinkCallback;
import com.dordeno.mediasource.link.LinkEventListener;
import com.dordeno.mediasource.link.LinkInfo;
import com.dordeno.mediasource.link.QuLinkApp;
import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;
import com.dordeno.mobile.platform.mediasource.model.From;
import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LinkAttributionInitializer {


    /**
     * Returning null from map makes RxJava 2 raise a NullPointerException, and that is how an
     * empty id triggers retry. Each resubscription waits another 100 ms, so up to 51 attempts take
     * about 5.1 s before onErrorReturn yields "". For example, an id that first appears on the
     * third attempt is emitted after about 300 ms.
     */
    static Observable<String> getChannel(Context context) {
        return Observable.just(true)
                .delay(100, TimeUnit.MILLISECONDS)
                .map(new Function<Boolean, String>() {
                    @Override
                    public String apply(Boolean o) {
                        String channel = AdvertisingIdHelper.getId(context.getApplicationContext());
                        if (TextUtils.isEmpty(channel)){
                            return null;
                        }
                        return channel;
                    }
                }).retry(50)
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        return "";
                    }
                });
    }

    /**
     * Same polling scheme as getChannel, reading PlatformHelper.getDeviceId() instead: 100 ms per
     * attempt, up to 51 attempts, then "".
     */
    static Observable<String> getDeviceId() {
        return Observable.just(true)
                .delay(100, TimeUnit.MILLISECONDS)
                .map(new Function<Boolean, String>() {
                    @Override
                    public String apply(Boolean o) {
                        String deviceId = PlatformHelper.getDeviceId();
                        if (TextUtils.isEmpty(deviceId)){
                            return null;
                        }

                        return deviceId;
                    }
                }).retry(50)
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        return "";
                    }
                });
    }

    /**
     * zip waits for one value from each source, so the link request starts only after both ids
     * resolve or fall back to "". Because each source emits once, zip then completes.
     */
    public static void init(Context context){
        // The second combiner argument receives the getDeviceId() value.
        Observable<Boolean> checkObservable = Observable.zip(getChannel(context.getApplicationContext()),
                getDeviceId(),
                new BiFunction<String, String, Boolean>() {
                    @Override
                    public Boolean apply(String channel, String deviceId) {
                        // The ids passed in may be empty strings. The Boolean the combiner returns
                        // only signals that the request was issued, not how it turned out.
                        QuLinkApp.Companion.getLazyInstance().requestLinkInfo(channel, deviceId, new LinkCallback() {
                            @Override
                            public void onResult(boolean isSuccess, final LinkInfo linkInfo) {
                                // A failed lookup or a null LinkInfo delivers nothing to
                                // MediaSourceManager.
                                if (isSuccess && linkInfo != null){
                                    AttributionResult result = new AttributionResult();
                                    result.setFrom(From.qulink);
                                    result.setAttribution(Attribution.Change);

                                    DeepLinkConfigVO deepLinkConfigVO = new DeepLinkConfigVO();
                                    // The raw vcmId is encoded through VcmIdCodec before it is
                                    // stored. MediaSourceAttribution encodes its own vcmId the
                                    // same way.
                                    deepLinkConfigVO.vcmId = VcmIdCodec.instance.encode(linkInfo.getVcmId());
                                    deepLinkConfigVO.todocode = linkInfo.getTodoCode();
                                    deepLinkConfigVO.todocontent = linkInfo.getTodoContent();
                                    deepLinkConfigVO.extra = linkInfo.getExtraStr();
                                    result.setDeepLinkConfigVO(deepLinkConfigVO);

                                    MediaSourceManager.getInstance().handleResult(result);
                                }
                            }
                        });
                        return Boolean.TRUE;
                    }
                });

        // The emitted Boolean is ignored, and errors are only printed.
        checkObservable.subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // start runs right after subscribing, without waiting for the delayed id polling to
        // finish.
        QuLinkApp.Companion.getLazyInstance().start(context);
    }

    public static void registerLinkListener() {
        QuLinkApp.Companion.getLazyInstance().setEventListener(new LinkEventListener() {
            @Override
            public void onEvent(@NonNull String eventId, @NonNull HashMap<String, String> paramMap) {
                // Events arriving while MediaSourceManager has no callback are dropped.
                if (MediaSourceManager.getInstance().callback == null) {
                    return;
                }

                MediaSourceManager.getInstance().callback.onEvent(eventId, paramMap);
            }
        });
    }


}
