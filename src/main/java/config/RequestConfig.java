/*
 * Holds the settings one request gets from HttpConfig: timeout, device id, language, country code
 * and target Domain. BaseRequest copies the country code and language into each body, and also the
 * device id as "user" when that id is not empty.
 */
package config;

import http.Domain;

public class RequestConfig {
    private long timeout;
    private String deviceId;
    private String language;
    private String countryCode;
    private Domain domain;

    public long getTimeout() { return timeout; }
    public void setTimeout(long timeout) { this.timeout = timeout; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public Domain getDomain() { return domain; }
    public void setDomain(Domain domain) { this.domain = domain; }
}
