/*
 * Holds one base URL string, either given directly or picked from a fixed table by an environment
 * index.
 */
package http;

import android.text.TextUtils;

public class Domain {

    private String domain;

    /**
     * 根据请求地址域名
     */
    public Domain(String domain) {
        // TextUtils.isEmpty is true for both null and "", so either throws.
        if (TextUtils.isEmpty(domain)) {
            throw new IllegalArgumentException("domain cant be null");
        }
        this.domain = domain;

    }

    public String getDomain() {
        return domain;
    }


    public Domain(int urlEnv) {
        domain = resolveBaseUrl(urlEnv);
    }

    /**
     * Indexes 0 to 4 map to fixed URLs; any other index returns null, and the int constructor
     * stores that null without a check.
     */
    private String resolveBaseUrl(int urlEnv) {
        switch (urlEnv) {
            case 0:
                return "https://203.0.113.10/mock/149/";
            case 1:
                return "https://test-a.example";
            case 2:
                return "https://test-b.example";
            case 3:
                return "https://staging.example";
            case 4:
                return "http://test-c.example";
        }
        return null;
    }
}
