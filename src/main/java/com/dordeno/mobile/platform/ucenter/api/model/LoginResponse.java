/*
 * Gson-mapped body of a login call: the base response fields plus a data object with the zone,
 * session token, numeric user id and a state code.
 */
package com.dordeno.mobile.platform.ucenter.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class LoginResponse extends BaseResponse {
    /**
     * Gson leaves this null when the response carries no data object.
     */
    @SerializedName("data")
    public Data data;

    @Keep
    public class Data {
        // 注册
        public static final int STATE_REGISTER = 1;
        // 登录
        public static final int STATE_LOGIN = 1;

        @SerializedName("zone")
        public String zone;
        @SerializedName("token")
        public String token;
        @SerializedName("uid")
        public long uid;
        @SerializedName("state")
        public int state;
    }
}
