/*
 * Gson-mapped body of a user-info call. The data object carries the account identity, profile
 * fields, product and platform ids, and a list of third-party account bindings. Each binding holds
 * its access and refresh tokens, account type and third-party id.
 */
package com.dordeno.mobile.platform.ucenter.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

@Keep
public class UserInfoResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        @SerializedName("uid")
        public long uid;
        @SerializedName("accountType")
        public int accountType;
        @SerializedName("accountId")
        public String accountId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatarUrl")
        public String avatarUrl;
        @SerializedName("productId")
        public long productId;
        @SerializedName("platformUserId")
        public long platformUserId;
        @SerializedName("address")
        public String address;
        @SerializedName("gender")
        public int gender;
        @SerializedName("unionId")
        public String unionId;
        /**
         * Filled from the thirdPartBindInfoList array and left null when that key is absent.
         */
        @SerializedName("thirdPartBindInfoList")
        public List<SnsBindResponse> mSnsBindResponseList;
    }

    @Keep
    public static class SnsBindResponse {
        @SerializedName("accessToken")
        public String accessToken;
        @SerializedName("accountType")
        public int accountType;
        @SerializedName("refreshToken")
        public String refreshToken;
        @SerializedName("thirdPartyId")
        public String snsId;
    }
}
