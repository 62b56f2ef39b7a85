/*
 * Posts a ChargeParam through the shared ApiRequestClient and decodes the returned JSON element
 * into an AliChargeResult with Gson, exposed as a Single for the caller to subscribe to.
 */
package com.dordeno.plugin.payclient.alipay;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import payapi.ApiRequestClient;

class AliPayProxy {

    static Single<AliChargeResult> createCharge(ChargeParam param) {
        return ApiRequestClient.getInstance()
                .request(param)
                .map(new Function<JsonElement, AliChargeResult>() {
                    @Override
                    public AliChargeResult apply(JsonElement jsonElement) throws Exception {
                        // A fresh Gson per response keeps this static method free of shared state.
                        Gson gson = new Gson();
                        AliChargeResult response = gson.fromJson(jsonElement, AliChargeResult.class);
                        return response;
                    }
                });
    }
}
