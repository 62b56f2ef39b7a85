/*
 * Gson model for a short-link response: the BaseResponse fields plus a data object with the link's
 * id, state, long and short URLs, timestamps, operator, a count string and a tpl block of three
 * rate-limit header values. @Keep and @SerializedName keep the JSON names bound to these fields
 * after shrinking.
 */
package com.dordeno.mobile.platform.link.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class ShortLinkResponse extends BaseResponse {

    /**
     * id : 0
     * state : 0
     * longUrl : url
     * createTime : 0
     * operator : string
     * modifyTime : 0
     * shortUrl : string
     * count : string
     * tpl : {"X-Rate-Limit-Limit":"string","X-Rate-Limit-Remaining":"string","X-Rate-Limit-Reset":"string"}
     */

    @SerializedName("data")
    public ShortLinkResponse.Data data;

    @Keep
    public static class Data {
        @SerializedName("id")
        public long id;
        @SerializedName("state")
        public int state;
        @SerializedName("longUrl")
        public String longUrl;
        @SerializedName("createTime")
        public long createTime;
        @SerializedName("operator")
        public String operator;
        @SerializedName("modifyTime")
        public long modifyTime;
        @SerializedName("shortUrl")
        public String shortUrl;
        /**
         * Mapped as a String, so a numeric count in the JSON must be read as text.
         */
        @SerializedName("count")
        public String count;
        @SerializedName("tpl")
        public Tpl tpl;
    }

    /**
     * Package-private, so code outside this package cannot name this type, even though the public
     * tpl field holds it.
     */
    @Keep
    static class Tpl {
        /**
         * X-Rate-Limit-Limit : string
         * X-Rate-Limit-Remaining : string
         * X-Rate-Limit-Reset : string
         */

        @SerializedName("X-Rate-Limit-Limit")
        public String limit;
        @SerializedName("X-Rate-Limit-Remaining")
        public String remaining;
        @SerializedName("X-Rate-Limit-Reset")
        public String reset;
    }
}
