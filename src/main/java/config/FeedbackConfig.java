package config;

/**
 * What the host app tells the help centre about itself (FeedbackManager fills it): locale, country,
 * device id, product key, version, channel. The help centre reads the same values under its own
 * names: lang from the locale, country from the country code, uid from the device id string, auid
 * from the duid and appKey from the product id.
 */
public class FeedbackConfig {
    private String locale = "";
    private String countryCode = "";
    private String deviceIdString = "";
    private long productId;
    private String appVersion = "";
    private String channel = "";
    private long duid;
    private boolean vip;
    private boolean feedbackEnabled = true;

    public void setLocale(String locale) {
        this.locale = locale == null ? "" : locale;
    }

    public String getLang() {
        return locale;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode == null ? "" : countryCode;
    }

    public String getCountry() {
        return countryCode;
    }

    public void setDeviceIdString(String deviceIdString) {
        this.deviceIdString = deviceIdString;
    }

    public String getUid() {
        return deviceIdString;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getAppKey() {
        return productId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDuid(long duid) {
        this.duid = duid;
    }

    public Long getAuid() {
        return duid;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }
}
