/*
 * Stores media-source state in the xy_media_source preference file: the saved attribution as its
 * integer media-source type, the uploaded flag set after a successful report, and the
 * tiktok-reported flag. Reads and writes of the attribution are synchronized on the instance; the
 * boolean flags are not.
 */
package app.mediasource;

import android.content.Context;

import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

public class MediaSourceStorage {
    private IVivaSharedPref prefs;

    MediaSourceStorage(Context context) {
        this.prefs = VivaSharedPref.newInstance(context, "xy_media_source");
    }

    /**
     * Checks whether the key exists, not its value, so it is also true after
     * setTiktokReported(false).
     */
    boolean hasReported() {
        return this.prefs.contains("is_tiktok_reported");
    }

    synchronized Attribution getSavedAttribution() {
        // A missing key falls back to ORGANIC's type, so a fresh install reads as ORGANIC.
        int type = this.prefs.getInt("media_source_type", Attribution.ORGANIC.getMediaSourceType());
        return Attribution.Companion.find(type);
    }

    boolean isUploaded() {
        return this.prefs.getBoolean("uploaded", false);
    }

    /**
     * True once an install source other than organic was saved.
     */
    public boolean hasAttribution() {
        return getSavedAttribution() != Attribution.ORGANIC;
    }

    public boolean isTiktokReported() {
        return this.prefs.getBoolean("is_tiktok_reported", false);
    }

    public void setTiktokReported(boolean reported) {
        this.prefs.setBoolean("is_tiktok_reported", reported);
    }


    void markUploaded() {
        this.prefs.setBoolean("uploaded", true);
    }

    synchronized void saveAttribution(Attribution attribution) {
        this.prefs.setInt("media_source_type", attribution.getMediaSourceType());
    }
}
