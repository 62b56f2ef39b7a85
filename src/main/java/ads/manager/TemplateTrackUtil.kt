package ads.manager

import android.content.Context
import com.dordeno.moblie.component.adclient.AdMgrImp

/**
 * The make screens' ad gate: an ad follows a finished make only while the ad client's config
 * has ads switched on (the ad managers themselves skip subscribers).
 */
object TemplateTrackUtil {

    @JvmStatic
    fun isAdEnabled(): Boolean = AdMgrImp.instance.isAdEnabled()

    /** Remembers that a make was started from this template (a set of codes in the app's prefs). */
    @JvmStatic
    fun recordTemplate(ctx: Context, templateCode: String) {
        val prefs = ctx.getSharedPreferences("template_track", Context.MODE_PRIVATE)
        val used = prefs.getStringSet("used_templates", null).orEmpty() + templateCode
        prefs.edit().putStringSet("used_templates", used).apply()
    }
}
