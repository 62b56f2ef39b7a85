package sharelink;

import android.net.Uri;
import android.text.TextUtils;

import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;

/**
 * Share parameters as a URL query: share_app, campaign, adset, ad, extra (each URL-encoded). The
 * same text comes back as the Play store install referrer of the install the link brought.
 */
public class ShareLinkCodec {

    public static String encode(ShareLinkParams params) {
        Uri.Builder builder = new Uri.Builder();
        put(builder, "share_app", params.appName);
        put(builder, "campaign", params.campaign);
        put(builder, "adset", params.adset);
        put(builder, "ad", params.ad);
        put(builder, "extra", params.extra);
        return builder.build().getEncodedQuery();
    }

    private static void put(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) builder.appendQueryParameter(key, value);
    }

    /**
     * Reads a referrer query or a whole link; what is missing stays null.
     */
    public static ShareLinkParams decode(String link) {
        ShareLinkParams params = new ShareLinkParams();
        if (TextUtils.isEmpty(link)) return params;
        String query = link.contains("?") ? link.substring(link.indexOf('?') + 1) : link;
        Uri uri = Uri.parse("share://link?" + query);
        params.appName = uri.getQueryParameter("share_app");
        params.campaign = uri.getQueryParameter("campaign");
        params.adset = uri.getQueryParameter("adset");
        params.ad = uri.getQueryParameter("ad");
        params.extra = uri.getQueryParameter("extra");
        return params;
    }
}
