package app.config;

import android.net.Uri;

/**
 * A link an install source handed over (a deferred deep link, a store referrer) with the media
 * source type it came from.
 */
public class ConfigResult {
    public final int mediaSourceType;
    public final String link;

    public ConfigResult(int mediaSourceType, Uri link) {
        this(mediaSourceType, link == null ? null : link.toString());
    }

    public ConfigResult(int mediaSourceType, String link) {
        this.mediaSourceType = mediaSourceType;
        this.link = link;
    }

    @Override
    public String toString() {
        return "ConfigResult{mediaSourceType=" + mediaSourceType + ", link=" + link + "}";
    }
}
