package com.dordeno.mobile.platform.support.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.JsonObject;

/**
 * The app configuration of support/appConfig/queryConfiguration: switches and numbers by name in
 * data.efficacyList.
 */
public class AppConfigResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public JsonObject efficacyList;
    }
}
