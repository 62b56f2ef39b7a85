/*
 * Maps the query reply's JSON to fields key by key through SerializedName: the envelope's success
 * flag, code and message, then the business id and the made file's id, type, URLs and title.
 */
package com.dordeno.mobile.platform.valmevik.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 云合成查询接口返回模型: the envelope (success, code, message) and, once made, the result file.
 */
@Keep
public class ValmeVikQueryResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    /**
     * Stays null when the reply has no data object, so check it before reading the result file.
     */
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        @SerializedName("businessId")
        public String businessId;
        @SerializedName("fileId")
        public String fileId;
        /**
         * A plain int, so it reads 0 when the key is absent.
         */
        @SerializedName("fileType")
        public int fileType;
        @SerializedName("fileUrl")
        public String fileUrl;
        @SerializedName("cartoonImageUrl")
        public String cartoonImageUrl;
        @SerializedName("coverImageUrl")
        public String coverImageUrl;
        @SerializedName("title")
        public String title;
    }
}
