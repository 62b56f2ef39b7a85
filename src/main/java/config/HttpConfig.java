package config;

/**
 * Gives the settings of one request from its path; asked on every service creation.
 */
public interface HttpConfig {
    RequestConfig getRequestConfig(String url);
}
