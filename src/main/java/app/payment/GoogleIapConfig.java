/*
 * A mutable holder the caller fills before the pay client starts. Only the context is fixed, in
 * the constructor, and every other part stays null until its setter runs. The nested classes group
 * the settings, and each setter stores the reference it is given, so later changes to a passed
 * list show through the getters. Nothing here checks that the parts agree with one another.
 */
package app.payment;

import android.content.Context;

import com.dordeno.plugin.payclient.google.GooglePaymentMgr;

import java.util.List;

/**
 * What the Google pay client is started with: the context, the goods it sells, the user and device
 * it sells for, and the store's key. Parts not set are null.
 */
public class GoogleIapConfig {
    private final Context context;
    private GoodsConfig goodsConfig;
    private SkuConfig skuConfig;
    private UserInfo userInfo;
    private DeviceInfo deviceInfo;
    private GooglePlayConfig googlePlayConfig;
    /**
     * token and vivaUserToken are separate fields; setting one leaves the other unchanged.
     */
    private String token;
    private String vivaUserToken;
    /**
     * Boxed Long, so an unset id reads as null rather than zero; callers that unbox it must check
     * first.
     */
    private Long userId;
    private Long puid;

    public GoogleIapConfig(Context context) {
        this.context = context;
    }

    /**
     * Returns the context exactly as passed, which is an Activity context if that is what the
     * caller gave.
     */
    public Context getContext() { return context; }

    public GoodsConfig getGoodsConfig() { return goodsConfig; }

    public void setGoodsConfig(GoodsConfig goodsConfig) { this.goodsConfig = goodsConfig; }

    public SkuConfig getSkuConfig() { return skuConfig; }

    public void setSkuConfig(SkuConfig skuConfig) { this.skuConfig = skuConfig; }

    public UserInfo getUserInfo() { return userInfo; }

    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    /**
     * getDeviceInfo and getExtAccountInfoProvider return the same object, so a change made through
     * one is seen through the other.
     */
    public DeviceInfo getDeviceInfo() { return deviceInfo; }

    /** The same account facts under the name the consume path reads. */
    public DeviceInfo getExtAccountInfoProvider() { return deviceInfo; }

    public void setDeviceInfo(DeviceInfo deviceInfo) { this.deviceInfo = deviceInfo; }

    public GooglePlayConfig getGooglePlayConfig() { return googlePlayConfig; }

    public void setGooglePlayConfig(GooglePlayConfig googlePlayConfig) { this.googlePlayConfig = googlePlayConfig; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getVivaUserToken() { return vivaUserToken; }

    public void setVivaUserToken(String vivaUserToken) { this.vivaUserToken = vivaUserToken; }

    public Long getUserId() { return userId; }

    public void setUserId(Long userId) { this.userId = userId; }

    public Long getPuid() { return puid; }

    public void setPuid(Long puid) { this.puid = puid; }

    /** The store goods ids by kind, and who hears the billing connection. */
    public static class GoodsConfig {
        /**
         * Each id list is null until set, and the kinds are never merged here, so a goods id must
         * be placed in every list the caller wants it in.
         */
        private List<String> subGoodsIds;
        private List<String> consumeGoodsIds;
        private List<String> unConsumeGoodsIds;
        private List<String> inappGoodsIds;
        private List<String> extraInappGoodsIds;
        /**
         * Held only for the caller to read back; this class never calls it.
         */
        private GooglePaymentMgr.ConnectionListener listener;
        /**
         * A primitive, so it reads false until setDisabled(true) is called.
         */
        private boolean disabled;

        public List<String> getSubGoodsIds() { return subGoodsIds; }

        public void setSubGoodsIds(List<String> ids) { this.subGoodsIds = ids; }

        public List<String> getConsumeGoodsIds() { return consumeGoodsIds; }

        public void setConsumeGoodsIds(List<String> ids) { this.consumeGoodsIds = ids; }

        public List<String> getUnConsumeGoodsIds() { return unConsumeGoodsIds; }

        public void setUnConsumeGoodsIds(List<String> ids) { this.unConsumeGoodsIds = ids; }

        public List<String> getInappGoodsIds() { return inappGoodsIds; }

        public void setInappGoodsIds(List<String> ids) { this.inappGoodsIds = ids; }

        public List<String> getExtraInappGoodsIds() { return extraInappGoodsIds; }

        public void setExtraInappGoodsIds(List<String> ids) { this.extraInappGoodsIds = ids; }

        public GooglePaymentMgr.ConnectionListener getListener() { return listener; }

        /**
         * Replacing the listener only changes what getListener returns; nothing is registered or
         * unregistered here.
         */
        public void setListener(GooglePaymentMgr.ConnectionListener listener) { this.listener = listener; }

        public boolean isDisabled() { return disabled; }

        public void setDisabled(boolean disabled) { this.disabled = disabled; }
    }

    /** The skus the pay handler knows: one-time and subscription. */
    public static class SkuConfig {
        /**
         * Kept apart from GoodsConfig's lists; filling one set of ids does not fill the other.
         */
        private List<String> inAppSkus;
        private List<String> subscriptionSkus;

        public List<String> getInAppSkus() { return inAppSkus; }

        public void setInAppSkus(List<String> skus) { this.inAppSkus = skus; }

        public List<String> getSubscriptionSkus() { return subscriptionSkus; }

        public void setSubscriptionSkus(List<String> skus) { this.subscriptionSkus = skus; }
    }

    /** The user a payment is made for. */
    public static class UserInfo {
        /**
         * UserInfo and DeviceInfo each keep their own countryCode, and the two are never synced
         * here.
         */
        private String countryCode;
        private String duid;
        private String afid;

        public String getCountryCode() { return countryCode; }

        public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

        public String getDuid() { return duid; }

        public void setDuid(String duid) { this.duid = duid; }

        public String getAfid() { return afid; }

        public void setAfid(String afid) { this.afid = afid; }
    }

    /** Attribution and analytics ids of this install, and its country. */
    public static class DeviceInfo {
        /**
         * Each id is a plain string and may be null; no defaults are filled in.
         */
        private String appsflyerId;
        private String firebaseId;
        private String countryCode;

        public String getAppsflyerId() { return appsflyerId; }

        public void setAppsflyerId(String appsflyerId) { this.appsflyerId = appsflyerId; }

        public String getFirebaseId() { return firebaseId; }

        public void setFirebaseId(String firebaseId) { this.firebaseId = firebaseId; }

        public String getCountryCode() { return countryCode; }

        public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    }

    /** The store's public key and which of its goods are consumed after purchase. */
    public static class GooglePlayConfig {
        private String publicKey;
        /**
         * Separate from GoodsConfig.consumeGoodsIds; nothing here keeps the two lists consistent.
         */
        private List<String> consumableIds;

        /**
         * The key is stored as given, with no format check here.
         */
        public String getPublicKey() { return publicKey; }

        public void setPublicKey(String publicKey) { this.publicKey = publicKey; }

        public List<String> getConsumableIds() { return consumableIds; }

        public void setConsumableIds(List<String> consumableIds) { this.consumableIds = consumableIds; }
    }
}
