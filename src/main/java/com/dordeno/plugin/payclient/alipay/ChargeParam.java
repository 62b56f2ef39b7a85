/*
 * Request body for creating an Alipay charge. The constructor sets the fixed order fields and
 * copies optional keys from a Bundle. convertToJson then serializes everything with Gson under
 * each field's SerializedName key.
 */
package com.dordeno.plugin.payclient.alipay;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dordeno.plugin.net.model.PayCommonReq;

import java.util.Map;

public class ChargeParam extends PayCommonReq {
    @SerializedName("amount")
    public String amount;
    @SerializedName("channel")
    public String channel;
    @SerializedName("commodityId")
    public String goodsId;
    @SerializedName("country")
    public String country;
    @SerializedName("currency")
    public String currency;
    @SerializedName("userId")
    public String useId;
    @SerializedName("requestParam")
    public String requestParam;
    @SerializedName("flag")
    public String flag;
    @SerializedName("configId")
    public String configId;
    //优惠券
    @SerializedName("couponCode")
    public String couponCode;
    //商品名称
    @SerializedName("productName")
    public String productName;
    //商品描述
    @SerializedName("productDesc")
    public String productDesc;
    //支付业务扩展参数字段
    @SerializedName("extend")
    public String extend;
    // 是否是新人商品
    @SerializedName("isNewCommodity")
    public String isNew;

    /**
     * The amount arrives already as a string. The extra Bundle may be null, in which case only the
     * seven direct arguments are set.
     */
    public ChargeParam(String amount, String channel, String goodsId, String country, String currency, String useId, Bundle extra) {
        super();
        this.amount = amount;
        this.channel = channel;
        this.goodsId = goodsId;
        this.country = country;
        this.currency = currency;
        this.useId = useId;

        // With no Bundle, every optional field stays null, including isNew, which would otherwise
        // default to "false".
        if (extra==null) {
            return;
        }

        // Only a Map stored as a Serializable is encoded. For example {sku=x} becomes the string
        // {"sku":"x"}; any other type leaves requestParam null.
        if (extra.getSerializable("requestParam") instanceof Map) {
            requestParam = new Gson().toJson(extra.getSerializable("requestParam"));
        }
        this.flag = extra.getString("flag");
        this.configId = extra.getString("configId");
        this.couponCode = extra.getString("couponCode");
        this.productName = extra.getString("productName");
        this.productDesc = extra.getString("productDesc");
        this.extend = extra.getString("extend");
        // Read from the Bundle key payment_is_new but sent as isNewCommodity. When the key is
        // absent, the value is the string "false".
        this.isNew = extra.getString("payment_is_new", String.valueOf(false));
    }

    @Override
    public String convertToJson() {
        // A default Gson omits null fields and also writes fields inherited from PayCommonReq.
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "ChargeParam{" +
                "amount='" + amount + '\'' +
                ", channel='" + channel + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", country='" + country + '\'' +
                ", currency='" + currency + '\'' +
                ", useId='" + useId + '\'' +
                ", configId='" + configId + '\'' +
                ", requestParam='" + requestParam + '\'' +
                ", flag='" + flag + '\'' +
                ", couponCode='" + couponCode + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", extend='" + extend + '\'' +
                ", isNew='" + isNew + '\'' +
                '}';
    }
}
