/*
 * Keeps one key-value store per URL, holding an "info" string and a "time" timestamp in
 * milliseconds. getPref turns the URL into a store name by stripping slashes, dots and colons,
 * then reuses that store from a static map shared by all instances. New stores are created with
 * the context given to setContext, so it has to be set before a URL is first used. saveInfo and
 * updateTime reject empty input and stamp the current time.
 */
package cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

import java.util.HashMap;

public class SharedPrefStore {
    private static HashMap<String, IVivaSharedPref> prefs = new HashMap<>();
    private Context context;

    public String getInfo(String url) {
        return getPref(url).getString("info", null);
    }

    public long getTime(String url) {
        return getPref(url).getLong("time", 0);
    }

    public IVivaSharedPref getPref(String url) {
        String sanitizedUrl = url.replace("/", "").replace(".", "").replace(":", "");
        synchronized (prefs) {
            IVivaSharedPref pref = prefs.get(sanitizedUrl);
            if (pref == null) {
                pref = VivaSharedPref.newInstance(context, sanitizedUrl);
                prefs.put(sanitizedUrl, pref);
            }
            return pref;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void updateTime(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("key=" + url + " must not null;");
        }
        getPref(url).setLong("time", System.currentTimeMillis());
    }

    public void saveInfo(String url, String info) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(info)) {
            throw new IllegalStateException("url=" + url + ",jsonStr=" + info + " must not null;");
        }
        getPref(url).setString("info", info);
        getPref(url).setLong("time", System.currentTimeMillis());
    }
}
