package http;

public class RequestConfig {
    public String key;// 请求后台标识 并可以以此来做缓存
    public Long expireTime;// 请求缓存过期时间
    public String body;// 全部使用原始的json数据
    /**
     * Caching stays off unless a caller sets this to true.
     */
    public boolean cacheEnabled = false;
}
