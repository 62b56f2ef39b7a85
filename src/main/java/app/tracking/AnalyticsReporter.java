/*
 * Every public method builds a string map and passes it to send, which drops the event when no
 * listener is set and otherwise adds launchType when known. Several names are aliases:
 * reportAttribution(boolean, …) and reportFrom call reportSourceStatus, and report(boolean, …,
 * int) calls reportSourceError, while the four-argument reportAttribution sends a different event.
 * The status family shares one event name and is told apart by an extra retry or code value.
 */
package app.tracking;

import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;
import com.dordeno.mobile.platform.mediasource.model.From;
import com.dordeno.mobile.platform.mediasource.version.VersionInfo;

import java.util.HashMap;
import java.util.Map;

import app.mediasource.AttributionListener;
import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;

/**
 * The media-source events: each becomes a key-value event for the listener the app gave at init
 * (it forwards them to its analytics). Events before a listener is set are dropped.
 */
public class AnalyticsReporter {
    private static volatile AttributionListener listener;
    private static volatile VersionInfo versionInfo;

    public static void setListener(AttributionListener l) {
        listener = l;
    }

    public static void setVersionInfo(VersionInfo info) {
        versionInfo = info;
    }

    private static void send(String event, HashMap<String, String> values) {
        // Read once into a local so a concurrent setListener(null) cannot clear it between the
        // null check and the call.
        AttributionListener l = listener;
        if (l == null) return;
        if (versionInfo != null && versionInfo.launchType != null) {
            // This writes into the caller's map; launchType is the enum constant's name and is
            // left out when versionInfo or its launch type is null.
            values.put("launchType", versionInfo.launchType.name());
        }
        l.onEvent(event, values);
    }

    private static HashMap<String, String> status(boolean success, From from, String msg) {
        HashMap<String, String> values = new HashMap<>();
        values.put("success", String.valueOf(success));
        // Null inputs still produce values: status(false, null, null) gives success=false,
        // from=null, msg=null, all as text.
        values.put("from", from == null ? "null" : from.name());
        values.put("msg", String.valueOf(msg));
        return values;
    }

    /** The result of one source's attribution request. */
    public static void reportSourceStatus(boolean success, From from, String msg) {
        send("Dev_Media_Source_Status", status(success, from, msg));
    }

    public static void reportAttribution(boolean success, From from, String msg) {
        reportSourceStatus(success, from, msg);
    }

    public static void reportFrom(boolean success, From from, String msg) {
        reportSourceStatus(success, from, msg);
    }

    /** The same with the retry count of the request. */
    public static void reportSourceError(boolean success, From from, String msg, int retryCount) {
        HashMap<String, String> values = status(success, from, msg);
        // A retry count of 2 sends success, from, msg and retry=2 under the same event as
        // reportSourceStatus.
        values.put("retry", String.valueOf(retryCount));
        send("Dev_Media_Source_Status", values);
    }

    public static void report(boolean success, From from, String msg, int retryCount) {
        reportSourceError(success, from, msg, retryCount);
    }

    public static void reportAttributionWithCode(boolean success, From from, String msg, int code) {
        HashMap<String, String> values = status(success, from, msg);
        // Same event again, with a code value instead of retry, so consumers must check which key
        // is present.
        values.put("code", String.valueOf(code));
        send("Dev_Media_Source_Status", values);
    }

    /** The result of the main source report (drc/sourceReport) or a source's own report. */
    public static void reportSourceResult(boolean success, String source, String content, Throwable error) {
        HashMap<String, String> values = new HashMap<>();
        values.put("success", String.valueOf(success));
        // source goes in as given and may be null, unlike content, which String.valueOf turns into
        // the text null.
        values.put("source", source);
        values.put("content", String.valueOf(content));
        // Class simple name and message joined by a dash: an IOException with message timeout
        // gives IOException-timeout; a null message gives the suffix null.
        if (error != null) values.put("error", error.getClass().getSimpleName() + "-" + error.getMessage());
        send("Dev_Media_Source_Report", values);
    }

    /** A second source claimed an install that another had already attributed. */
    public static void reportAttributionConflict(Attribution current, Attribution other) {
        HashMap<String, String> values = new HashMap<>();
        // name() is called on both, so neither attribution may be null.
        values.put("current", current.name());
        values.put("other", other.name());
        send("Dev_Media_Source_Conflict", values);
    }

    public static void reportAttributionResult(AttributionResult result) {
        HashMap<String, String> values = new HashMap<>();
        values.put("attribution", result.getAttribution().name());
        values.put("from", result.getFrom().name());
        values.put("origin", String.valueOf(result.getOrigin()));
        if (result.getCampaign() != null) values.put("campaign", result.getCampaign());
        if (result.getDeepLinkConfigVO() != null) values.put("todocode", String.valueOf(result.getDeepLinkConfigVO().todocode));
        send("Media_Source_Attribution", values);
    }

    /** The attribution the app confirms (with its campaign's vcm id and deep link action). */
    public static void reportAttribution(Attribution attribution, String vcmId, String todoCode, String todoContent) {
        HashMap<String, String> values = new HashMap<>();
        values.put("attribution", attribution.name());
        values.put("mediaSource", String.valueOf(attribution.getMediaSourceName()));
        values.put("vcmId", String.valueOf(vcmId));
        values.put("todocode", String.valueOf(todoCode));
        values.put("todocontent", String.valueOf(todoContent));
        send("Media_Source_Report", values);
    }

    /** A shared link that was opened or brought an install. */
    public static void report(String link, ShareLinkParams params) {
        HashMap<String, String> values = new HashMap<>();
        values.put("link", link);
        // params must be non-null; link is stored as given.
        values.put("share", String.valueOf(params.isShareModel()));
        values.put("campaign", String.valueOf(params.campaign));
        send("Dev_Media_Source_Share_Link", values);
    }

    /** An install-conversion payload a source received. */
    public static void trackConversion(Map<String, Object> conversion) {
        HashMap<String, String> values = new HashMap<>();
        if (conversion != null) {
            // Each value is turned to text with String.valueOf; a null map still sends the event,
            // holding at most launchType.
            for (Map.Entry<String, Object> e : conversion.entrySet()) values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        send("Dev_Media_Source_Conversion", values);
    }
}
