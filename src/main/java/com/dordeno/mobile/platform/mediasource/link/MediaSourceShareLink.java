/*
 * Builds and parses media-source share links whose parameters are serialized by ShareLinkCodec.
 * Outgoing links either append the encoded parameters to an existing URL or form a report
 * "penetrate" URL under the parameters' domain. Incoming links are decoded and then passed
 * together with the decoded parameters to AnalyticsReporter.
 */
package com.dordeno.mobile.platform.mediasource.link;

import sharelink.ShareLinkCodec;

import app.tracking.AnalyticsReporter;

public class MediaSourceShareLink {
    /**
     *  将分享参数拼接到已有链接之后
     */
    public static String appendShareParams(String link, ShareLinkParams linkParams) {
        // The encoded parameters follow a bare "&", so the link should already carry a query
        // string, as "...details?id=x" in main does.
        return link + "&" + ShareLinkCodec.encode(linkParams);
    }
    public static String buildPenetrateUrl(ShareLinkParams params) {
        if (!params.domain.endsWith("/")) {
            params.domain += "/";
        }
        return params.domain + "api/rest/report/" + params.appName + "/penetrate?" +
                ShareLinkCodec.encode(params);
    }

    public static ShareLinkParams parseShareLink(String applink) {
        // Every parsed link is reported before it is returned, so a parse also records an
        // analytics event.
        ShareLinkParams linkParams = ShareLinkCodec.decode(applink);
        AnalyticsReporter.report(applink, linkParams);
        return linkParams;
    }

    /**
     * Fills sample parameters and prints both the penetrate URL and the store link with the
     * parameters appended.
     */
    public static void main(String[] args) {
        ShareLinkParams params = new ShareLinkParams();
        params.appName = "vidstatus";
        params.domain = "http://rt.report.example/";
        params.campaign = "templateShare";

        params.adset = "0x0100000000080591";
        params.ad = "ad";
        params.extra = "extra";

        String penetrateUrl = buildPenetrateUrl(params);
        String appendShareParams = appendShareParams("https://play.google.com/store/apps/details?id=com.example.share.app", params);
        System.out.println(penetrateUrl);
        System.out.println(appendShareParams);
    }
}
