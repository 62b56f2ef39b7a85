/*
 * Carries the parameters of one payment request: client key, resource id, display text, amount,
 * type, channel, user, currency, country, a refresh flag and an extra Bundle. It is built through
 * Builder, which takes only the client key and resource id up front. As a Parcelable it can be
 * passed through a Parcel, and writeToParcel and the Parcel constructor must keep the same field
 * order. Builder never sets extra; it starts empty and callers fill it through getExtra.
 */
package com.dordeno.jallarix.vivaiap.payment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 支付参数
 */
public class PayParam implements Parcelable {

    private String clientKey;
    // 商品id
    private final String resId;
    private String title;
    private String description;
    private int amount;
    private String type;
    private String channel;
    private String userId;
    private String currency;
    private String country;
    // 是否刷新已购买完成商品
    private boolean refresh;

    /**
     * Created empty by the main constructor and replaced by the unparcelled bundle in the Parcel
     * constructor. getExtra returns this same instance, so values put into it are written out with
     * the rest.
     */
    private Bundle extra;

    public PayParam(String clientKey, String resId, String title, String description, int amount, String type,
                     String channel, String userId, String currency, String country,
                     boolean refresh) {
        this.clientKey = clientKey;
        this.resId = resId;
        this.title = title;
        this.description = description;
        this.amount = amount;
        this.type = type;
        this.channel = channel;
        this.userId = userId;
        this.currency = currency;
        this.country = country;
        this.refresh = refresh;
        this.extra = new Bundle();
    }


    public int getAmount() {
        return amount;
    }

    public String getChannel() {
        return channel;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public Bundle getExtra() {
        return extra;
    }

    public String getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Package-private, so only code in this payment package reads the refresh flag.
     */
    boolean isRefresh() {
        return refresh;
    }

    // region: parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in PayParam(Parcel). Adding, removing or
        // reordering a field on one side only shifts every later value.
        dest.writeString(this.clientKey);
        dest.writeString(this.resId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.amount);
        dest.writeString(this.type);
        dest.writeString(this.channel);
        dest.writeString(this.userId);
        dest.writeString(this.currency);
        dest.writeString(this.country);
        // Refresh is written as a byte, 1 for true and 0 for false, and is read back as true for
        // any non-zero byte.
        dest.writeByte(this.refresh ? (byte) 1 : (byte) 0);
        dest.writeBundle(this.extra);
    }

    protected PayParam(Parcel in) {
        this.clientKey = in.readString();
        this.resId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.amount = in.readInt();
        this.type = in.readString();
        this.channel = in.readString();
        this.userId = in.readString();
        this.currency = in.readString();
        this.country = in.readString();
        this.refresh = in.readByte() != 0;
        // The class loader lets the bundle unmarshal any custom Parcelable values stored in extra.
        this.extra = in.readBundle(getClass().getClassLoader());
    }

    /**
     * Required by the Parcelable contract so Android can rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PayParam> CREATOR = new Parcelable.Creator<PayParam>() {
        @Override
        public PayParam createFromParcel(Parcel source) {
            return new PayParam(source);
        }

        @Override
        public PayParam[] newArray(int size) {
            return new PayParam[size];
        }
    };

    // endregion

    public static class Builder {
        private String clientKey;
        private String resId;
        private String title;
        private String description;
        private int amount;
        private String type;
        private String channel;
        private String userId;
        private String currency;
        private String country;
        /**
         * Defaults to true, so built params ask for a refresh unless setRefresh(false) is called.
         * Amount defaults to 0 and the string fields to null.
         */
        private boolean refresh = true;

        public Builder(String clientKey, String resId) {
            this.clientKey = clientKey;
            this.resId = resId;
        }

        /**
         * Each call makes a new PayParam with a fresh empty extra Bundle, so one builder can
         * produce several independent params.
         */
        public PayParam build() {
            return new PayParam(this.clientKey, this.resId, this.title, this.description, this.amount, this.type,
                    this.channel, this.userId, this.currency, this.country, this.refresh);
        }

        public Builder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setRefresh(boolean refresh) {
            this.refresh = refresh;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

    }
}
