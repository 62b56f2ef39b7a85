package com.dordeno.mobile.component.push;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.platform.mcenter.model.PushClientResponse;
import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;

import io.reactivex.functions.Function;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pushbase.PushToken;

import pushclient.PushStorage;

import pushlog.Logger2;

import pushservice.PushApi;

class TokenReporter {

    /**
     * In-memory copy of the last request sent, set before the response arrives. It stops identical
     * repeat requests within this process.
     */
    static volatile String lastReportedToken = "";

    /**
     * The last params that produced at least one token. The status listener in PushManager reuses
     * them when a client's token arrives later.
     */
    static volatile PushParams pendingParams;

    /**
     * Reports all non-empty client tokens plus tags. The request is skipped when there are no
     * tokens or when it is identical to the last one sent or stored.
     */
    static void reportTokenAndTags(Context context, final PushParams params) {
        if (params == null) return;
        PushManager.getRegisteredTokens(context)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .map(new Function<List<PushToken>, JSONObject>() {
                    @Override
                    public JSONObject apply(List<PushToken> pushTokens) throws Exception {
                        JSONObject requestParam = new JSONObject();
                        JSONArray registerParam = new JSONArray();
                        if (pushTokens != null) {
                            for (PushToken pushToken : pushTokens) {
                                JSONObject ob = new JSONObject();
                                // Clients with no token, including the (0, null) placeholder from
                                // TokenFetcher, are left out of the request.
                                if (!TextUtils.isEmpty(pushToken.token)) {
                                    ob.put("registerType", pushToken.type);
                                    ob.put("registerId", pushToken.token);
                                    registerParam.put(ob);
                                }
                            }
                        }
                        if (registerParam.length() < 1) {
                            // With no tokens there is nothing to report. The next step turns this
                            // into an error and nothing is sent.
                            return null;
                        }
                        requestParam.put("registerParam", registerParam);
                        if (params.tags != null && params.tags.size() > 0) {
                            try {
                                // Removes a null tag from the caller's own set as well as from
                                // this request.
                                if (params.tags.contains(null)) {
                                    params.tags.remove(null);
                                }
                            } catch (Throwable ignored) {
                            }

                            JSONArray tags = new JSONArray();
                            for (String tag : params.tags) {
                                tags.put(tag);
                            }
                            requestParam.put("tags", tags);
                        }
                        //Good Token
                        TokenReporter.pendingParams = params;
                        return requestParam;
                    }
                })
                .flatMap(new Function<JSONObject, ObservableSource<PushClientResponse>>() {
                    @Override
                    public ObservableSource<PushClientResponse> apply(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            return Observable.error(new Throwable("No Report and Tags Data"));
                        }
                        IVivaSharedPref pref = PushStorage.pref();
                        String lastTime = pref.getString("last_push_token_and_tags", "");
                        String jsonStr = "";
                        try {
                            jsonStr = jsonObject.toString();
                            // The string compare covers both the last successful report
                            // (persisted) and the last attempt (in memory). Key order therefore
                            // has to stay stable for this to work.
                            if (jsonStr.equals(lastTime) || jsonStr.equals(lastReportedToken)) {
                                return Observable.error(new Throwable("had report same token and tag"));
                            }
                        } catch (Throwable ignored) {
                        }

                        lastReportedToken = jsonStr;
                        Logger2.info("reportToken:" + jsonStr);
                        return PushApi.report(jsonObject);
                    }
                })
                .subscribe(new Observer<PushClientResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(PushClientResponse pushClientResponse) {
                        // Persisted only when the server confirms. A failed report is retried on
                        // the next call in a new process, but not in this one.
                        if (pushClientResponse.success && pushClientResponse.data) {
                            IVivaSharedPref pref = PushStorage.pref();
                            pref.setString("last_push_token_and_tags", lastReportedToken);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Also reached for the deliberate skips above: no data, and same token and
                        // tags.
                        Logger2.error(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
