package ads.manager

import com.dordeno.moblie.component.adclient.AdMgrImp

/**
 * The make screens' ad gate: an ad follows a finished make only while the ad client's config
 * has ads switched on (the ad managers themselves skip subscribers).
 */
object TemplateTrackUtil {

    @JvmStatic
    fun isAdEnabled(): Boolean = AdMgrImp.instance.isAdEnabled()
}
