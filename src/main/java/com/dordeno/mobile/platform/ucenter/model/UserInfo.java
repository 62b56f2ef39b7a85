/*
 * Client-side user profile with account ids, tokens, profile fields and a map of third-party
 * bindings. Its top-level fields have no SerializedName, so Gson uses the field names as JSON
 * keys.
 */
package com.dordeno.mobile.platform.ucenter.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

@Keep
public class UserInfo {
    /**
     * Boxed Long, so an unset uid is null rather than 0, unlike the primitive uid in the response
     * models.
     */
    public Long uid;
    public String accountToken;
    public String accountId;
    public int accountType;
    public String address;
    public String nickname;
    public String avatarUrl;
    public long productId;
    public long platformUserId;
    public int gender;
    public String unionId;
    public String token;
    public HashMap<String, SnsBindInfo> mSnsBindList;

    public UserInfo() {
        // Starts with an empty map so bindings can be put without a null check.
        mSnsBindList = new HashMap<>();
    }

    @Keep
    public static class SnsBindInfo {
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
